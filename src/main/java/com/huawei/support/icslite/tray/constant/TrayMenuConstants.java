package com.huawei.support.icslite.tray.constant;

/**
 * 托盘程序常量类
 */
public interface TrayMenuConstants {

    /**
     * 浏览器中打开的主页面
     */
    String ICSLITE_MAIN_PAGE = "/icslite/";

    /**
     * 工具，离线路径
     */
    String ICSLITE_OFFLINE_PAGE = "/icslite/#hash=downloadmanage&download=offline";

    /**
     * 工具，软件设置
     */
    String ICSLITE_SYS_SETTINGS = "/icslite/sys/preferences?id=setting";

    /**
     * 工具，软件关于
     */
    String ICSLITE_ABOUT_PAGE = "/icslite/sys/preferences?id=about";

    /**
     * 工具，软件帮助
     */
    String ICSLITE_HELP_PAGE = "/icslite/sys/preferences?id=help";

    /**
     * 工具，软件升级信息
     */
    String ICSLITE_SOFT_MESSAGE = "/icslite/sys/preferences?id=message";

    /**
     * 工具，升级
     */
    String ICSLITE_SOFT_UPGRADE = "/icslite/sys/preferences?id=upgrade";

    /**
     * 邮件发送类型配置
     */
    String ICSLITE_MAILTO = "mailto:feedback@support.example?";

    /**
     * 浏览类型
     */
    String DOUBLE_CLICK_BROWSE = "doubleclick/anylocationlib?libpath=";
}
