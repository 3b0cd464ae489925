/*
 * Shows a centred splash window with a cycling progress bar while the application starts its web
 * server in the background, then hands the launch flags to the main frame and opens the system
 * tray. `main` parses key=value launch arguments into static flags, refreshes the Windows auto-run
 * registry entry, and stops early to run the upgrader when an upgrade marker file exists.
 * Otherwise `start` calls `init`, which cleans the upgrader folder and writes a client-ID mark
 * file. It then submits `detectionAndStart` to the pool and blocks in `traySplashProcess` until
 * that task fails, or succeeds and the data-migration flag is set.
 */
package com.huawei.support.icslite.tray;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.common.service.OperationLogUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icscbb.util.file.IcsFileUtils;
import com.huawei.support.icscbb.util.sys.SystemCommandUtils;
import com.huawei.support.icslite.common.constant.CommonConstants;
import com.huawei.support.icslite.common.constant.RegistryConstants;
import com.huawei.support.icslite.common.resources.utils.CmdCharacterUtils;
import com.huawei.support.icslite.common.service.impl.IcsCommonServiceHandler;
import com.huawei.support.icslite.common.utils.WinRegistryUtil;
import com.huawei.support.icslite.config.init.ConfigInitHandler;
import com.huawei.support.icslite.config.migration.ConfigMigrationBroker;
import com.huawei.support.icslite.config.service.impl.ConfigServiceHandler;
import com.huawei.support.icslite.i18n.init.I18nResources;
import com.huawei.support.icslite.tray.constant.IcsLiteFrameConstants;
import com.huawei.support.icslite.tray.constant.TrayDescripConstants;
import com.huawei.support.icslite.tray.predetection.DetectionChain;
import com.huawei.support.icslite.tray.predetection.DetectionHandler;
import com.huawei.support.icslite.tray.server.TomcatUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.concurrent.BasicThreadFactory;

/**
 * ICS Lite 闪屏页面
 *
 */
public class IcsLiteSplash extends JWindow {
    /**
     * Configuration must be initialised before the constructor reads "system.lang".
     */
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(IcsLiteSplash.class);

    /**
     * 闪屏进度条
     */
    private final JProgressBar progress;

    /**
     * 线程池线程数
     */
    private static final int ACCESS_TOMCAT_THREADS = 2;

    /**
     * 注册表双击打开传入的参数
     */
    private static final String REGISTRY_DOUBLE_CLICK_PARAM_KEY = "libpath";

    /**
     * 注册表自启动传入的参数
     */
    private static final String REGISTRY_AUTO_START_PARAM_KEY = "launchparam";

    /**
     * 线程池，处理环境探测和Tomcat启动
     */
    private final transient ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new
            ScheduledThreadPoolExecutor(ACCESS_TOMCAT_THREADS, new BasicThreadFactory
            .Builder().namingPattern("Lite-Splash-Task-%d").build());

    /**
     * tomcat访问初始次数
     */
    private static final int TOMCAT_INIT_ACCESS = 1;

    /**
     * tomcat访问错误最大次数
     */
    private static final int TOMCAT_MAX_ACCESS = 100;

    /**
     * Splash最大次数
     */
    private static final int SPLASH_MAX_COUNT = 300;

    /**
     * 标识双击打开lib库文件
     */
    private static boolean isDoubleClickLibStart = false;

    /**
     * 双击打开的lib路径
     */
    private static String doubleClickLibPath;

    /**
     * 标识StartUp自启动
     */
    private static boolean isAutoStart = false;

