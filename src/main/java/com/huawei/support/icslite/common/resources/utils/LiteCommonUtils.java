/*
 * Opens a web address in the system browser through java.awt.Desktop, logging instead of throwing
 * when the address cannot be parsed or opened.
 */
package com.huawei.support.icslite.common.resources.utils;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * 公共工具
 */
public class LiteCommonUtils {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(LiteCommonUtils.class);

    private LiteCommonUtils() {
    }

    /**
     * 在默认浏览器中打开页面
     *
     * @param url 页面地址
     */
    public static void openHtml(String url) {
        try {
            // A malformed address fails at new URI before any browser starts. Both checked
            // exceptions are logged with the address, and the call returns normally.
            Desktop.getDesktop().browse(new URI(url));
        } catch (IOException | URISyntaxException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "Open html failed: {0}", e, url);
        }
    }
}
