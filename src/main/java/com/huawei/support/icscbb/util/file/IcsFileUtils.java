/*
 * File helpers built on commons-io: delete a file or a whole directory tree when present, and read
 * a whole file as UTF-8, falling back to a given text on any read error.
 */
package com.huawei.support.icscbb.util.file;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/**
 * 文件工具
 */
public class IcsFileUtils {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(IcsFileUtils.class);

    private IcsFileUtils() {
    }

    /**
     * 删除文件或整个目录，不存在时不做处理
     *
     * @param file 文件或目录
     * @throws IOException 删除失败
     */
    public static void deleteFile(File file) throws IOException {
        if (file.exists()) {
            // forceDelete removes a directory with everything under it and throws IOException if
            // anything remains. The exists check makes a missing path a no-op.
            FileUtils.forceDelete(file);
        }
    }

    /**
     * 读取文件的UTF-8内容
     *
     * @param path           文件路径
     * @param defaultContent 读取失败时的默认内容
     * @return 文件内容
     */
    public static String readFileContent(String path, String defaultContent) {
        try {
            return FileUtils.readFileToString(FileUtils.getFile(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file lands here too, because FileNotFoundException is an IOException. Only
            // the path is logged, then defaultContent is returned.
            CodeCCUtils.INSTANCE.errorLog(LOG, "Read file failed: {0}", path);
            return defaultContent;
        }
    }
}