    /**
     * 闪屏页面构造器
     */
    public IcsLiteSplash() {
        // Order matters: configuration is loaded, then legacy configuration is migrated, and only
        // then is the language read, so the migrated value is the one used.
        CodeCCUtils.INSTANCE.infoLog(LOG, "Tray init icslite property start.");
        ConfigInitHandler.getInstance().init();
        /*
         * 历史的配置文件迁移
         */
        ConfigMigrationBroker.getInstance().init();
        ConfigMigrationBroker.getInstance().execute();
        CodeCCUtils.INSTANCE.infoLog(LOG, "Tray init icslite property success.");
        String liteLanguage = ConfigServiceHandler.getInstance().get("system.lang");
        CodeCCUtils.INSTANCE.infoLog(LOG, "The icslite language is {0}, icslite version is {1}", liteLanguage,
                IcsCommonServiceHandler.getInstance().getAppVersion());
        /*
         * tray的多语资源初始化
         */
        I18nResources.INSTANCE.initResourceBundle(liteLanguage);
        Container container = getContentPane();
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // 获取图标
        URL url = this.getClass().getClassLoader()
                .getResource(IcsLiteFrameConstants.TRAY_MAIN_ICON);

        // 添加图标
        if (url != null) {
            container.add(new JLabel(new ImageIcon(url)), BorderLayout.CENTER);
        }

        // splash的进度条
        String splashTip = I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_SPLASH_PROCESS_TIP);
        // The range starts at 1, and `getProgressValueAndShow` moves the value in steps of 10 up
        // to 100.
        progress = new JProgressBar(1, 100);
        progress.setStringPainted(true);
        progress.setString(splashTip);
        progress.setBackground(Color.white);
        container.add(progress, BorderLayout.SOUTH);
        setAlwaysOnTop(true);
        // `pack` must run before `getSize`, otherwise the size is zero and the window would be
        // placed with its corner at the screen centre.
        Dimension screen = getToolkit().getScreenSize();
        pack();
        setLocation((screen.width - getSize().width) / 2,
                (screen.height - getSize().height) / 2);
    }

    /**
     * 函数功能：主函数
     *
     * @param args 输入参数
     */
    public static void main(String[] args) {
        // The static flags set in `main` are read later by `init` on the same thread.
        OperationLogUtils.INSTANCE.successOperationLog(IcsLiteFrameConstants.MODULE_ICSLITE_TRAY, "STARTUP",
                "user has startuped ics lite app,app will run later.");
        //通过注册表中传入的参数，来判断是否是操作系统自启动，还是双击打开/注册表还原文件打开的支持库
        Map<String, String> registryParams = getRegistryParams(args);

        // 判断是否为批量下载启动
        setDlStart(registryParams);

        //是否为双击打开支持库,通过注册表传入
        String libPath = registryParams.get(REGISTRY_DOUBLE_CLICK_PARAM_KEY);
        // A non-blank "libpath" argument marks a launch that opens a library file and keeps its
        // path for the main frame.
        if (StringUtils.isNotBlank(libPath)) {
            isDoubleClickLibStart = true;
            CodeCCUtils.INSTANCE.infoLog(LOG, "System isDoubleClickLibStart");
            doubleClickLibPath = libPath;
        }
        //是否为操作系统自启动,通过注册表传入
        String autoStartParam = registryParams.get(REGISTRY_AUTO_START_PARAM_KEY);
        // The same "launchparam" key is also read by setDlStart. Only the exact value
        // "ICSLiteAutoStart" counts as auto start, so one launch can be at most one of auto start
        // or batch download.
        if (StringUtils.isNotBlank(autoStartParam)) {
            isAutoStart = StringUtils.equals("ICSLiteAutoStart", autoStartParam);
            CodeCCUtils.INSTANCE.infoLog(LOG, "System autoRun");
        }
        // 查询注册表中的自启动开关
        // 更新操作系统的自启动的路径
        updateAutoRunPath();
        // 将java的ui替换成windows风格
        try {
            // Only a look-and-feel whose name is "Windows" (any case) is applied; when none is
            // installed the default stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if (StringUtils.equalsIgnoreCase("Windows", info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "Select os ui failed", e);
        }

        // The check runs after the registry update, so the auto-run path is refreshed even when
        // this launch only starts the upgrader and returns without a splash.
        if (checkUpgradeFile()) {
            //检查更新的必须文件是否存在，如果存在则执行更新操作
            IcsCommonServiceHandler.getInstance().startUpgrader();
            CodeCCUtils.INSTANCE.infoLog(LOG, "the UpgradeOperate.txt exists,excute upgrade operation");
            return;
        }
        // ICS Lite启动闪屏
        IcsLiteSplash splash = new IcsLiteSplash();
        // 启动任务
        splash.start();
    }

    /**
     * 函数功能：检查更新准备标记文件是否存在
     *
     * @return isExist
     */
    public static boolean checkUpgradeFile() {
        // Returns true only when <app root>/upgrade/upgradeOperate.txt exists; the file's content
        // is not read.
        boolean isExist = false;
        String path = IcsCommonServiceHandler.getInstance().getAppRootDir()
                + File.separator + "upgrade" + File.separator + "upgradeOperate.txt";
        File file = FileUtils.getFile(path);
        if (file.exists()) {
            isExist = true;
        }
        return isExist;
    }

    /**
     * 获取注册表中的参数
     *
     * @param args 注册表传入的参数，格式为 key=value
     * @return Map
     */
    private static Map<String, String> getRegistryParams(String[] args) {
        // Each argument is split at its first '=', so "libpath=a=b" yields key "libpath" and value
        // "a=b". A later duplicate key overwrites an earlier one.
        Map<String, String> paramsMap = new HashMap<>();
        for (String arg : args) {
            int index;
            // A blank argument ends parsing, and arguments after it are ignored.
            if (StringUtils.isBlank(arg)) {
                return paramsMap;
            }
            index = arg.indexOf("=");
            // Requires at least one character after '=': "key=" is skipped, while "=v" is stored
            // under the empty key.
            if (index >= 0 && index < (arg.length() - 1)) {
                String argName = arg.substring(0, index);
                String argValue = arg.substring(index + 1);
                paramsMap.put(argName, argValue);
            }
        }
        return paramsMap;
    }

    /**
     * 写入操作系统的自启动路径
     */
    private static void updateAutoRunPath() {
        // Only the exact value "0" turns auto start off. A missing or other value keeps the run
        // entry maintained.
        String isAutoRun =
                WinRegistryUtil.queryWinRegistryValueContent(RegistryConstants.LITE_REGISTY_PATH,
                        "IsAllowedAutoRun", "REG_SZ");
        if (StringUtils.equals(isAutoRun, "0")) {
            CodeCCUtils.INSTANCE.infoLog(LOG, "Auto start is off.");
            return;
        }
        String autoRunPath = CmdCharacterUtils.getAutoRunPath();
        String nowPath = WinRegistryUtil.queryWinRegistryValueContent(RegistryConstants.REGISTY_WINDOWS_RUN_PATH,
                "IcsLite", "REG_SZ");
        // 当前注册表路径和新路径相同
        if (StringUtils.equals(nowPath, autoRunPath)) {
            CodeCCUtils.INSTANCE.infoLog(LOG, "Auto start is open and run path is same.");
            return;
        }
        // 更新注册表地址
        WinRegistryUtil.updateWinRegistry(RegistryConstants.REGISTY_WINDOWS_RUN_PATH,
                "IcsLite", "REG_SZ", autoRunPath);
        CodeCCUtils.INSTANCE.infoLog(LOG, "Auto run path is updated");
    }

    // 判断是否为批量下载方式启动
    private static void setDlStart(Map<String, String> registryParams) {
        // The flag is set only for a non-blank value; it is true for "ICSLiteDlStart" and false
        // for any other value such as "ICSLiteAutoStart".
        String autoStartParam = registryParams.get(REGISTRY_AUTO_START_PARAM_KEY);
        if (StringUtils.isNotBlank(autoStartParam)) {
            IcsLiteMainFrame.setIsDlStart(StringUtils.equals("ICSLiteDlStart", autoStartParam));
            CodeCCUtils.INSTANCE.infoLog(LOG, "Batch download startup.");
        }
    }

    /**
     * 任务启动
     */
    public void start() {
        // `init` runs on the calling thread and returns only after the splash wait has finished.
        this.toFront();
        init();
    }

    /**
     * 应用启动流程
     */
    private void init() {
        // 判断是否是为StartUp方式自启动，是直接隐藏窗口
        setVisible(!isAutoStart);
        // 删除Upgrader文件夹
        deleteUpgrader();
        generateMarkFile();
        // `detectionAndStart` runs on a pool thread while this thread drives the progress bar. An
        // exception thrown by the task reaches here as an ExecutionException and only ends the
        // wait.
        try {
            // 提交启动任务到线程池
            Future<Boolean> future = scheduledThreadPoolExecutor.submit(this::detectionAndStart);
            traySplashProcess(future);
        } catch (InterruptedException | ExecutionException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "The splash process exec interrupted.", e);
        }
        // Only the one startup task is ever submitted, so the pool is shut down once the wait
        // ends.
        scheduledThreadPoolExecutor.shutdown();
        if (!isAutoStart) {
            //非StartUp自启动关闭闪屏界面
            dispose();
        }
        // 设置主界面的启动参数
        IcsLiteMainFrame.setIsAutoStart(isAutoStart);
        // The tray is started whether or not the server came up; failure paths inside the task
        // handle exiting.
        IcsLiteMainFrame.setIsDoubleClickStart(isDoubleClickLibStart);
        IcsLiteMainFrame.setDoubleClickLibPath(doubleClickLibPath);
        // 启动系统托盘
        IcsLiteMainFrame.systemTray();
    }

    /**
     * 探测环境和启动APP
     *
     * @throws InterruptedException 打断异常
     * @return boolean
     */
    private Boolean detectionAndStart() throws InterruptedException {
        // The returned Boolean drives `traySplashProcess`. False ends the splash at once, and true
        // makes it wait for the migration flag.
        DetectionHandler detectionHandler = new DetectionHandler();
        detectionHandler.detectionEnv(DetectionChain.BEFORE_STARTUP);
        if (ExitHandler.isExit()) {
            TimeUnit.MILLISECONDS.sleep(200);
        }
        // A null result from the command run is treated as a failed launch, and the server is not
        // polled.
        if (SystemCommandUtils.exec(getProcessCommand(), getProcessEnv()) == null) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "ICS Lite tomcat startup fail!");
            return false;
        }
        //检查tomcat是否启动
        if (isStartup()) {
            return true;
        }
        // The post-startup checks run only after polling has failed, and the application then
        // exits.
        detectionHandler.detectionEnv(DetectionChain.AFTER_STARTUP);
        ExitHandler.exitApp();
        return false;
    }

    /**
     * Tray闪屏流程
     *
     * @param future 启动任务的异步执行结果
     * @throws InterruptedException 打断异常
     * @throws ExecutionException   执行报错
     */
    private void traySplashProcess(Future<Boolean> future) throws InterruptedException, ExecutionException {
        // Ticks are 500 ms apart. A task that returned false (Tomcat not launched) ends the wait.
        // splashCount only grows once the task has returned true, so SPLASH_MAX_COUNT = 300 caps
        // the wait for the migration flag at about 150 s.
        int splashCount = 0;
        int progressValue = 0;
        boolean isTomcatSplash = true;
        String splashTip =
                I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_SPLASH_PROCESS_DATA_MIGRATION_TIP);
        while (isTomcatSplash) {
            TimeUnit.MILLISECONDS.sleep(500L);
            progressValue = getProgressValueAndShow(progressValue);
            // `get` is called only after `isDone` is true, so it never blocks this loop.
            if (future.isDone() && !future.get()) {
                break;
            }
            if (future.isDone() && future.get()) {
                // Ticks before the task finishes do not increase `splashCount`.
                if (++splashCount > SPLASH_MAX_COUNT) {
                    CodeCCUtils.INSTANCE.errorLog(LOG,
                            "traySplashProcess : splash screen more than SPLASH_MAX_COUNT");
                    break;
                }
                // The bar's caption switches to the migration tip while the flag is still unset.
                if (!isKmcMigrated(splashTip)) {
                    continue;
                }
                isTomcatSplash = false;
            }
        }
    }

    /**
     * 获取Splash进度条的值
     *
     * @param progressValue 进度条当前值
     * @return 新的值
     */
    private int getProgressValueAndShow(int progressValue) {
        // Example: 80 becomes 90 and is shown and returned; 90 becomes 100 and is shown, but 0 is
        // returned, so the next tick shows 10 and the bar cycles.
        int progressValueTemp = progressValue;
        Dimension dimension = progress.getSize();
        Rectangle rect = new Rectangle(0, 0, dimension.width, dimension.height);
        progressValueTemp += 10;
        progress.setValue(progressValueTemp);
        if (progressValueTemp >= 100) {
            progressValueTemp = 0;
        }
        // The bar is painted synchronously, because the calling thread then sleeps in the splash
        // loop instead of waiting for a queued repaint.
        progress.paintImmediately(rect);
        return progressValueTemp;
    }

    /**
     * 检查kmc是否升级
     *
     * @param splashTip splash提示
     * @return boolean
     */
    private boolean isKmcMigrated(String splashTip) {
        // The flag is read from the file on every call, so a value written by the server during
        // startup is picked up on a later tick.
        if (StringUtils.equals("true", ConfigServiceHandler.getInstance().getFromFile(
                "system.old.encryptData.migrated"))) {
            CodeCCUtils.INSTANCE.infoLog(LOG, "traySplashProcess : KmcMigrationBroker.execute() completed");
            return true;
        } else {
            progress.setString(splashTip);
        }
        return false;
    }

    /**
     * 生成客户端标记
     */
    private void generateMarkFile() {
        // The language value is appended directly to the program-data path with no separator added
        // here.
        String programDataPath = IcsCommonServiceHandler.getInstance().getSysProgramDataPath()
                + ConfigServiceHandler.getInstance().get("system.lang");
        File icsContentFile = FileUtils.getFile(programDataPath);
        boolean isSuccess;
        // When the folder cannot be created, no mark file is written.
        if (!icsContentFile.exists()) {
            isSuccess = icsContentFile.mkdirs();
            if (!isSuccess) {
                CodeCCUtils.INSTANCE.errorLog(LOG, "The system name obtain failed.");
                return;
            }
        }
        createClientMark(programDataPath + CommonConstants.CLIENT_MARK);
    }

    /**
     * 设置客户端的标记ClientId
     *
     * @param markPath 标记文件路径
     */
    private void createClientMark(String markPath) {
        File markFile = FileUtils.getFile(markPath);
        if (markFile.exists()) {
            // A mark whose first line has the expected length is kept, so the client ID stays
            // stable across launches. A wrong-length mark is deleted and replaced with a new ID.
            int checkLineLength = checkLineLength(markFile);
            // 校验标记文件
            if (checkLineLength == IcsLiteFrameConstants.FIRST_LINE_LENGTH) {
                CodeCCUtils.INSTANCE.warnLog(LOG, "MarkFile is exists clientId.");
                return;
            } else {
                boolean isSuccess = markFile.delete();
                if (!isSuccess) {
                    CodeCCUtils.INSTANCE.errorLog(LOG, "MarkFile delete fail.");
                }
            }
        } else {
            createMarkFile(markFile);
        }
        // The dash-free UUID has 32 hex characters, and adding "Lite" gives a 36-character ID.
        String randomId = UUID.randomUUID().toString().replaceAll("-", "") + "Lite";
        if (StringUtils.isBlank(randomId)) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "create clientMarkId fail.");
            return;
        }
        // `Files.newOutputStream` with no options creates the file or truncates it, so the ID is
        // the whole content.
        try (OutputStreamWriter fileWriter = new OutputStreamWriter(Files.newOutputStream(markFile.toPath()),
                StandardCharsets.UTF_8)) {
            fileWriter.write(randomId);
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "file Write failed.");
        }
    }

    // 检查标记文件首行的内容长度
    private int checkLineLength(File markFile) {
        // Returns 0 for an empty file, a blank first line, or a read error. Each of these counts
        // as invalid in `createClientMark`.
        int length = 0;
        if (markFile.length() == 0) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "The markFile does not contain any content.");
            return length;
        }
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(Files.newInputStream(markFile.toPath()), StandardCharsets.UTF_8))) {
            String buffer = bufferedReader.readLine();
            if (StringUtils.isNotBlank(buffer)) {
                length = buffer.length();
            }
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "checkLineLength, io error.");
        }
        return length;
    }

    /**
     * `createNewFile` returns false when the file already exists; it throws when the parent folder
     * is missing or cannot be written.
     */
    private void createMarkFile(File dirFile) {
        try {
            boolean isSuccess = dirFile.createNewFile();
            if (!isSuccess) {
                CodeCCUtils.INSTANCE.errorLog(LOG, "File already exists.");
            }
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "file Write failed.");
        }
    }

    /**
     * 删除Upgrader文件夹
     */
    private void deleteUpgrader() {
        //停止升级工具
        IcsCommonServiceHandler.getInstance().exitUpgrader();
        // The upgrader is stopped first, and a deletion error is only logged.
        String upgraderPath =
                IcsCommonServiceHandler.getInstance().getAppRootDir() + File.separator + "upgrader";
        // A missing upgrader folder is left to `IcsFileUtils.deleteFile`. Only an IOException from
        // it is caught.
        File file = FileUtils.getFile(upgraderPath);
        try {
            IcsFileUtils.deleteFile(file);
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "delete upgrader jre exception.");
        }
    }

    //获取进程的命令单
    private List<String> getProcessCommand() {
        // The launch command is a single entry: the startup format string filled with the
        // application root directory.
        List<String> command = new ArrayList<>();
        command.add(String.format(Locale.ENGLISH, IcsLiteFrameConstants.APP_TOMCAT_STARTUP,
                IcsCommonServiceHandler.getInstance().getAppRootDir()));
        return command;
    }

    //获取进程的环境变量
    private Map<String, String> getProcessEnv() {
        // The three runner and logging variables are set to empty strings. CATALINA_HOME and
        // CATALINA_BASE both point to <root>/<server dir>, and the JRE comes from <root>/jre.
        Map<String, String> env = new HashMap<>();
        String appRootDir = IcsCommonServiceHandler.getInstance().getAppRootDir();
        env.put(IcsLiteFrameConstants.APP_TOMCAT_CATALINA_RUNJAVA, "");
        env.put(IcsLiteFrameConstants.APP_TOMCAT_CATALINA_RUNJDB, "");
        env.put(IcsLiteFrameConstants.APP_TOMCAT_CATALINA_LOGGING_CONFIG, "");
        env.put(IcsLiteFrameConstants.APP_TOMCAT_CATALINA_HOME,
                appRootDir + File.separator + IcsLiteFrameConstants.APP_TOMCAT_DIR);
        env.put(IcsLiteFrameConstants.APP_TOMCAT_CATALINA_OPTS,
                IcsLiteFrameConstants.APP_TOMCAT_CATALINA_OPTS_CONNECTOR);
        env.put(IcsLiteFrameConstants.APP_TOMCAT_CATALINA_BASE,
                appRootDir + File.separator + IcsLiteFrameConstants.APP_TOMCAT_DIR);
        env.put(IcsLiteFrameConstants.APP_TOMCAT_JRE_HOME, appRootDir + File.separator + "jre");
        env.put(IcsLiteFrameConstants.APP_LOG_DIR, appRootDir);
        env.put(IcsLiteFrameConstants.APP_TOMCAT_JAVA_OPTS, getJavaOpts(appRootDir));
        return env;
    }

    //获取JAVA_OPTS参数
    private String getJavaOpts(String appRootDir) {
        // The options are appended in order: language and root directory, heap settings, GC
        // settings, then heap-dump settings, whose format takes the root directory and the current
        // time in milliseconds.
        StringBuilder javaOpts = new StringBuilder();
        javaOpts.append(String.format(Locale.ENGLISH, IcsLiteFrameConstants.APP_JAVA_OPTS,
                ConfigServiceHandler.getInstance().get("system.lang"), appRootDir));
        // JVM垃圾回收相关参数
        javaOpts.append(IcsLiteFrameConstants.APP_JAVA_OPTS_HEAP);
        // 配置垃圾回收方式
        javaOpts.append(IcsLiteFrameConstants.APP_JAVA_OPTS_GC);
        // 异常时产生HeapDump文件
        javaOpts.append(String.format(Locale.ENGLISH, IcsLiteFrameConstants.APP_JAVA_OPTS_HEAP_DUMP,
                appRootDir, System.currentTimeMillis()));
        return javaOpts.toString();
    }

    /**
     * 检查tomcat是否启动成功
     *
     * @return boolean
     * @throws InterruptedException 打断异常
     */
    private boolean isStartup() throws InterruptedException {
        // Polls the check URL up to 100 times, 100 ms apart. That is 99 sleeps, or about 10 s plus
        // connection time, before giving up.
        String checkUrl = IcsMenuHandler.getInstance().getHttpInfo() + IcsLiteFrameConstants.CHECK_URL;
        CodeCCUtils.INSTANCE.infoLog(LOG, "GetTomcatCallable start checkUrl:{0}", checkUrl);
        for (int accessCount = TOMCAT_INIT_ACCESS; accessCount <= TOMCAT_MAX_ACCESS; accessCount++) {
            // Only every tenth failure (attempts 10, 20, …) is logged at info level.
            boolean isOutput = accessCount % 10 == 0;
            if (TomcatUtils.connectionCheckUrl(checkUrl)) {
                CodeCCUtils.INSTANCE.debugLog(LOG, "Exec result is true");
                return true;
            }
            // The last failed attempt returns without sleeping.
            if (accessCount == TOMCAT_MAX_ACCESS) {
                CodeCCUtils.INSTANCE.errorLog(LOG, "The tomcat init request is exceed max count.");
                return false;
            }
            if (isOutput) {
                CodeCCUtils.INSTANCE.infoLog(LOG, "The tomcat init request is failed, will have retry.");
            }
            TimeUnit.MILLISECONDS.sleep(100L);
        }
        return false;
    }
}
