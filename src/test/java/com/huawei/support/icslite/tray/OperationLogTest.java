/*
 * Checks that one success call of the operation log utility emits exactly one single-line JSON
 * record with seven fields. A temporary java.util.logging handler is attached to the logger named
 * after OperationLogUtils and collects each published message. It is detached again before any
 * assertion, so the checks see only what that single call produced.
 */
package com.huawei.support.icslite.tray;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.huawei.support.icscbb.log.common.service.OperationLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * Operation log: one JSON line a start or exit.
 */
class OperationLogTest {
    @Test
    void exitWritesOneJsonLine() {
        List<String> lines = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                lines.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger logger = Logger.getLogger(OperationLogUtils.class.getName());
        logger.addHandler(handler);
        // Removing the handler in finally keeps later log calls out of this list, even when the
        // logging call throws.
        try {
            OperationLogUtils.INSTANCE.successOperationLog("icsliteTray", "EXIT", "The icslite tray exiting soon .");
        } finally {
            logger.removeHandler(handler);
        }
        assertEquals(1, lines.size());
        assertFalse(lines.get(0).contains("\n"));
        JSONObject log = JSONObject.parseObject(lines.get(0));
        assertEquals("icsliteTray", log.getString("object_type"));
        assertEquals("EXIT", log.getString("operation_type"));
        assertEquals("The icslite tray exiting soon .", log.getString("operation_context"));
        assertEquals("Success", log.getString("operation_result"));
        assertEquals("<ICS_APP_ID>", log.getString("appid"));
        // The id and time are checked only by length, 36 and 19 characters, because their contents
        // change on every run.
        assertEquals(36, log.getString("log_ID").length());
        assertEquals(19, log.getString("operation_time").length());
        // Seven keys in all, so adding any field to the record breaks this test.
        assertEquals(7, log.size());
    }
}
