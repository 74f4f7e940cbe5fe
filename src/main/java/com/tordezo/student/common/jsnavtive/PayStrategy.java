/*
 * Turns the parameter map into an Order by a JSON round trip. org.json builds an object whose
 * values are all strings, for example {"a":"1"}, and fastjson then binds its keys to Order fields.
 */
package com.tordezo.student.common.jsnavtive;

import com.tordezo.student.project.entity.Order;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *  描述: 把map转成Order对象
 */
public class PayStrategy implements JsCallNativeStrategy {

    @Override
    public Order doAction(HashMap<String, String> params) {
        JSONObject pjson = new JSONObject(params);
        String str = pjson.toString();
        Order order = JSON.parseObject(str, Order.class);
        return order;
    }
}
