/*
 * Moves settings from an old properties file under the ProgramData folder into the current
 * configuration, then deletes that file. init must run first: it records the file if present, and
 * execute does nothing while none is recorded. Old values overwrite current ones key by key
 * through ConfigServiceHandler.
 */
package com.huawei.support.icslite.config.migration;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icscbb.util.file.IcsFileUtils;
import com.huawei.support.icslite.common.service.impl.IcsCommonServiceHandler;
import com.huawei.support.icslite.config.service.impl.ConfigServiceHandler;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

/**
 * 历史配置迁移：早期版本把配置文件放在ProgramData目录下
 */
public class ConfigMigrationBroker {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(ConfigMigrationBroker.class);

    private static final String OLD_CONFIG_NAME = "icslite.properties";

    /**
     * 待迁移的历史配置文件，没有时为null
     */
    private File oldConfigFile;

    private ConfigMigrationBroker() {
    }

    private static class ConfigMigrationBrokerHolder {
        private static final ConfigMigrationBroker INSTANCE = new ConfigMigrationBroker();
    }

    /**
     * ConfigMigrationBroker单例对象
     *
     * @return ConfigMigrationBroker
     */
    public static ConfigMigrationBroker getInstance() {
        return ConfigMigrationBrokerHolder.INSTANCE;
    }

    /**
     * 查找历史配置文件
     */
    public void init() {
        // Example: ProgramData C:\ProgramData gives C:\ProgramData\IcsLite\icslite.properties.
        File file = FileUtils.getFile(IcsCommonServiceHandler.getInstance().getSysProgramDataPath() + OLD_CONFIG_NAME);
        oldConfigFile = file.exists() ? file : null;
    }

    /**
     * 将历史配置覆盖到当前配置并删除历史配置文件
     */
    public void execute() {
        if (oldConfigFile == null) {
            return;
        }
        Properties oldProperties = ConfigServiceHandler.readProperties(oldConfigFile);
        for (String key : oldProperties.stringPropertyNames()) {
            // Each set rewrites the config file, so the values taken over are saved even if the
            // deletion below fails.
            ConfigServiceHandler.getInstance().set(key, oldProperties.getProperty(key));
        }
        try {
            IcsFileUtils.deleteFile(oldConfigFile);
            CodeCCUtils.INSTANCE.infoLog(LOG, "Config migrated from {0}", oldConfigFile.getPath());
        } catch (IOException e) {
            // The old file then stays, so a later init and execute copy its values over the
            // current ones again.
            CodeCCUtils.INSTANCE.errorLog(LOG, "Delete old config failed.", e);
        }
    }
}
