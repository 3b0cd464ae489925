/*
 * Before startup, checks that the operating system name contains one of the comma-separated names
 * configured under startup.support.system.type. If it does not, a system tip is shown, and a
 * cancel answer from the user exits the application.
 */
package com.huawei.support.icslite.tray.predetection.impl;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icslite.config.service.impl.ConfigServiceHandler;
import com.huawei.support.icslite.i18n.init.I18nResources;
import com.huawei.support.icslite.tray.ExitHandler;
import com.huawei.support.icslite.tray.constant.TrayDescripConstants;
import com.huawei.support.icslite.tray.messages.TrayBubbleTips;
import com.huawei.support.icslite.tray.predetection.DetectionChain;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 系统配置检测
 */
public class SystemEnvDetection implements DetectionChain {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(SystemEnvDetection.class);

    @Override
    public boolean applyCheck(String flag) {
        return BEFORE_STARTUP.equals(flag);
    }

    @Override
    public void executeDetection() {
        // 非windows环境
        if (!ExitHandler.isExit() && !isWindowsOs()) {
            // The check is skipped when an exit is already under way, and the application keeps
            // running unless the tip reports a cancel.
            boolean isCancel = TrayBubbleTips.systemWindowsEvent(
                I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.SYSTEM_GUI_CONTENT));
            if (isCancel) {
                // The exit flag is set before exitApp is called.
                ExitHandler.setExit(true);
                ExitHandler.exitApp();
            }
        }
    }

    /**
     * Matching is a case-insensitive substring test, so a configured "windows" accepts an os.name
     * of "Windows 10". A missing or blank setting splits to null or an empty array, which counts
     * as unsupported.
     */
    private boolean isWindowsOs() {
        String systemType = System.getProperty("os.name");
        String supportSystemTypeStr = ConfigServiceHandler.getInstance().get("startup.support.system.type");
        String[] supportSystemArrays = StringUtils.split(supportSystemTypeStr, ",");
        if (ArrayUtils.isEmpty(supportSystemArrays)) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "support system config is blank");
            return false;
        }
        boolean isSupportSystem = Arrays.asList(supportSystemArrays)
            .stream()
            .anyMatch(windowsName -> StringUtils.containsIgnoreCase(systemType, windowsName));
        if (!isSupportSystem) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "ics lite start doesn't support this system type : {0} ", systemType);
        }
        return isSupportSystem;
    }
}
