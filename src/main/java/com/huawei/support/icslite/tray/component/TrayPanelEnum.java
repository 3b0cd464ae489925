/*
 * Defines the ten tray menu entries in display order. Each entry has localized text, default and
 * hover icon paths, a flag marking the bottom row, and a page URL. Text comes from I18nResources
 * and URLs from the IcsMenuHandler singleton, both evaluated once when the enum initializes, so
 * the stored values do not follow later changes in those sources. IcsLiteTray reads the entries
 * through values() to build its rows and to choose each row's click action.
 */
package com.huawei.support.icslite.tray.component;

import com.huawei.support.icslite.i18n.init.I18nResources;
import com.huawei.support.icslite.tray.IcsMenuHandler;
import com.huawei.support.icslite.tray.constant.IcsLiteFrameConstants;
import com.huawei.support.icslite.tray.constant.TrayDescripConstants;

/**
 * Reordering the constants reorders the tray menu rows.
 */
public enum TrayPanelEnum {

    /**
     * 【主页】菜单项
     */
    TRAY_MENU_MAINPAGE(I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_TIP_MAIN_PAGE),
            IcsLiteFrameConstants.TRAY_MENU_HOME_DEFAULT, IcsLiteFrameConstants.TRAY_MENU_HOME_HOVER, false,
            IcsMenuHandler.getInstance().getHomePage()),

    /**
     * 【离线下载】菜单项
     */
    TRAY_TIP_OFFLINE_DOWNLOAD(I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_TIP_OFFLINE_DOWNLOAD),
            IcsLiteFrameConstants.TRAY_MENU_OFFLINE_DEFAULT, IcsLiteFrameConstants.TRAY_MENU_OFFLINE_HOVER, false,
            IcsMenuHandler.getInstance().getOfflineDownloadPage()),

    /**
     * 【软件升级】菜单项
     */
    TRAY_TIP_UPGRADE(I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_TIP_UPGRADE),
            IcsLiteFrameConstants.TRAY_MENU_UPGRADE_DEFAULT, IcsLiteFrameConstants.TRAY_MENU_UPGRADE_HOVER, false,
            IcsMenuHandler.getInstance().getSoftUpgradePage()),

    /**
     * 【消息】菜单项
     */
    TRAY_TIP_MESSAGE(I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_TIP_MESSAGE),
            IcsLiteFrameConstants.TRAY_MENU_MESSAGE_DEFAULT, IcsLiteFrameConstants.TRAY_MENU_MESSAGE_HOVER, false,
            IcsMenuHandler.getInstance().getSoftMessagePage()),

    /**
     * 【设置】菜单项
     */
    TRAY_TIP_SETTING(I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_TIP_SETTING),
            IcsLiteFrameConstants.TRAY_MENU_SETTING_DEFAULT, IcsLiteFrameConstants.TRAY_MENU_SETTING_HOVER, false,
            IcsMenuHandler.getInstance().getSettingPage()),

    /**
     * 【帮助】菜单项
     */
    TRAY_TIP_HELP(I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_TIP_HELP),
            IcsLiteFrameConstants.TRAY_MENU_HELP_DEFAULT, IcsLiteFrameConstants.TRAY_MENU_HELP_HOVER, false,
            IcsMenuHandler.getInstance().getHelpPage()),

    /**
     * 【反馈】菜单项
     */
    TRAY_TIP_FEEDBAC(I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_TIP_FEEDBACK),
            IcsLiteFrameConstants.TRAY_MENU_FEEDBACK_DEFAULT, IcsLiteFrameConstants.TRAY_MENU_FEEDBACK_HOVER, false,
            null),

    /**
     * 【关于】菜单项
     */
    TRAY_TIP_ABORT(I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_TIP_ABOUT),
            IcsLiteFrameConstants.TRAY_MENU_ABOUT_DEFAULT, IcsLiteFrameConstants.TRAY_MENU_ABOUT_HOVER, false,
            IcsMenuHandler.getInstance().getAboutPage()),

    /**
     * 【卸载】菜单项
     */
    TRAY_TIP_UNINSTALL(I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_TIP_UNINSTALL),
            IcsLiteFrameConstants.TRAY_MENU_UNINSTALL_DEFAULT, IcsLiteFrameConstants.TRAY_MENU_UNINSTALL_HOVER, false,
            IcsMenuHandler.getInstance().getUninstallPage()),

    /**
     * 【退出】菜单项
     */
    TRAY_TIP_EXIT(I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_TIP_EXIT),
            IcsLiteFrameConstants.TRAY_MENU_LOGINOUT_DEFAULT, IcsLiteFrameConstants.TRAY_MENU_LOGINOUT_HOVER, true,
            null),
    /**
     * Only TRAY_TIP_EXIT has isLast set to true, which gives it the closing bottom border. The
     * feedback and exit entries pass null URLs because IcsLiteTray attaches their actions by
     * matching the text.
     */
    ;

    /**
     * Serves both as the label text and as the key that IcsLiteTray compares to pick the feedback
     * or exit action.
     */
    private final String text;
    /**
     * Icon resource path shown normally, loaded through TrayUtils.createImageIcon.
     */
    private final String defaultIcon;
    /**
     * Icon resource path shown while the pointer is over the row.
     */
    private final String hoverIcon;
    /**
     * True only for the bottom row, which then draws the closing bottom border.
     */
    private final boolean isLast;
    /**
     * Page opened on click; null for the feedback and exit entries.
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

    /**
     * Stores the values as given, without validation or copying.
     */
    TrayPanelEnum(final String text, final String defaultIcon, final String hoverIcon, final boolean isLast, final String openUrl) {
        this.text = text;
        this.defaultIcon = defaultIcon;
        this.hoverIcon = hoverIcon;
        this.isLast = isLast;
        this.openUrl = openUrl;
    }
}
