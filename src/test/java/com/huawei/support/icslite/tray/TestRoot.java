/*
 * Lays out the application root shared by all tests, once per JVM. prepare deletes folders left by
 * earlier runs and writes a server.xml with an AJP and an HTTP connector. It then initializes the
 * settings and the English resources. Every test class calls it in @BeforeAll, and later calls
 * return at once.
 */
package com.huawei.support.icslite.tray;

import com.huawei.support.icslite.config.init.ConfigInitHandler;
import com.huawei.support.icslite.i18n.init.I18nResources;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/**
 * The app root of the tests: the working directory (target/test-root, set by surefire), laid
 * anew once per run with a server.xml and the settings file, before any class reads them.
 */
final class TestRoot {
    /**
     * Taken from user.dir, so every path depends on the directory the run starts in.
     */
    static final File ROOT = new File(System.getProperty("user.dir"));

    static final int PORT = 51250;

    private static boolean prepared;

    private TestRoot() {
    }

    /**
     * synchronized with the flag so only one caller lays out the root. The flag is set last, so a
     * failure part way lets the next call start over.
     */
    static synchronized void prepare() {
        if (prepared) {
            return;
        }
        for (String name : new String[] {"config", "tomcat", "signature", "upgrade", "upgrader", "ProgramData"}) {
            FileUtils.deleteQuietly(new File(ROOT, name));
        }
        write("tomcat/conf/server.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Server port=\"-1\">\n"
                + "  <Service name=\"Catalina\">\n    <Connector port=\"8009\" protocol=\"AJP/1.3\"/>\n"
                + "    <Connector port=\"" + PORT + "\" protocol=\"HTTP/1.1\"/>\n  </Service>\n</Server>\n");
        ConfigInitHandler.getInstance().init();
        I18nResources.INSTANCE.initResourceBundle("en");
        prepared = true;
    }

    static File write(String path, String content) {
        File file = new File(ROOT, path);
        try {
            FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }
}
