package com.tordezo.student.common.util.log.ali;

import java.util.Map;

/**
 * Contract for a cached failed upload. The manager decides how to re-send an entry by its getType
 * value.
 */
public interface IAliFailureRequest {

    String getType();
    void setLogType(String logType);

    Map<String, String> getRequestMaps();
    void setRequestMap(Map<String, String> maps);
}
