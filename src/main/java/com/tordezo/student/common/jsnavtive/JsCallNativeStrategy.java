/*
 * Contract for one JavaScript-to-native action: it takes parsed query parameters and returns an
 * action-specific result or null.
 */
package com.tordezo.student.common.jsnavtive;

import java.util.HashMap;

/**
 * 执行策略就是javascript中调用某个方法相应的方法
 */

public interface JsCallNativeStrategy {
     Object  doAction(HashMap<String, String> params);
}
