/*
 * Holds the tray's display texts for one language, loaded from a classpath bundle. Texts are
 * looked up by key, with the key itself as the fallback.
 */
package com.huawei.support.icslite.i18n.init;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

/**
 * 托盘多语资源
 */
public enum I18nResources {
    INSTANCE;

    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(I18nResources.class);

    private final Properties resources = new Properties();

    /**
     * 按语言加载资源，zh为中文，其他为英文
     *
     * @param language 语言
     */
    public void initResourceBundle(String language) {
        // Only the exact string zh selects Chinese; null, zh_CN and en all give English.
        String bundle = StringUtils.equals("zh", language) ? "i18n/tray_zh.properties" : "i18n/tray_en.properties";
        // Cleared first, so switching language keeps no key from the previous bundle.
        resources.clear();
        try (InputStream inputStream = I18nResources.class.getClassLoader().getResourceAsStream(bundle)) {
            // Read through a UTF-8 reader, because load on the raw stream would decode the bytes
            // as ISO-8859-1.
            resources.load(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // After a failure the table stays empty, so every lookup returns its key.
            CodeCCUtils.INSTANCE.errorLog(LOG, "Load resource {0} failed.", e, bundle);
        }
    }

    /**
     * 获取资源内容，没有时返回key本身
     *
     * @param key 资源key
     * @return 资源内容
     */
    public String getValueByKey(String key) {
        // Example: with no entry for tray.exit, the text returned is tray.exit.
        return resources.getProperty(key, key);
    }
}
