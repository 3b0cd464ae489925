/*
 * Before startup, makes sure Tomcat has a free HTTP port. It keeps the port read from the Tomcat
 * configuration if no local process is using it. Otherwise it takes the first free port from a
 * fixed candidate list and writes it to both the system.http.port setting and the Tomcat
 * configuration. If every candidate is busy, only an error is logged and nothing is changed.
 */
package com.huawei.support.icslite.tray.predetection.impl;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icslite.config.service.impl.ConfigServiceHandler;
import com.huawei.support.icslite.tray.TomcatXmlParser;
import com.huawei.support.icslite.tray.predetection.DetectionChain;
import com.huawei.support.icslite.tray.utils.NetUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * tomcat端口可用检测
 */
public class TomcatPortDetection implements DetectionChain {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(TomcatPortDetection.class);
    /**
     * Candidates are tried in list order, so 51999 is preferred, then 51901, and so on down to
     * 55888.
     */
    private static final List<Integer> PORTS = Collections.unmodifiableList(
        Arrays.asList(51999, 51901, 51801, 51701, 51601, 51501, 51401, 51319, 51317, 51315, 51313, 51311, 51309, 51307,
            51305, 51303, 51301, 51299, 52999, 52888, 53999, 53888, 54999, 54888, 55999, 55888));

    @Override
    public boolean applyCheck(String flag) {
        return BEFORE_STARTUP.equals(flag);
    }

    @Override
    public void executeDetection() {
        if (!checkAvailablePort()) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "ICS Lite All tomcat port numbers have been used.");
        }
    }

    private boolean checkAvailablePort() {
        // 检查当前端口是否可用
        int httpPort = checkCurrentPort();
        if (httpPort != -1) {
            return true;
        }

        int portOfCanUse = findPortOfCanUse(httpPort);
        if (portOfCanUse == -1) {
            return false;
        }
        // Both the setting and the Tomcat configuration are updated so they agree on the
        // replacement port.
        ConfigServiceHandler.getInstance().set("system.http.port", String.valueOf(portOfCanUse));
        TomcatXmlParser.updateLitePort(portOfCanUse);
        return true;
    }

    /**
     * 检查当前端口是否可用
     *
     * @return 如果可用则返回当前端口，否则返回-1
     */
    private int checkCurrentPort() {
        // When the configured port is free it is also published as system.http.port, so that
        // setting holds the port in use whether or not a replacement was needed.
        int httpPort = TomcatXmlParser.getHttpPort();
        if (!NetUtils.isLocalPortUsing(httpPort)) {
            // 将实际使用的端口暴露出去
            ConfigServiceHandler.getInstance().set("system.http.port", String.valueOf(httpPort));
            CodeCCUtils.INSTANCE.infoLog(LOG, "NetUtils The Port {0} is not using", httpPort);
            return httpPort;
        }
        return -1;
    }

    /**
     * 寻找可用的端口
     *
     * @param httpPort 当前配置的端口编号
     * @return 如果找到可用端口则返回端口号，否则返回-1
     */
    private int findPortOfCanUse(int httpPort) {
        // 遍历所有候选端口，找到第一个可用的端口
        for (Integer port : PORTS) {
            if (port == httpPort) {
                // 当前端口已经检查过，跳过
                continue;
            }
            // The first free candidate is returned at once; busy candidates are logged and passed
            // over.
            if (!NetUtils.isLocalPortUsing(port)) {
                CodeCCUtils.INSTANCE.infoLog(LOG, "NetUtils The Port {0} is not using", port);
                return port;
            } else {
                CodeCCUtils.INSTANCE.errorLog(LOG, "NetUtils The Port {0} is using", port);
            }
        }
        // 所有候选端口都不可用
        return -1;
    }
}
