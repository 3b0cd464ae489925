/*
 * Provides application paths and the version, and controls the upgrader and the application
 * itself. Paths come from the working directory and the ProgramData environment variable. The
 * upgrader is started and killed through SystemCommandUtils. exitApp asks the web application to
 * stop over HTTP, using host and port from ConfigServiceHandler, before ending the JVM.
 */
package com.huawei.support.icslite.common.service.impl;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icscbb.util.sys.SystemCommandUtils;
import com.huawei.support.icslite.config.service.impl.ConfigServiceHandler;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * 公共服务：应用路径、版本、升级工具和应用退出
 */
public class IcsCommonServiceHandler {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(IcsCommonServiceHandler.class);

    /**
     * 程序在ProgramData下的目录名
     */
    private static final String PROGRAM_FOLDER = "IcsLite";

    /**
     * 安装目录下的启动程序
     */
    private static final String STARTUP_EXE = "IcsLite.exe";

    /**
     * In milliseconds; used for both the connect timeout and the read timeout in exitApp.
     */
    private static final int TIME_OUT = 3000;

    private IcsCommonServiceHandler() {
    }

    /**
     * The JVM initializes the holder on the first getInstance call, once and thread-safely.
     */
    private static class IcsCommonServiceHandlerHolder {
        private static final IcsCommonServiceHandler INSTANCE = new IcsCommonServiceHandler();
    }

    /**
     * IcsCommonServiceHandler单例对象
     *
     * @return IcsCommonServiceHandler
     */
    public static IcsCommonServiceHandler getInstance() {
        return IcsCommonServiceHandlerHolder.INSTANCE;
    }

    /**
     * 应用根目录，即程序的工作目录
     *
     * @return 根目录
     */
    public String getAppRootDir() {
        // Every path here depends on the directory the process was started from.
        return System.getProperty("user.dir");
    }

    /**
     * 应用版本，取自jar清单
     *
     * @return 版本
     */
    public String getAppVersion() {
        // Comes from the Implementation-Version manifest entry; null when that entry or the
        // manifest is absent.
        return IcsCommonServiceHandler.class.getPackage().getImplementationVersion();
    }

    /**
     * 程序的ProgramData目录，以分隔符结尾
     *
     * @return 目录路径
     */
    public String getSysProgramDataPath() {
        // Example: ProgramData C:\ProgramData gives C:\ProgramData\IcsLite\ and the trailing
        // separator lets callers append a file name directly.
        return System.getenv("ProgramData") + File.separator + PROGRAM_FOLDER + File.separator;
    }

    /**
     * 启动程序路径
     *
     * @return 路径
     */
    public String getStartupExePath() {
        return getAppRootDir() + File.separator + STARTUP_EXE;
    }

    /**
     * 启动升级工具
     */
    public void startUpgrader() {
        SystemCommandUtils.exec(Collections.singletonList(String.format(Locale.ENGLISH,
                "\"%s\\upgrader\\upgrader.exe\"", getAppRootDir())), new HashMap<>());
    }

    /**
     * 停止升级工具并等待结束
     */
    public void exitUpgrader() {
        // /F forces the end, and /IM matches every process with that image name.
        Process process = SystemCommandUtils.exec(Arrays.asList("taskkill", "/F", "/IM", "upgrader.exe"),
                new HashMap<>());
        if (process == null) {
            return;
        }
        try {
            // Waits for taskkill itself to finish, so the caller continues only after the kill has
            // run.
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            CodeCCUtils.INSTANCE.errorLog(LOG, "Exit upgrader interrupted.", e);
        }
    }

    /**
     * 通知Web应用停止，然后退出程序
     */
    public void exitApp() {
        // Uses the loaded configuration, not a fresh read of the file.
        String exitUrl = "http://" + ConfigServiceHandler.getInstance().get("system.open.httpIpInfo") + ":"
                + ConfigServiceHandler.getInstance().get("system.http.port") + "/icslite/sys/exit";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(exitUrl).openConnection();
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            // getResponseCode sends the request and blocks at most TIME_OUT for the connection and
            // again for the answer.
            CodeCCUtils.INSTANCE.infoLog(LOG, "Exit request {0} answered {1}", exitUrl, connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "Exit request {0} failed.", e, exitUrl);
        }
        // Reached on success and on failure, so a web application that does not answer never keeps
        // the tray from exiting.
        System.exit(0);
    }
}
