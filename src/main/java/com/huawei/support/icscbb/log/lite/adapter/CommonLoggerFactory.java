/*
 * Hands out CommonLogger objects named after the calling class. When the class loads, it sets a
 * one-line record format for SimpleFormatter unless one was already given.
 */
package com.huawei.support.icscbb.log.lite.adapter;

import java.util.logging.Logger;

/**
 * 日志工厂
 */
public class CommonLoggerFactory {
    static {
        // One line a record: time, level, logger name and message.
        if (System.getProperty("java.util.logging.SimpleFormatter.format") == null) {
            // Argument 1 is the time, 3 the logger name, 4 the level, 5 the message and 6 any
            // stack trace. The format applies only if set before SimpleFormatter reads it.
            System.setProperty("java.util.logging.SimpleFormatter.format", "%1$tF %1$tT %4$s %3$s - %5$s%6$s%n");
        }
    }

    private CommonLoggerFactory() {
    }

    /**
     * 获取日志对象
     *
     * @param clazz 使用日志的类
     * @return CommonLogger
     */
    public static CommonLogger getLogger(Class<?> clazz) {
        return new CommonLogger(Logger.getLogger(clazz.getName()));
    }
}
