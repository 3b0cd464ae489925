/*
 * Runs the Tomcat port detection against a real socket. While the configured port is free, the
 * settings port equals the one in server.xml. Once a ServerSocket holds that port, detection
 * rewrites both the settings and the HTTP connector to another port. The original port is written
 * back at the end because every test in the run shares this server.xml.
 */
package com.huawei.support.icslite.tray;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.huawei.support.icscbb.util.xml.dom.XmlDom4jUtils;
import com.huawei.support.icslite.config.service.impl.ConfigServiceHandler;
import com.huawei.support.icslite.tray.constant.IcsLiteFrameConstants;
import com.huawei.support.icslite.tray.predetection.impl.TomcatPortDetection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Busy port: the configured port is kept while free; when taken, the first free fallback
 * goes into the settings and server.xml.
 */
class PortFallbackTest {
    @BeforeAll
    static void prepare() {
        TestRoot.prepare();
    }

    @Test
    void busyPortMovesToAFallback() throws IOException {
        int port = TomcatXmlParser.getHttpPort();
        assertEquals(TestRoot.PORT, port);
        new TomcatPortDetection().executeDetection();
        assertEquals(String.valueOf(port), ConfigServiceHandler.getInstance().getFromFile("system.http.port"));

        // The socket is bound only around the second detection, and try-with-resources closes it
        // before the new port is read back.
        try (ServerSocket taken = new ServerSocket(port, 1, InetAddress.getByName("localhost"))) {
            new TomcatPortDetection().executeDetection();
        }
        int fallback = TomcatXmlParser.getHttpPort();
        assertNotEquals(port, fallback);
        assertEquals(String.valueOf(fallback), ConfigServiceHandler.getInstance().getFromFile("system.http.port"));
        String written = XmlDom4jUtils.getDocument(IcsLiteFrameConstants.SERVER_PATH).getRootElement()
                .element("Service").elements("Connector").get(1).attributeValue("port");
        assertEquals(String.valueOf(fallback), written);
        TomcatXmlParser.updateLitePort(port);
    }
}
