/*
 * Serializes any object to a JSON string with fastjson's default settings; the class has no
 * instances.
 */
package com.huawei.support.cbb.util.json;

import com.alibaba.fastjson.JSON;

/**
 * JSON工具
 */
public class JSONUtil {
    private JSONUtil() {
    }

    /**
     * 对象转JSON字符串
     *
     * @param object 对象
     * @return JSON字符串
     */
    public static String toString(Object object) {
        return JSON.toJSONString(object);
    }
}
