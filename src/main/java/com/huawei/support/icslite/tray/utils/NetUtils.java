/*
 * Tests whether a port on localhost is taken by trying to bind an SSL server socket there. A
 * successful bind means the port is free, and try-with-resources closes the socket at once, so the
 * check does not hold the port. Any IOException, including the bind failure an occupied port
 * causes, is reported as in use.
 */
package com.huawei.support.icslite.tray.utils;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;

import java.io.IOException;
import java.net.InetAddress;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

/**
 * Net util
 *
 */
public class NetUtils {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(NetUtils.class);

    private static final String LOCALHOST_IP = "localhost";

    /**
     * judge local port used
     */
    public static boolean isLocalPortUsing(final int port) {
        // Starts as true so that every path that fails to bind reports the port as occupied.
        boolean isPortUsing = true;
        SSLServerSocketFactory sslServerSocketFactory
                = (SSLServerSocketFactory) SSLServerSocketFactory.getDefault();
        // Backlog 1 is enough because nothing is ever accepted; port 0 would bind some free
        // ephemeral port and report free.
        try (SSLServerSocket sslServerSocket = (SSLServerSocket) sslServerSocketFactory.createServerSocket(port, 1,
                InetAddress.getByName(LOCALHOST_IP))) {
            isPortUsing = sslServerSocket == null;
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOG, "NetUtils new ServerSocket is IOException.", e);
        }
        return isPortUsing;
    }
}
