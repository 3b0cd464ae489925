/*
 * Runs FileCompleteDetection and ValidPathDetection against files written under TestRoot. It first
 * uses a checksum list that matches, then breaks the check in four ways.
 */
package com.huawei.support.icslite.tray;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.support.icslite.tray.predetection.impl.FileCompleteDetection;
import com.huawei.support.icslite.tray.predetection.impl.ValidPathDetection;

import java.awt.HeadlessException;
import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * When the web application never answers: the file check passes quietly over intact
 * files and otherwise shows its dialog (headless here, so the dialog throws); a valid install
 * path passes.
 */
class AfterStartupChecksTest {
    // SHA-256 of "ok\n"
    private static final String OK_HASH = "DC51B8C96C2D745DF3BD5590D990230A482FD247123599548E0632FDBF97FC22";

    @BeforeAll
    static void prepare() {
        TestRoot.prepare();
    }

    @Test
    void fileCheckAndInstallPath() {
        TestRoot.write("tomcat/bin/startup.bat", "ok\n");
        // The checksum list names the digest algorithm and maps the file's path, relative to the
        // root with a leading slash, to its expected upper-case hash.
        TestRoot.write("signature/filecheckSum", "{\"DigestAlgorithms\":\"SHA-256\",\"Time\":\"now\","
                + "\"/tomcat/bin/startup.bat\":\"" + OK_HASH + "\"}");
        // Neither call throws here, which is how the test sees that no dialog was shown.
        new FileCompleteDetection().executeDetection();
        new ValidPathDetection().executeDetection();

        TestRoot.write("tomcat/bin/startup.bat", "changed\n");
        // The content no longer matches the listed hash.
        assertThrows(HeadlessException.class, () -> new FileCompleteDetection().executeDetection());
        FileUtils.deleteQuietly(new File(TestRoot.ROOT, "tomcat/bin/startup.bat"));
        // A listed file that is missing.
        assertThrows(HeadlessException.class, () -> new FileCompleteDetection().executeDetection());
        TestRoot.write("signature/filecheckSum", "");
        // An empty checksum list.
        assertThrows(HeadlessException.class, () -> new FileCompleteDetection().executeDetection());
        FileUtils.deleteQuietly(new File(TestRoot.ROOT, "signature"));
        // No checksum list at all.
        assertThrows(HeadlessException.class, () -> new FileCompleteDetection().executeDetection());
    }
}
