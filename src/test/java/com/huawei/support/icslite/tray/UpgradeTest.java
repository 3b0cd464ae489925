/*
 * Drives the upgrade hand-off with a real child process. Writing upgrade/upgradeOperate.txt makes
 * checkUpgradeFile true. startUpgrader launches the executable copied into upgrader/, and that
 * process must remove the marker and write upgrader.pid under ProgramData. exitUpgrader must then
 * make that file disappear.
 */
package com.huawei.support.icslite.tray;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.support.icslite.common.service.impl.IcsCommonServiceHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Upgrade: the marker starts the upgrader through cmd, and taskkill stops it.
 */
class UpgradeTest {
    @BeforeAll
    static void prepare() {
        TestRoot.prepare();
    }

    @Test
    void markerStartsTheUpgraderAndTheNextStartStopsIt() throws IOException, InterruptedException {
        assertFalse(IcsLiteSplash.checkUpgradeFile());
        TestRoot.write("upgrade/upgradeOperate.txt", "");
        assertTrue(IcsLiteSplash.checkUpgradeFile());
        File upgrader = new File(TestRoot.ROOT, "upgrader/upgrader.exe");
        // Copied from the stubs folder two levels above the test root, then marked executable.
        FileUtils.copyFile(new File(TestRoot.ROOT, "../../stubs/upgrader.exe"), upgrader);
        assertTrue(upgrader.setExecutable(true));
        File pidFile = new File(System.getenv("ProgramData"), "upgrader.pid");

        IcsCommonServiceHandler.getInstance().startUpgrader();
        try {
            // Polls at most 50 times every 100 ms, about five seconds, for the marker to vanish.
            for (int i = 0; i < 50 && IcsLiteSplash.checkUpgradeFile(); i++) {
                TimeUnit.MILLISECONDS.sleep(100);
            }
            assertFalse(IcsLiteSplash.checkUpgradeFile());
            assertTrue(pidFile.exists());
            IcsCommonServiceHandler.getInstance().exitUpgrader();
            assertFalse(pidFile.exists());
        } finally {
            // An upgrader left running would hold the output of the test JVM open.
            if (pidFile.exists()) {
                // A pid file still present means exitUpgrader did not stop the process, so it is
                // killed by its recorded id.
                new ProcessBuilder("kill", FileUtils.readFileToString(pidFile, StandardCharsets.UTF_8).trim())
                        .start().waitFor();
            }
        }
    }
}
