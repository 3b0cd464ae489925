package com.huawei.support.icslite.common.constant;

/**
 * 注册表常量
 */
public interface RegistryConstants {
    /**
     * ICS Lite的注册表路径
     */
    String LITE_REGISTY_PATH = "HKEY_CURRENT_USER\\Software\\IcsLite";

    /**
     * 操作系统自启动的注册表路径
     */
    String REGISTY_WINDOWS_RUN_PATH = "HKEY_CURRENT_USER\\Software\\Microsoft\\Windows\\CurrentVersion\\Run";
}
