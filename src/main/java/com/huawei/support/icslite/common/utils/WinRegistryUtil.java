/*
 * Reads and writes Windows registry values by running reg directly and parsing its text output.
 * Both public methods go through execReg, which waits for reg and returns output lines only on
 * exit code 0, so a failed query looks like a missing value.
 */
package com.huawei.support.icslite.common.utils;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Windows注册表工具，通过reg命令读写
 */
public class WinRegistryUtil {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(WinRegistryUtil.class);

    private WinRegistryUtil() {
    }

    /**
     * 查询注册表值
     *
     * @param path 注册表路径
     * @param name 值名称
     * @param type 值类型，如REG_SZ
     * @return 值内容，不存在时返回null
     */
    public static String queryWinRegistryValueContent(String path, String name, String type) {
        List<String> lines = execReg(Arrays.asList("reg", "query", path, "/v", name));
        // reg prints the value as "    <name>    <type>    <data>".
        for (String line : lines) {
            String valueLine = line.trim();
            if (valueLine.startsWith(name) && valueLine.contains(type)) {
                // Example: the line IcsLite REG_SZ "C:\a b\IcsLite.exe" launchparam=x yields "C:\a
                // b\IcsLite.exe" launchparam=x, which is the text after the first occurrence of
                // the type, trimmed.
                return valueLine.substring(valueLine.indexOf(type) + type.length()).trim();
            }
        }
        // Also reached when reg failed, because execReg then returns no lines.
        return null;
    }

    /**
     * 写入注册表值，已存在时覆盖
     *
     * @param path  注册表路径
     * @param name  值名称
     * @param type  值类型
     * @param value 值内容
     */
    public static void updateWinRegistry(String path, String name, String type, String value) {
        // /f overwrites without a prompt. The outcome is only logged, not returned.
        execReg(Arrays.asList("reg", "add", path, "/v", name, "/t", type, "/d", value, "/f"));
    }

    // 执行reg命令，返回成功时的输出行，失败时为空
    private static List<String> execReg(List<String> command) {
        try {
            // Run without cmd, so each list item reaches reg as one argument even when it contains
            // spaces. Error output is merged so that a single read drains both streams.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            List<String> lines;
            try (InputStream inputStream = process.getInputStream()) {
                // All output is read before waitFor, so reg cannot stall on a full pipe. The
                // platform default charset is used.
                lines = IOUtils.readLines(inputStream, Charset.defaultCharset());
            }
            if (process.waitFor() == 0) {
                return lines;
            }
            // command.get(1) is the subcommand, such as query or add.
            CodeCCUtils.INSTANCE.warnLog(LOG, "reg {0} failed: {1}", command.get(1), StringUtils.join(lines, " "));
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "reg {0} error.", e, command.get(1));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            CodeCCUtils.INSTANCE.errorLog(LOG, "reg {0} interrupted.", e, command.get(1));
        }
        return Collections.emptyList();
    }
}
