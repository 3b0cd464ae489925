package com.huawei.support.icslite.tray;

import com.huawei.support.icslite.common.service.impl.IcsCommonServiceHandler;
import com.huawei.support.icslite.common.utils.ValidateUtils;
import com.huawei.support.icslite.config.service.impl.ConfigServiceHandler;
import com.huawei.support.icslite.tray.constant.TrayMenuConstants;

/**
 * tray右击菜单管理器
 *
 */
public class IcsMenuHandler {
    /**
     * Port as text, taken from the server configuration parser in `initTrayMenu`.
     */
    private String litePort;

    private String httpIp;

    private IcsMenuHandler() {
        initTrayMenu();
    }

    /**
     * The class holder defers construction, including the config read and validation, until
     * `getInstance` is first called.
     */
    private static class IcsMenuHandlerHolder {
        private static final IcsMenuHandler INSTANCE = new IcsMenuHandler();
    }

    /**
     * IcsMenuHandler单例对象
     *
     * @return IcsMenuHandler
     */
    public static IcsMenuHandler getInstance() {
        return IcsMenuHandlerHolder.INSTANCE;
    }

    private void initTrayMenu() {
        litePort = String.valueOf(TomcatXmlParser.getHttpPort());
        // 使用HTTP的IP
        httpIp = ConfigServiceHandler.getInstance().get("system.open.httpIpInfo");
        if (!ValidateUtils.validateIpAndPort(httpIp, litePort)) {
            // IP或端口校验失败则退出
            IcsCommonServiceHandler.getInstance().exitApp();
        }
    }

    /**
     * 获取首页页面信息
     *
     * @return homePage
     */
    public String getHomePage() {
        // The current-time "t" parameter makes each returned URL different.
        return getHttpInfo() + TrayMenuConstants.ICSLITE_MAIN_PAGE + "?t=" + System.currentTimeMillis();
    }

    /**
     * 获取双击打开库信息的页面
     *
     * @return String
     */
    public String getDoubleClickBrowsePage() {
        return getHttpInfo() + TrayMenuConstants.ICSLITE_MAIN_PAGE + TrayMenuConstants.DOUBLE_CLICK_BROWSE;
    }

    /**
     * 获取http连接
     *
     * @return httpInfo
     */
    public String getHttpInfo() {
        // Every page getter builds on this base, so the IP and port are fixed for the life of the
        // process.
        return "http://" + httpIp + ":" + litePort;
    }

    /**
     * 离线下载页面信息
     *
     * @return offlineDownloadPage
     */
    public String getOfflineDownloadPage() {
        return getHttpInfo() + TrayMenuConstants.ICSLITE_OFFLINE_PAGE;
    }

    /**
     * 设置页面信息
     *
     * @return settingPage
     */
    public String getSettingPage() {
        return getHttpInfo() + TrayMenuConstants.ICSLITE_SYS_SETTINGS;
    }

    /**
     * 关于页面信息
     *
     * @return aboutPage
     */
    public String getAboutPage() {
        // Here the timestamp is appended with "&", while the home page uses "?".
        return getHttpInfo() + TrayMenuConstants.ICSLITE_ABOUT_PAGE + "&t=" + System.currentTimeMillis();
    }

    /**
     * 卸载页面信息
     *
     * @return uninstallPage
     */
    public String getUninstallPage() {
        // The uninstall page is the help page with the "#faq" fragment appended.
        return getHttpInfo() + TrayMenuConstants.ICSLITE_HELP_PAGE + "#faq";
    }

    /**
     * 获取帮助页面消息
     *
     * @return String
     */
    public String getHelpPage() {
        return getHttpInfo() + TrayMenuConstants.ICSLITE_HELP_PAGE;
    }

    /**
     * 软件消息页面信息
     *
     * @return softMessagePage
     */
    public String getSoftMessagePage() {
        return getHttpInfo() + TrayMenuConstants.ICSLITE_SOFT_MESSAGE;
    }

    /**
     * 软件升级页面信息
     *
     * @return softUpgradePage
     */
    public String getSoftUpgradePage() {
        return getHttpInfo() + TrayMenuConstants.ICSLITE_SOFT_UPGRADE;
    }
}
