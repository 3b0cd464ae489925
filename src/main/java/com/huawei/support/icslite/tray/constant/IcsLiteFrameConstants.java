/*
 * Shared constants for the tray launcher: classpath-relative icon paths for the tray and its menu,
 * file-system paths into the embedded Tomcat tree, the names of Tomcat environment variables, and
 * JVM option fragments. The option fragments each begin with a space so they can be appended one
 * after another to a command line. Templates with %s expect the application root directory, and
 * they join paths with Windows backslashes rather than File.separator. For example, the heap-dump
 * path "%s\\tomcat\\..\\applog\\tomcatLogs" resolves to the applog folder beside tomcat.
 * APP_JAVA_OPTS combines the language, library-path, trust-store and fastjson fragments into one
 * template, taking the language first and the root directory second.
 */
package com.huawei.support.icslite.tray.constant;

import com.huawei.support.icslite.common.service.impl.IcsCommonServiceHandler;

import java.io.File;

/**
 * All fields are implicitly public static final. SERVER_PATH is the only one computed by a method
 * call, so it is set when the interface is initialized.
 */
public interface IcsLiteFrameConstants {
    // 校验调用者身份Uri
    String CHECK_URL = "/icslite/sys/message/check";

    // 托盘图标文件
    String TRAY_MAIN_ICON = "pic/tray_main.png";

    /**
     * Each menu entry has a default icon and a hover icon, paired by the -default and -hover
     * suffixes.
     */
    String TRAY_MENU_ABOUT_DEFAULT = "pic/menu/about-default.png";

    String TRAY_MENU_UNINSTALL_DEFAULT = "pic/menu/uninstall-default.png";

    String TRAY_MENU_ABOUT_HOVER = "pic/menu/about-hover.png";

    String TRAY_MENU_UNINSTALL_HOVER = "pic/menu/uninstall-hover.png";

    String TRAY_MENU_HELP_DEFAULT = "pic/menu/help-default.png";

    String TRAY_MENU_HELP_HOVER = "pic/menu/help-hover.png";

    String TRAY_MENU_SETTING_DEFAULT = "pic/menu/setting-default.png";

    String TRAY_MENU_SETTING_HOVER = "pic/menu/setting-hover.png";

    String TRAY_MENU_LOGINOUT_DEFAULT = "pic/menu/loginout-default.png";

    String TRAY_MENU_LOGINOUT_HOVER = "pic/menu/loginout-hover.png";

    String TRAY_MENU_HOME_DEFAULT = "pic/menu/home-default.png";

    String TRAY_MENU_HOME_HOVER = "pic/menu/home-hover.png";

    String TRAY_MENU_OFFLINE_DEFAULT = "pic/menu/offline-default.png";

    String TRAY_MENU_OFFLINE_HOVER = "pic/menu/offline-hover.png";

    String TRAY_MENU_FEEDBACK_DEFAULT = "pic/menu/feedback-default.png";

    String TRAY_MENU_FEEDBACK_HOVER = "pic/menu/feedback-hover.png";

    String TRAY_MENU_UPGRADE_DEFAULT = "pic/menu/upgrade-default.png";

    String TRAY_MENU_UPGRADE_HOVER = "pic/menu/upgrade-hover.png";

    String TRAY_MENU_MESSAGE_DEFAULT = "pic/menu/message-default.png";

    String TRAY_MENU_MESSAGE_HOVER = "pic/menu/message-hover.png";

    /**
     * This is relative to the Tomcat directory, giving tomcat/conf/server.xml once SERVER_PATH
     * prefixes it with the root and "tomcat".
     */
    String ICSLITE_TOMCAT_SERVER_PATH = "conf" + File.separator + "server.xml";

    // server.xml文件路径
    String SERVER_PATH = IcsCommonServiceHandler.getInstance()
            .getAppRootDir() + File.separator + "tomcat" + File.separator + ICSLITE_TOMCAT_SERVER_PATH;

    /**
     * A relative path built with the platform separator, so it resolves as signature/filecheckSum
     * or signature\filecheckSum depending on the OS.
     */
    String FILECHECKSUM_PATH = "signature" + File.separator + "filecheckSum";

    // 端口
    String PORT = "port";

    int FIRST_LINE_LENGTH = 36;

