/*
 * Keeps the settings of config/icslite.properties under the application root in memory and writes
 * changes back to that file, which the web application also edits. get answers from the copy
 * filled by load, getFromFile reads the file anew, and set updates both the copy and the file.
 * Methods touching the copy are synchronized on the single instance. readProperties is static and
 * is shared with the migration code.
 */
package com.huawei.support.icslite.config.service.impl;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icslite.common.service.impl.IcsCommonServiceHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

/**
 * 配置服务：配置文件位于应用根目录的config目录下，与Web应用共用
 */
public class ConfigServiceHandler {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(ConfigServiceHandler.class);

    private static final String CONFIG_PATH = "config" + File.separator + "icslite.properties";

    /**
     * 已加载的配置
     */
    private final Properties properties = new Properties();

    private ConfigServiceHandler() {
    }

    private static class ConfigServiceHandlerHolder {
        private static final ConfigServiceHandler INSTANCE = new ConfigServiceHandler();
    }

    /**
     * ConfigServiceHandler单例对象
     *
     * @return ConfigServiceHandler
     */
    public static ConfigServiceHandler getInstance() {
        return ConfigServiceHandlerHolder.INSTANCE;
    }

    /**
     * 配置文件
     *
     * @return File
     */
    public File getConfigFile() {
        return FileUtils.getFile(IcsCommonServiceHandler.getInstance().getAppRootDir() + File.separator + CONFIG_PATH);
    }

    /**
     * 从配置文件加载配置
     */
    public synchronized void load() {
        // Clearing first drops keys that were removed from the file since the last load.
        properties.clear();
        properties.putAll(readProperties(getConfigFile()));
    }

    /**
     * 获取已加载的配置值
     *
     * @param key 配置项
     * @return 配置值
     */
    public synchronized String get(String key) {
        return properties.getProperty(key);
    }

    /**
     * 重新读取配置文件获取配置值，Web应用会写入该文件
     *
     * @param key 配置项
     * @return 配置值
     */
    public String getFromFile(String key) {
        // Not synchronized and independent of the loaded copy, so it sees changes the web
        // application made since load.
        return readProperties(getConfigFile()).getProperty(key);
    }

    /**
     * 设置配置值并写入配置文件
     *
     * @param key   配置项
     * @param value 配置值
     */
    public synchronized void set(String key, String value) {
        // The copy changes even if writing the file below fails.
        properties.setProperty(key, value);
        // The file is read anew so that what the web application wrote there stays.
        File configFile = getConfigFile();
        Properties fileProperties = readProperties(configFile);
        fileProperties.setProperty(key, value);
        // openOutputStream creates a missing config directory. store writes a date comment line
        // and drops any comments the file had, because Properties keeps none.
        try (OutputStream outputStream = FileUtils.openOutputStream(configFile)) {
            fileProperties.store(outputStream, null);
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "Save config {0} failed.", e, key);
        }
    }

    /**
     * 读取属性文件，文件不存在或读取失败时为空
     *
     * @param file 属性文件
     * @return Properties
     */
    public static Properties readProperties(File file) {
        Properties fileProperties = new Properties();
        // A missing file yields empty properties without a log entry.
        if (!file.exists()) {
            return fileProperties;
        }
        try (InputStream inputStream = FileUtils.openInputStream(file)) {
            fileProperties.load(inputStream);
        } catch (IOException e) {
            // Logged by file name only; the method returns instead of throwing.
            CodeCCUtils.INSTANCE.errorLog(LOG, "Read config file {0} failed.", e, file.getName());
        }
        return fileProperties;
    }
}
