/*
 * Writes the IcsLite value under the Run key with reg, replaces it with the command from
 * CmdCharacterUtils, and checks that it reads back unchanged.
 */
package com.huawei.support.icslite.tray;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.support.icslite.common.constant.RegistryConstants;
import com.huawei.support.icslite.common.resources.utils.CmdCharacterUtils;
import com.huawei.support.icslite.common.utils.WinRegistryUtil;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Auto run: the Run value is read and written through reg.
 */
class AutoRunTest {
    @BeforeAll
    static void prepare() {
        TestRoot.prepare();
    }

    @Test
    void runValueIsWrittenAndReadBack() {
        String run = RegistryConstants.REGISTY_WINDOWS_RUN_PATH;
        // Starts from a state with no such value, which the query reports as null.
        assertNull(WinRegistryUtil.queryWinRegistryValueContent(run, "IcsLite", "REG_SZ"));
        WinRegistryUtil.updateWinRegistry(run, "IcsLite", "REG_SZ", "\"C:\\old path\\IcsLite.exe\"");
        String autoRunPath = CmdCharacterUtils.getAutoRunPath();
        // The expected launcher path is TestRoot.ROOT joined with /IcsLite.exe.
        assertEquals("\"" + TestRoot.ROOT.getPath() + "/IcsLite.exe\" launchparam=ICSLiteAutoStart", autoRunPath);
        WinRegistryUtil.updateWinRegistry(run, "IcsLite", "REG_SZ", autoRunPath);
        // The read-back keeps the quotes and the parameter, because the query returns everything
        // after REG_SZ.
        assertEquals(autoRunPath, WinRegistryUtil.queryWinRegistryValueContent(run, "IcsLite", "REG_SZ"));
        // The same name under the application's own key stays absent.
        assertNull(WinRegistryUtil.queryWinRegistryValueContent(RegistryConstants.LITE_REGISTY_PATH, "IcsLite", "REG_SZ"));
    }
}
