/*
 * Builds the auto-start command line: the quoted launcher path followed by the auto-start
 * parameter.
 */
package com.huawei.support.icslite.common.resources.utils;

import com.huawei.support.icslite.common.service.impl.IcsCommonServiceHandler;

import java.util.Locale;

/**
 * 命令行字符工具
 */
public class CmdCharacterUtils {
    private CmdCharacterUtils() {
    }

    /**
     * 获取自启动命令：带引号的启动程序路径和自启动参数
     *
     * @return 自启动命令
     */
    public static String getAutoRunPath() {
        // Example: root C:\Ics Lite gives "C:\Ics Lite\IcsLite.exe" launchparam=ICSLiteAutoStart.
        // The quotes keep a path with spaces as one token.
        return String.format(Locale.ENGLISH, "\"%s\" launchparam=ICSLiteAutoStart",
                IcsCommonServiceHandler.getInstance().getStartupExePath());
    }
}
