/*
 * Holds one JsCallNativeStrategy and forwards the query-parameter map to it, returning its result
 * unchanged.
 */
package com.tordezo.student.common.jsnavtive;

import java.util.HashMap;

public class JsCallNativeContext {
    private JsCallNativeStrategy jsCallNativeStrategy;

    /**
     * The strategy is fixed for the context's lifetime. A null strategy would throw
     * NullPointerException in doAction.
     */
    public JsCallNativeContext(JsCallNativeStrategy strategy){
        this.jsCallNativeStrategy = strategy;
    }
    public Object doAction(HashMap<String, String> params){
        return jsCallNativeStrategy.doAction(params);
    }
}
