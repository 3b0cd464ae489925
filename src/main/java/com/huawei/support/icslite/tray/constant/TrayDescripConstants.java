/*
 * Keys for localized tray text, read through I18nResources as TrayBubbleTips does, plus one
 * literal font family name. Every value except MENU_FONT_STYLE is a key to look up, not text to
 * display.
 */
package com.huawei.support.icslite.tray.constant;

/**
 * 解释类常量类
 */
public interface TrayDescripConstants {
    /**
     * 退出提示title
     */
    String EXIT_APP_TIP_TITLE = "tray.prompt.exit.title";

    /**
     * 退出提示内容
     */
    String EXIT_APP_TIP_CONTENT = "tray.prompt.exit.content";

    /**
     * 托盘退出
     */
    String TRAY_TIP_EXIT = "tray.menu.exit";

    /**
     * 托盘帮助
     */
    String TRAY_TIP_HELP = "tray.menu.help";

    /**
     * 托盘关于
     */
    String TRAY_TIP_ABOUT = "tray.menu.abort";

    /**
     * 托盘卸载
     */
    String TRAY_TIP_UNINSTALL = "tray.menu.uninstall";

    /**
     * 托盘设置
     */
    String TRAY_TIP_SETTING = "tray.menu.setting";

    /**
     * 托盘主页
     */
    String TRAY_TIP_MAIN_PAGE = "tray.menu.mainpage";

    /**
     * 托盘离线页面
     */
    String TRAY_TIP_OFFLINE_DOWNLOAD = "tray.menu.offline";

    /**
     * 托盘软件升级
     */
    String TRAY_TIP_UPGRADE = "tray.menu.upgrade";

    /**
     * 托盘升级信息
     */
    String TRAY_TIP_MESSAGE = "tray.menu.message";

    /**
     * 托盘反馈
     */
    String TRAY_TIP_FEEDBACK = "tray.menu.feedback";

    /**
     * 托盘菜单字体
     */
    String MENU_FONT_STYLE = "微软雅黑";

    /**
     * Key for the progress text on the splash screen.
     */
    String TRAY_SPLASH_PROCESS_TIP = "tray.splash.tip.content";

    /**
     * Key for the splash text used while data migration runs instead of the normal progress tip.
     */
    String TRAY_SPLASH_PROCESS_DATA_MIGRATION_TIP = "tray.splash.data_migration.tip.content";

    /**
     * Key for the title of the jump dialog in TrayBubbleTips.
     */
    String TRAY_GUI_TITLE = "tray.gui.title";

    /**
     * Key for the label of that dialog's single confirm button.
     */
    String TRAY_GUI_CONFIRM = "tray.gui.confirm.button";

    String FILE_CHECK_GUI_CONTENT = "file.check.gui.content";

    String SYSTEM_GUI_CONTENT = "system.gui.content";

    String TRAY_GUI_LINK = "tray.gui.link";

    /**
     * Key for the text TrayBubbleTips places at the east edge of the message panel, after the
     * content and any link.
     */
    String TRAY_GUI_END = "tray.gui.end";

    String TRAY_VALID_PATH_CONTENT = "tray.valid.path.content";
}