    // 托盘模块
    String MODULE_ICSLITE_TRAY = "icsliteTray";

    // jvm 临时文件路径配置项
    String JAVA_IO_TMPDIR = "java.io.tmpdir";

    // 托盘文件锁名称
    String APP_LOCK_PATH = "icslite.lock";

    // Catalina Java 程序
    String APP_TOMCAT_CATALINA_RUNJAVA = "_RUNJAVA";

    // Catalina jdb 程序
    String APP_TOMCAT_CATALINA_RUNJDB = "_RUNJDB";

    // Catalina 日志配置路径
    String APP_TOMCAT_CATALINA_LOGGING_CONFIG = "CATALINA_LOGGING_CONFIG";

    // Catalina 实例路径
    String APP_TOMCAT_CATALINA_HOME = "CATALINA_HOME";

    // Catalina JVM 选项
    String APP_TOMCAT_CATALINA_OPTS = "CATALINA_OPTS";

    // Catalina 基准路径
    String APP_TOMCAT_CATALINA_BASE = "CATALINA_BASE";

    // Java 路径
    String APP_TOMCAT_JRE_HOME = "JRE_HOME";

    // 日志目录名
    String APP_LOG_DIR = "IcsLogDir";

    // JAVA-OPTS配置
    String APP_TOMCAT_JAVA_OPTS = "JAVA_OPTS";

    // Tomcat启动子目录名
    String APP_TOMCAT_DIR = "tomcat";

    // Tomcat-OPTS-连接器回收Facade对象
    String APP_TOMCAT_CATALINA_OPTS_CONNECTOR = " -Dorg.apache.catalina.connector.RECYCLE_FACADES=true";

    // JAVA-OPTS-多语言配置
    String APP_JAVA_OPTS_LANGUAGE = " -Duser.language=%s";

    // JAVA-OPTS-kmc配置
    String APP_JAVA_OPTS_KMC = " -Djava.library.path=\"%s\\tomcat\\webapps\\icslite\\WEB-INF\\lib\\kmc\\lib\"";

    // JAVA-OPTS-fastjson配置
    String APP_JAVA_OPTS_FASTJSON = " -Dfastjson.parser.safeMode=true";

    // JAVA-OPTS-JAVA加载Windows证书的配置
    String APP_JAVA_OPTS_WINDOWS_CACERTS = " -Djavax.net.ssl.trustStoreType=Windows-ROOT";

    // JAVA-OPTS-JAVA堆内存配置
    String APP_JAVA_OPTS_HEAP = " -XX:MinHeapFreeRatio=10 -XX:MaxHeapFreeRatio=50 -Xss256k " +
            "-XX:MetaspaceSize=64m -XX:MaxMetaspaceSize=128m -XX:MinMetaspaceFreeRatio=40 " +
            "-XX:MaxMetaspaceFreeRatio=70 -XX:InitialCodeCacheSize=4m -XX:ReservedCodeCacheSize=64m " +
            "-XX:+UseCodeCacheFlushing -XX:-TieredCompilation";

    // JAVA-OPTS-JAVA 垃圾回收配置
    String APP_JAVA_OPTS_GC = " -XX:+UseConcMarkSweepGC -XX:+CMSParallelRemarkEnabled -XX:"
            + "+ScavengeBeforeFullGC -XX:+CMSScavengeBeforeRemark -XX:+UseCMSCompactAtFullCollection";

    // JAVA-OPTS-JAVA内存溢出时dump文件配置
    String APP_JAVA_OPTS_HEAP_DUMP = " -XX:+HeapDumpOnOutOfMemoryError -XX:"
            + "HeapDumpPath=\"%s\\tomcat\\..\\applog\\tomcatLogs\\heapdump_%d.hprof\"";

    // JAVA_OPTS配置选项
    String APP_JAVA_OPTS = " -Duser.language=%s -Djava.library.path=\"%s\\tomcat\\webapps\\icslite\\WEB-INF\\lib\\kmc\\lib\""
        + " -Djavax.net.ssl.trustStoreType=Windows-ROOT -Dfastjson.parser.safeMode=true";

    // 启动命令
    String APP_TOMCAT_STARTUP = "\"%s\\tomcat\\bin\\startup.bat\"";
}
