/*
 * Holds one failed log upload for a later retry: the log type string and the parameter map that
 * was sent. It stores the map by reference rather than copying it.
 */
package com.tordezo.student.common.util.log.ali;

import java.util.Map;

public class AliFailureRequestCache implements IAliFailureRequest {
    private Map<String, String> requestMap;
    private String mLogType;

    @Override
    public String getType() {
        return mLogType;
    }

    @Override
    public void setLogType(String logType) {
        mLogType = logType;
    }

    @Override
    public Map<String, String> getRequestMaps() {
        return requestMap;
    }

    @Override
    public void setRequestMap(Map<String, String> maps) {
        this.requestMap = maps;
    }
}
