/*
 * Gives the tray UI icons loaded from the classpath and a mailto link for feedback. The link is
 * built once by the static initializer from localized subject and body texts, URL-encoded, and
 * kept in a static field that getFeedbackPage returns. Calling buildFeedBack again rebuilds the
 * link from the current resource values. If encoding throws, the field keeps its earlier value,
 * which is null until a build succeeds.
 */
package com.huawei.support.icslite.tray.utils;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icslite.i18n.init.I18nResources;
import com.huawei.wsf.core.HWEncoder;

import java.net.URL;

import javax.swing.ImageIcon;

import org.owasp.esapi.errors.EncodingException;

/**
 * Tray util
 *
 */
public class TrayUtils {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(TrayUtils.class);

    private static String feedbackPage;

    static {
        buildFeedBack();
    }

    private TrayUtils() {
    }

    /**
     * create image icon
     */
    public static ImageIcon createImageIcon(String path) {
        ClassLoader classLoader = TrayUtils.class.getClassLoader();
        // ClassLoader.getResource resolves the path from the classpath root, so a path with a
        // leading slash is not found and yields null.
        URL resource = classLoader.getResource(path);
        if (resource == null) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "Failed to obtain the image icon.");
            // Callers receive null for a missing image and must check it before passing the icon
            // to Swing.
            return null;
        }
        return new ImageIcon(resource);
    }

    /**
     * build feed back
     */
    public static void buildFeedBack() {
        String email = "feedback@docs.example";

        String subject = I18nResources.INSTANCE.getValueByKey("common.mailto.subject");

        String body = I18nResources.INSTANCE.getValueByKey("common.mailto.body");
        try {
            feedbackPage = "mailto:" + email + "?subject=" + HWEncoder.encodeForURL(subject) + "&body="
                    + HWEncoder.encodeForURL(body);

            // Every '+' in the encoded text becomes %20, so a form-style encoded space is shown as
            // a space by mail clients instead of a literal plus; a real plus in the text is
            // already encoded and is unaffected.
            feedbackPage = feedbackPage.replace("+", "%20");
        } catch (EncodingException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "feedback encoding failed.", e);
        }
    }

    /**
     * get feed back page
     */
    public static String getFeedbackPage() {
        return feedbackPage;
    }
}
