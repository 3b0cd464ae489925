/*
 * Starts a command through cmd /c with extra environment variables and returns the running process
 * without waiting for it; callers decide whether to wait.
 */
package com.huawei.support.icscbb.util.sys;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 系统命令工具
 */
public class SystemCommandUtils {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(SystemCommandUtils.class);

    private SystemCommandUtils() {
    }

    /**
     * 通过cmd执行命令
     *
     * @param command 命令及参数
     * @param env     追加到子进程的环境变量
     * @return 启动的进程，启动失败时为null
     */
    public static Process exec(List<String> command, Map<String, String> env) {
        List<String> processCommand = new ArrayList<>();
        processCommand.add("cmd");
        processCommand.add("/c");
        // Example: [taskkill, /F, /IM, upgrader.exe] becomes cmd /c taskkill /F /IM upgrader.exe,
        // so cmd syntax such as quoted paths applies.
        processCommand.addAll(command);
        ProcessBuilder processBuilder = new ProcessBuilder(processCommand);
        // The builder's environment starts as a copy of this process's environment, so env adds or
        // overrides entries and removes none.
        processBuilder.environment().putAll(env);
        // The child writes into the tray's own output, so no pipe is left unread.
        processBuilder.inheritIO();
        try {
            return processBuilder.start();
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "Exec command failed: {0}", e, command);
            // Callers must check for null. The failing command is logged together with the
            // exception.
            return null;
        }
    }
}
