/*
 * Verifies after startup that installed files match a JSON checksum manifest, and shows a tip
 * linking to the feedback page when they do not. completeCheck reads the manifest under the
 * application root and drops its metadata keys. It passes the remaining map of relative path to
 * hash to verifyProcess. verifyProcess hashes each listed file with SHA-256 through getHash and
 * compares the result with the stored value. An empty manifest, or the first missing or mismatched
 * file, fails the whole check.
 */
package com.huawei.support.icslite.tray.predetection.impl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icscbb.util.file.IcsFileUtils;
import com.huawei.support.icslite.common.service.impl.IcsCommonServiceHandler;
import com.huawei.support.icslite.i18n.init.I18nResources;
import com.huawei.support.icslite.tray.constant.IcsLiteFrameConstants;
import com.huawei.support.icslite.tray.constant.TrayConstants;
import com.huawei.support.icslite.tray.constant.TrayDescripConstants;
import com.huawei.support.icslite.tray.messages.TrayBubbleTips;
import com.huawei.support.icslite.tray.predetection.DetectionChain;
import com.huawei.support.icslite.tray.utils.TrayUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.annotation.adapters.HexBinaryAdapter;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 文件完整性校验
 *
 */
public class FileCompleteDetection implements DetectionChain {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(FileCompleteDetection.class);

    /**
     * Lets fastjson deserialize the manifest into a HashMap of string keys and values; the
     * anonymous subclass keeps the generic type available at runtime.
     */
    private static final TypeReference<HashMap<String, String>> MAP_TYPE_REFERENCE = new TypeReference<HashMap<String, String>>() {
    };

    @Override
    public boolean applyCheck(String flag) {
        return AFTER_STARTUP.equals(flag);
    }

    @Override
    public void executeDetection() {
        // Returns quietly when every listed file exists and its hash matches; otherwise the
        // feedback jump tip is shown.
        if (completeCheck()) {
            return;
        }

        String link = I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_GUI_LINK);
        TrayUtils.buildFeedBack();
        TrayBubbleTips.isJumpWindowsEvent(
                I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.FILE_CHECK_GUI_CONTENT),
                TrayUtils.getFeedbackPage(), TrayConstants.JUMP_TYPE_FEEDBACK, link);
    }

    private boolean completeCheck() {
        String fileCheckPath = IcsCommonServiceHandler.getInstance().getAppRootDir() + File.separator + IcsLiteFrameConstants.FILECHECKSUM_PATH;
        String content = IcsFileUtils.readFileContent(fileCheckPath, "{}");
        // An empty checksum file parses as the empty map, which fails the check.
        JSONObject contentFormat = JSONObject.parseObject(StringUtils.defaultIfBlank(content, "{}"));
        // Round-trips the parsed object through JSON text to get a map typed as strings to
        // strings.
        HashMap<String, String> fileMap = JSONObject.parseObject(contentFormat.toJSONString(), MAP_TYPE_REFERENCE);
        // These four keys are manifest metadata rather than file paths, so they are removed before
        // every remaining key is treated as a path relative to the application root.
        fileMap.remove("ExcludePath");
        fileMap.remove("DigestAlgorithms");
        fileMap.remove("Time");
        fileMap.remove("Create By");

        return verifyProcess(fileMap);
    }

    private boolean verifyProcess(HashMap<String, String> fileMap) {
        if (MapUtils.isEmpty(fileMap)) {
            CodeCCUtils.INSTANCE.infoLog(LOG, "file verify failed, maps is empty.");
            return false;
        }

        for (Map.Entry<String, String> fileEntry : fileMap.entrySet()) {
            String relativePath = fileEntry.getKey();
            // The key is appended straight to the root with no separator in between, unlike the
            // manifest path built above, so the key itself supplies the separator.
            String filePath = IcsCommonServiceHandler.getInstance().getAppRootDir() + relativePath;
            File file = FileUtils.getFile(filePath);
            if (!file.exists()) {
                CodeCCUtils.INSTANCE.errorLog(LOG, "file is not exists,the relative path:{0}", relativePath);
                return false;
            }
            // SHA-256校验
            String fileSha = getHash(file, "SHA-256");
            // getHash returns upper-case hex, or an empty string when reading fails. The
            // comparison is case-sensitive, so a stored lower-case hash or an unreadable file
            // fails the check.
            if (!StringUtils.equals(fileSha, fileEntry.getValue())) {
                CodeCCUtils.INSTANCE.errorLog(LOG, "file sha code value is different,the relative path:{0}", relativePath);
                return false;
            }
        }

        return true;
    }

    /**
     * Streams the file through the named digest in 1024-byte chunks and returns the digest as
     * upper-case hex. Returns an empty string if the file cannot be read or the algorithm is
     * unknown.
     */
    private String getHash(File file, String hashType) {
        String result = null;
        // get file input stream for reading the file content
        // 使用 try-with-resources 确保资源正确关闭
        try (BufferedInputStream fis = new BufferedInputStream(FileUtils.openInputStream(file))) {

            // create byte array to read data in their bytes
            byte[] buffer = new byte[1024];

            MessageDigest md = MessageDigest.getInstance(hashType);
            int numRead = fis.read(buffer);
            // read returns -1 at end of stream, which ends the loop; an empty file yields the
            // digest of no input.
            while (numRead > 0) {
                md.update(buffer, 0, numRead);
                numRead = fis.read(buffer);
            }

            // Two hex digits per byte, so a 32-byte SHA-256 digest becomes a 64-character string.
            result = new HexBinaryAdapter().marshal(md.digest());
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "Get {0} IO error.", hashType);
        } catch (NoSuchAlgorithmException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "Get {0} NoSuchAlgorithmException.", e, hashType);
        }
        // result is still null when either exception was caught.
        if (StringUtils.isBlank(result)) {
            return "";
        }
        return result.toUpperCase(Locale.ENGLISH);
    }

}
