/*
 * Builds one operation-log record for a successful action and writes it as JSON text at info level
 * through CodeCCUtils. Each call gets a fresh random id and the current time.
 */
package com.huawei.support.icscbb.log.common.service;

import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.operationlogservice.client.handler.OperationEnums;
import com.huawei.support.operationlogservice.client.handler.OperationLogMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 操作日志工具
 */
public enum OperationLogUtils {
    INSTANCE;

    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(OperationLogUtils.class);

    /**
     * 记录一条成功的操作日志
     *
     * @param module        模块
     * @param operationType 操作类型
     * @param content       操作内容
     */
    public void successOperationLog(String module, String operationType, String content) {
        OperationLogMessage message = OperationLogMessage.builder()
                .logId(UUID.randomUUID().toString())
                .objectType(module)
                .operationType(operationType)
                .operationContext(content)
                .operationResult(OperationEnums.Result.SUCCESS.value)
                .operationTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()))
                .appId(OperationEnums.AppId.ICS_APPId.value)
                .build();
        // Passed with no arguments, so the JSON braces reach the log without formatting.
        CodeCCUtils.INSTANCE.infoLog(LOG, message.toJsonString());
    }
}
