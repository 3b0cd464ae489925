package com.huawei.support.icslite.tray.component;

import com.huawei.support.icslite.i18n.init.I18nResources;
import com.huawei.support.icslite.tray.IcsMenuHandler;

/**
 * Each constant is one tray menu row, and declaration order is display order. Texts and URLs are
 * resolved once, when the enum class is initialised. The number of constants must match the grid
 * row count in IcsLiteTray.
 */
public enum TrayPanelEnum {

    /**
     * 【主页】菜单项
     */
    TRAY_MENU_MAINPAGE(I18nResources.INSTANCE.getValueByKey("tray.menu.mainpage"), "pic/menu/home-default.png",
            "pic/menu/home-hover.png", false, IcsMenuHandler.getInstance().getHomePage()),

    /**
     * 【离线下载】菜单项
     */
    TRAY_TIP_OFFLINE_DOWNLOAD(I18nResources.INSTANCE.getValueByKey("tray.menu.offline"), "pic/menu/offline-default.png",
            "pic/menu/offline-hover.png", false, IcsMenuHandler.getInstance().getOfflineDownloadPage()),

    /**
     * 【软件升级】菜单项
     */
    TRAY_TIP_UPGRADE(I18nResources.INSTANCE.getValueByKey("tray.menu.upgrade"), "pic/menu/upgrade-default.png",
    "pic/menu/upgrade-hover.png", false, IcsMenuHandler.getInstance().getSoftUpgradePage()),

    /**
     * 【消息】菜单项
     */
    TRAY_TIP_MESSAGE(I18nResources.INSTANCE.getValueByKey("tray.menu.message"), "pic/menu/message-default.png",
            "pic/menu/message-hover.png", false, IcsMenuHandler.getInstance().getSoftMessagePage()),

    /**
     * 【设置】菜单项
     */
    TRAY_TIP_SETTING(I18nResources.INSTANCE.getValueByKey("tray.menu.setting"), "pic/menu/setting-default.png",
            "pic/menu/setting-hover.png", false, IcsMenuHandler.getInstance().getSettingPage()),

    /**
     * 【帮助】菜单项
     */
    TRAY_TIP_HELP(I18nResources.INSTANCE.getValueByKey("tray.menu.help"), "pic/menu/help-default.png",
            "pic/menu/help-hover.png", false, IcsMenuHandler.getInstance().getHelpPage()),

    /**
     * 【反馈】菜单项
     */
    TRAY_TIP_FEEDBAC(I18nResources.INSTANCE.getValueByKey("tray.menu.feedback"), "pic/menu/feedback-default.png",
            "pic/menu/feedback-hover.png", false, null),

    /**
     * 【关于】菜单项
     */
    TRAY_TIP_ABORT(I18nResources.INSTANCE.getValueByKey("tray.menu.abort"), "pic/menu/about-default.png",
            "pic/menu/about-hover.png", false, IcsMenuHandler.getInstance().getAboutPage()),

    /**
     * 【卸载】菜单项
     */
    TRAY_TIP_UNINSTALL(I18nResources.INSTANCE.getValueByKey("tray.menu.uninstall"), "pic/menu/uninstall-default.png",
            "pic/menu/uninstall-hover.png", false, IcsMenuHandler.getInstance().getUninstallPage()),

    /**
     * 【退出】菜单项
     */
    TRAY_TIP_EXIT(I18nResources.INSTANCE.getValueByKey("tray.menu.exit"), "pic/menu/loginout-default.png",
            "pic/menu/loginout-hover.png", true, null),
    /**
     * Exit must stay the only constant with isLast set to true, so that its row draws the bottom
     * border.
     */
    ;

    /**
     * Localised label. IcsLiteTray also compares it to recognise the feedback and exit rows.
     */
    private final String text;
    private final String defaultIcon;
    private final String hoverIcon;
    /**
     * When true, the row draws an extra bottom border line.
     */
    private final boolean isLast;
    /**
     * Null for feedback and exit. Those rows get their own mouse handlers in IcsLiteTray and never
     * read this value.
     */
    private final String openUrl;

    public String getText() {
        return text;
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public String getHoverIcon() {
        return hoverIcon;
    }

    public boolean isLast() {
        return isLast;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    TrayPanelEnum(final String text, final String defaultIcon, final String hoverIcon, final boolean isLast, final String openUrl) {
        this.text = text;
        this.defaultIcon = defaultIcon;
        this.hoverIcon = hoverIcon;
        this.isLast = isLast;
        this.openUrl = openUrl;
    }
}
