package com.huawei.support.icslite.tray.constant;

/**
 * 托盘程序常量类
 *
 */
public interface TrayConstants {
    /**
     * 连接是反馈邮件类型
     */
    String JUMP_TYPE_FEEDBACK = "feedback";
    /**
     * 连接是浏览器类型
     */
    String JUMP_TYPE_BROWSE = "browse";
}
