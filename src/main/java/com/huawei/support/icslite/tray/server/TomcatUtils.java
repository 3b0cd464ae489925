/*
 * Probes an HTTP(S) endpoint and reports whether it answered with a JSON body whose "code" field
 * equals the success result code. connectionCheckUrl opens the connection with short connect and
 * read timeouts, reads the whole body as UTF-8 text, parses it with fastjson and compares the
 * code. The failures it catches (blank URL, a URL that cannot be opened, refused or timed-out
 * reads, bodies that are not JSON) are logged and turned into false rather than thrown.
 */
package com.huawei.support.icslite.tray.server;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icscbb.util.response.ResultCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

/**
 * Tomcat util
 *
 */
public class TomcatUtils {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(TomcatUtils.class);

    /**
     * Milliseconds, used for both the connect and the read timeout, so a silent server blocks the
     * caller for about 3 s at connect and up to 3 s per blocking read.
     */
    private static final int TIME_OUT = 3000;

    private TomcatUtils() {
    }

    /**
     * Checks whether the url answers with a success result code.
     */
    public static boolean connectionCheckUrl(final String checkUrl) {
        if (StringUtils.isBlank(checkUrl)) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "Param checkUrl is empty.");
            return false;
        }

        URLConnection con = null;

        try {
            URL url = new URL(checkUrl);

            con = url.openConnection();

            con.setConnectTimeout(TIME_OUT);

            con.setReadTimeout(TIME_OUT);
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "Open url reading, openConnection error.", e);
        }
        // con is still null when URL parsing (MalformedURLException is an IOException) or
        // openConnection threw; the catch above only logs, so this check is what ends the method.
        if (con == null) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "OpenConnection error.");
            return false;
        }
        // check connect status
        boolean connectedStatus = false;

        try (InputStream inputStream = con.getInputStream();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);

                BufferedReader br = new BufferedReader(inputStreamReader)) {
            String line;

            StringBuilder result = new StringBuilder();
            // Lines are joined without separators, which is harmless for JSON because line breaks
            // outside strings are only whitespace.
            while ((line = br.readLine()) != null) {
                result.append(line);
            }

            JSONObject jsonObject = JSONObject.parseObject(result.toString());
            // An empty body parses as null and fails the check.
            if (jsonObject == null) {
                return false;
            }
            // getIntValue returns 0 when "code" is missing, so a body like {"msg":"ok"} passes
            // only if the success code happens to be 0.
            int code = jsonObject.getIntValue("code");

            CodeCCUtils.INSTANCE.infoLog(LOG, "OpenConnection checkUrl:{0} return response code:{1}", checkUrl, code);

            if (code == ResultCode.SUCCESS.getReusltCode()) {
                connectedStatus = true;
            }
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "Open url reading, but connection refused.", e);
        } catch (JSONException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "Open url reading, but the response is not json.", e);
        }
        // Stays false on every caught exception and on any code other than success.
        return connectedStatus;
    }
}
