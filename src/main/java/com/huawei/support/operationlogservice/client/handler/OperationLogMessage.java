/*
 * Holds one operation log record as sixteen string fields and turns it into a JSON string. Lombok
 * generates getters, setters, equals, hashCode, toString, an all-args constructor and a builder,
 * so records are usually assembled with builder(). toJsonString copies each field into a map under
 * its wire key, drops the entries whose value is null, and passes the map to JSONUtil.toString.
 * Fields the caller never set are therefore missing from the output instead of written as null,
 * while empty strings are kept.
 */
package com.huawei.support.operationlogservice.client.handler;

import com.huawei.support.cbb.util.json.JSONUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * operationlog message
 *
 */
@Builder
@Data
@AllArgsConstructor
public class OperationLogMessage {

    /**
     * log id
     */
    private String logId;

    /**
     * system type
     */
    private String systemType;

    /**
     * object type
     */
    private String objectType;

    /**
     * object id
     */
    private String objectId;

    /**
     * operation type
     */
    private String operationType;

    /**
     * operation commands
     */
    private String operationCommands;

    /**
     * operation context
     */
    private String operationContext;

    /**
     * operator
     */
    private String operator;

    /**
     * operator type
     */
    private String operatorType;

    /**
     * operator ip
     */
    private String operatorIp;

    /**
     * operation result
     */
    private String operationResult;

    /**
     * operation time
     */
    private String operationTime;

    /**
     * operation end time
     */
    private String operationEndTime;

    /**
     * log print time
     */
    private String logPrintTime;

    /**
     * app id
     */
    private String appId;

    /**
     * sub app id
     */
    private String subAppId;

    // serializes the non-null fields to JSON with snake_case keys
    public String toJsonString() {
        // A HashMap has no fixed key order, so readers of the JSON should look fields up by key,
        // not by position.
        Map<String, String> logMap = new HashMap<>();
        // Wire keys do not all follow the field names: logId becomes "log_ID", appId becomes
        // "appid" and subAppId becomes "subapp", and consumers expect these exact spellings.
        logMap.put("log_ID", logId);
        logMap.put("system_type", systemType);
        logMap.put("object_type", objectType);
        logMap.put("object_id", objectId);
        logMap.put("operation_type", operationType);
        logMap.put("operation_commands", operationCommands);
        logMap.put("operation_context", operationContext);
        logMap.put("operator", operator);
        logMap.put("operator_type", operatorType);
        logMap.put("operator_ip", operatorIp);
        logMap.put("operation_result", operationResult);
        logMap.put("operation_time", operationTime);
        logMap.put("operation_end_time", operationEndTime);
        logMap.put("log_print_time", logPrintTime);
        logMap.put("appid", appId);
        logMap.put("subapp", subAppId);
        // The null filter must run before collecting, because Collectors.toMap throws
        // NullPointerException on a null value.
        Map<String, String> logWithoutNullValue =
                logMap.entrySet().stream().filter(entry -> Objects.nonNull(entry.getValue()))
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        // When every field is null the map is empty, so the output is the serialized form of an
        // empty map.
        return JSONUtil.toString(logWithoutNullValue);
    }
}
