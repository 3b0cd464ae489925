/*
 * Formats log messages with MessageFormat placeholders such as {0} and hands them to a
 * CommonLogger, one method per level. Every method goes through format, so the placeholder rules
 * are the same at all levels.
 */
package com.huawei.support.icscbb.log.common.service;

import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;

import java.text.MessageFormat;
import java.util.Arrays;

/**
 * 日志打印工具，{0}形式的占位符由参数填充
 */
public enum CodeCCUtils {
    INSTANCE;

    public void debugLog(CommonLogger logger, String message, Object... args) {
        logger.debug(format(message, args));
    }

    public void infoLog(CommonLogger logger, String message, Object... args) {
        logger.info(format(message, args));
    }

    public void warnLog(CommonLogger logger, String message, Object... args) {
        logger.warn(format(message, args));
    }

    public void errorLog(CommonLogger logger, String message, Object... args) {
        logger.error(format(message, args), null);
    }

    /**
     * A call that passes a Throwable right after the message binds here rather than to the other
     * errorLog, because this overload is the more specific one.
     */
    public void errorLog(CommonLogger logger, String message, Throwable throwable, Object... args) {
        logger.error(format(message, args), throwable);
    }

    // A message without arguments is logged as it is, so braces in it (JSON) stay untouched. An
    // apostrophe is text, not a MessageFormat quote, and numbers are written without grouping.
    private static String format(String message, Object... args) {
        if (args.length == 0) {
            return message;
        }
        // Example: "can't read {0}" with "a.txt" becomes "can''t read {0}" and then "can't read
        // a.txt". Left single, the apostrophe would quote the rest, and {0} would print as it
        // stands.
        return MessageFormat.format(message.replace("'", "''"), Arrays.stream(args).map(String::valueOf).toArray());
    }
}
