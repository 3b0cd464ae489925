/*
 * Checks the tray menu against both resource bundles. Every dotted constant of
 * TrayDescripConstants, plus the two mail keys, must resolve in Chinese and English. The ten rows
 * must have distinct translated labels and open pages under the local web address. The feedback
 * mail link must be percent-encoded. Switching language changes shared state, so the @AfterEach
 * puts English back for the next test.
 */
package com.huawei.support.icslite.tray;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.support.icslite.i18n.init.I18nResources;
import com.huawei.support.icslite.tray.component.TrayPanelEnum;
import com.huawei.support.icslite.tray.constant.TrayDescripConstants;
import com.huawei.support.icslite.tray.utils.TrayUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The tray menu: ten rows in both languages, each page row opening its address
 * and the feedback row an encoded mail.
 */
class TrayMenuTest {
    @BeforeAll
    static void prepare() {
        TestRoot.prepare();
    }

    @AfterEach
    void english() {
        I18nResources.INSTANCE.initResourceBundle("en");
    }

    @Test
    void bothLanguagesHoldEveryKey() throws IllegalAccessException {
        List<String> keys = new ArrayList<>();
        for (Field field : TrayDescripConstants.class.getFields()) {
            String value = (String) field.get(null);
            // Only values containing a dot count as bundle keys; a public field that is not a
            // String would fail the cast.
            if (value.contains(".")) {
                keys.add(value);
            }
        }
        keys.add("common.mailto.subject");
        keys.add("common.mailto.body");
        I18nResources.INSTANCE.initResourceBundle("zh");
        List<String> chinese = new ArrayList<>();
        keys.forEach(key -> chinese.add(I18nResources.INSTANCE.getValueByKey(key)));
        I18nResources.INSTANCE.initResourceBundle("en");
        for (int i = 0; i < keys.size(); i++) {
            String english = I18nResources.INSTANCE.getValueByKey(keys.get(i));
            // A lookup that returns the key itself is treated here as a missing translation.
            assertNotEquals(keys.get(i), english);
            assertNotEquals(keys.get(i), chinese.get(i));
            // Only menu labels must differ between the languages; the other texts may match.
            if (keys.get(i).startsWith("tray.menu.")) {
                assertNotEquals(english, chinese.get(i));
            }
        }
    }

    @Test
    void menuRowsOpenTheirPages() {
        TrayPanelEnum[] rows = TrayPanelEnum.values();
        assertEquals(10, rows.length);
        String pages = IcsMenuHandler.getInstance().getHttpInfo() + "/icslite/";
        assertTrue(pages.startsWith("http://127.0.0.1:"));
        Set<String> labels = new HashSet<>();
        for (TrayPanelEnum row : rows) {
            assertEquals(row == TrayPanelEnum.TRAY_TIP_EXIT, row.isLast());
            // Feedback and exit have no page address; every other row must open under /icslite/ of
            // the local address.
            if (row == TrayPanelEnum.TRAY_TIP_FEEDBAC || row == TrayPanelEnum.TRAY_TIP_EXIT) {
                assertNull(row.getOpenUrl());
            } else {
                assertTrue(row.getOpenUrl().startsWith(pages), row.getOpenUrl());
            }
            labels.add(row.getText());
        }
        // Ten distinct labels mean no two rows share a text.
        assertEquals(10, labels.size());
        labels.forEach(label -> assertFalse(label.startsWith("tray.menu."), label));
    }

    @Test
    void feedbackMailIsEncoded() throws UnsupportedEncodingException {
        I18nResources.INSTANCE.initResourceBundle("zh");
        TrayUtils.buildFeedBack();
        String page = TrayUtils.getFeedbackPage();
        assertTrue(page.startsWith("mailto:feedback@docs.example?subject="), page);
        // Printable ASCII only: no raw space and no "+" for one.
        assertTrue(page.matches("[\\x21-\\x2a\\x2c-\\x7e]+"), page);
        // The subject lies between "subject=" (8 characters) and "&body="; the body starts 6
        // characters after "&body=". Each part must decode to its bundle text.
        String subject = page.substring(page.indexOf("subject=") + 8, page.indexOf("&body="));
        assertEquals(I18nResources.INSTANCE.getValueByKey("common.mailto.subject"), URLDecoder.decode(subject, "UTF-8"));
        assertEquals(I18nResources.INSTANCE.getValueByKey("common.mailto.body"),
                URLDecoder.decode(page.substring(page.indexOf("&body=") + 6), "UTF-8"));
        I18nResources.INSTANCE.initResourceBundle("en");
        TrayUtils.buildFeedBack();
        // In English the subject's spaces must come out as %20.
        assertTrue(TrayUtils.getFeedbackPage().contains("subject=ICS%20Lite%20feedback"), TrayUtils.getFeedbackPage());
    }
}
