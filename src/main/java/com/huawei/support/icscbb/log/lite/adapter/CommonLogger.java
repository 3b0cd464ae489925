/*
 * Wraps a java.util.logging Logger and maps debug, info, warn and error to FINE, INFO, WARNING and
 * SEVERE.
 */
package com.huawei.support.icscbb.log.lite.adapter;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志适配器，基于java.util.logging
 */
public class CommonLogger {
    private final Logger logger;

    /**
     * Package-private, so code outside this package gets instances from CommonLoggerFactory.
     */
    CommonLogger(Logger logger) {
        this.logger = logger;
    }

    public void debug(String message) {
        // FINE is below INFO, so under the default logging configuration debug text is not
        // printed.
        logger.fine(message);
    }

    public void info(String message) {
        logger.info(message);
    }

    public void warn(String message) {
        logger.warning(message);
    }

    public void error(String message, Throwable throwable) {
        logger.log(Level.SEVERE, message, throwable);
    }
}
