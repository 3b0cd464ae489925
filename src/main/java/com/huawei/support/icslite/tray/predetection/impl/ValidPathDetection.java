/*
 * After startup, checks that the startup executable path contains only allowed characters; if it
 * does not, a message tip is shown and the application exits.
 */
package com.huawei.support.icslite.tray.predetection.impl;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icslite.common.service.impl.IcsCommonServiceHandler;
import com.huawei.support.icslite.i18n.init.I18nResources;
import com.huawei.support.icslite.tray.ExitHandler;
import com.huawei.support.icslite.tray.constant.TrayDescripConstants;
import com.huawei.support.icslite.tray.messages.TrayBubbleTips;
import com.huawei.support.icslite.tray.predetection.DetectionChain;

import java.util.regex.Pattern;

/**
 * 检测安装路径是否合规
 */
public class ValidPathDetection implements DetectionChain {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(ValidPathDetection.class);

    /**
     * 有效字符
     */
    private static final Pattern PATTERN = Pattern.compile("^[A-Za-z0-9\u4e00-\u9fa5\\h()-_~`@#$='.]*$");

    @Override
    public boolean applyCheck(String flag) {
        return AFTER_STARTUP.equals(flag);
    }

    @Override
    public void executeDetection() {
        // The whole path must match. Inside the character class, )-_ forms a range from ')' to
        // '_', which also admits ':' and '\'. As a result, a path such as C:\Program Files
        // (x86)\app.exe matches, with the space accepted by \h.
        if (PATTERN.matcher(IcsCommonServiceHandler.getInstance().getStartupExePath()).matches()) {
            return;
        }
        // Unlike the system check, the user gets no choice here: the tip is followed straight away
        // by the exit.
        TrayBubbleTips.systemWindowsMessageTip(
            I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_VALID_PATH_CONTENT));
        ExitHandler.setExit(true);
        CodeCCUtils.INSTANCE.errorLog(LOG, "ICS Lite exitApp.");
        ExitHandler.exitApp();
    }
}
