/*
 * Loads the configuration file, then fills in every key that the classpath default
 * config/icslite.properties has but the file lacks. Existing values are never replaced. Each
 * missing key is written through ConfigServiceHandler.set, which rewrites the file once per key.
 */
package com.huawei.support.icslite.config.init;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icslite.config.service.impl.ConfigServiceHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 配置初始化：缺少的配置项从jar中的默认配置补齐
 */
public class ConfigInitHandler {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(ConfigInitHandler.class);

    private static final String DEFAULT_CONFIG = "config/icslite.properties";

    private ConfigInitHandler() {
    }

    private static class ConfigInitHandlerHolder {
        private static final ConfigInitHandler INSTANCE = new ConfigInitHandler();
    }

    /**
     * ConfigInitHandler单例对象
     *
     * @return ConfigInitHandler
     */
    public static ConfigInitHandler getInstance() {
        return ConfigInitHandlerHolder.INSTANCE;
    }

    /**
     * 创建或补齐配置文件并加载
     */
    public void init() {
        ConfigServiceHandler configService = ConfigServiceHandler.getInstance();
        // Loading first is required because get reads only the in-memory copy. Without it every
        // default would look missing and overwrite the values in the file.
        configService.load();
        Properties defaults = new Properties();
        try (InputStream inputStream = ConfigInitHandler.class.getClassLoader().getResourceAsStream(DEFAULT_CONFIG)) {
            defaults.load(inputStream);
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "Read default config failed.", e);
        }
        for (String key : defaults.stringPropertyNames()) {
            // Example: defaults a=1 and b=2 with a file holding a=9 leave a=9 and add b=2.
            if (configService.get(key) == null) {
                configService.set(key, defaults.getProperty(key));
            }
        }
    }
}
