/*
 * Exercises start-up steps against the shared test root. Settings init keeps values already in the
 * file and adds defaults. Migration merges an old properties file into the settings and deletes
 * it. A flag appended to the file by another writer is seen only through getFromFile. The
 * readiness check runs against a local JDK HttpServer that answers each path differently. The
 * splash wait loop is driven by reflection with a future that already reports a failed launch.
 */
package com.huawei.support.icslite.tray;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.support.icslite.common.service.impl.IcsCommonServiceHandler;
import com.huawei.support.icslite.config.init.ConfigInitHandler;
import com.huawei.support.icslite.config.migration.ConfigMigrationBroker;
import com.huawei.support.icslite.config.service.impl.ConfigServiceHandler;
import com.huawei.support.icslite.tray.server.TomcatUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.swing.JProgressBar;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Start: the settings are created and migrated, the readiness check asks the web
 * application until it answers with the success code, and the splash stops waiting when Tomcat
 * could not be launched.
 */
class StartupTest {
    private final ConfigServiceHandler config = ConfigServiceHandler.getInstance();

    @BeforeAll
    static void prepare() {
        TestRoot.prepare();
    }

    @Test
    void settingsAreCreatedCompletedAndMigrated() throws IOException {
        File configFile = config.getConfigFile();
        // The file is cut to two keys, so init must add the rest, such as the Windows system type,
        // without losing 127.0.0.2.
        FileUtils.writeStringToFile(configFile, "system.lang=zh\nsystem.open.httpIpInfo=127.0.0.2\n",
                StandardCharsets.UTF_8);
        ConfigInitHandler.getInstance().init();
        Properties saved = ConfigServiceHandler.readProperties(configFile);
        assertEquals("127.0.0.2", saved.getProperty("system.open.httpIpInfo"));
        assertEquals("Windows", saved.getProperty("startup.support.system.type"));
        assertEquals("false", config.get("system.old.encryptData.migrated"));

        File oldFile = new File(IcsCommonServiceHandler.getInstance().getSysProgramDataPath() + "icslite.properties");
        FileUtils.writeStringToFile(oldFile, "system.open.httpIpInfo=127.0.0.1\n", StandardCharsets.UTF_8);
        ConfigMigrationBroker.getInstance().init();
        ConfigMigrationBroker.getInstance().execute();
        assertFalse(oldFile.exists());
        assertEquals("127.0.0.1", config.get("system.open.httpIpInfo"));
        assertEquals("zh", ConfigServiceHandler.readProperties(configFile).getProperty("system.lang"));

        // The web application marks its data migration in the file; only getFromFile sees it.
        FileUtils.writeStringToFile(configFile, "system.old.encryptData.migrated=true\n", StandardCharsets.UTF_8,
                true);
        assertEquals("true", config.getFromFile("system.old.encryptData.migrated"));
        assertEquals("false", config.get("system.old.encryptData.migrated"));
        // A set after the outside append must not overwrite the file's true with the false still
        // held in memory; the last assertion proves it.
        config.set("system.lang", "en");
        assertEquals("true", config.getFromFile("system.old.encryptData.migrated"));
    }

    @Test
    void readinessCheckNeedsTheSuccessCode() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only a path ending in /check answers code 0. /empty has no body, /page is HTML, and
            // anything else answers code 1, so each false case isolates one way to fail.
            String answer = path.endsWith("/check") ? "{\"code\":0}" : path.endsWith("/empty") ? "" : "{\"code\":1}";
            byte[] body = (path.endsWith("/page") ? "<html>starting</html>" : answer).getBytes(StandardCharsets.UTF_8);
            // Every reply is status 200, so success has to come from the body's code, not the HTTP
            // status.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertTrue(TomcatUtils.connectionCheckUrl(base + "/icslite/sys/message/check"));
            assertFalse(TomcatUtils.connectionCheckUrl(base + "/icslite/other"));
            assertFalse(TomcatUtils.connectionCheckUrl(base + "/icslite/empty"));
            assertFalse(TomcatUtils.connectionCheckUrl(base + "/icslite/page"));
        } finally {
            server.stop(0);
        }
        // With the server stopped, the same URL must give false rather than throw, and so must an
        // empty URL.
        assertFalse(TomcatUtils.connectionCheckUrl(base + "/icslite/sys/message/check"));
        assertFalse(TomcatUtils.connectionCheckUrl(""));
    }

    @Test
    void splashEndsWhenTomcatCannotBeLaunched() throws ReflectiveOperationException {
        // The splash is a window, which a headless run can't build: its wait loop runs on an
        // instance made without the constructor, with only the progress bar that the loop paints.
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        // allocateInstance skips the constructor, so no window is built and every field but
        // progress stays null or zero.
        Object splash = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, IcsLiteSplash.class);
        Field progress = IcsLiteSplash.class.getDeclaredField("progress");
        progress.setAccessible(true);
        progress.set(splash, new JProgressBar());
        Method process = IcsLiteSplash.class.getDeclaredMethod("traySplashProcess", Future.class);
        process.setAccessible(true);
        // The future is already completed with false, which is the failed-launch case. The
        // preemptive timeout fails the test instead of hanging it if the loop keeps waiting.
        assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> process.invoke(splash, CompletableFuture.completedFuture(false)));
    }
}
