/*
 * Reads and rewrites the HTTP connector port in the Tomcat server XML document at
 * IcsLiteFrameConstants.SERVER_PATH. A static initializer parses the port once and caches it in
 * httpPort. updateLitePort changes both the cached value and the attribute in the file. Both paths
 * use getPortAttr to find the port attribute, so they always act on the same connector.
 */
package com.huawei.support.icslite.tray;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icscbb.util.xml.dom.XmlDom4jUtils;
import com.huawei.support.icslite.tray.constant.IcsLiteFrameConstants;

import java.util.List;
import java.util.Optional;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

public class TomcatXmlParser {
    private static final CommonLogger LOGGER = CommonLoggerFactory.getLogger(TomcatXmlParser.class);

    /**
     * Cached port returned by getHttpPort. It stays at the int default 0 when no HTTP connector
     * port is found at class load, and it changes afterwards only through updateLitePort.
     */
    private static int httpPort;

    static {
        // Runs once, on first use of the class, so the cached port reflects the file as it was at
        // that moment.
        parsePort();
    }

    private TomcatXmlParser() {

    }

    private static void parsePort() {
        Document document = XmlDom4jUtils.getDocument(IcsLiteFrameConstants.SERVER_PATH);
        Optional<Attribute> portAttributeOpt = getPortAttr(document);
        if (portAttributeOpt.isPresent()) {
            // For example, port="8080" on the matched connector sets httpPort to 8080.
            httpPort = Integer.parseInt(portAttributeOpt.get().getValue());
        }
    }

    /**
     * 更新端口号
     *
     * @param portValue 目标端口
     */
    public static void updateLitePort(int portValue) {
        Document document = XmlDom4jUtils.getDocument(IcsLiteFrameConstants.SERVER_PATH);
        Optional<Attribute> attributeOpt = getPortAttr(document);
        // When the document cannot be loaded or has no HTTP connector port, neither the cache nor
        // the file is touched.
        if (!attributeOpt.isPresent()) {
            return;
        }
        // The cache is updated before the document is written back, so getHttpPort returns the new
        // value as soon as this line runs.
        httpPort = portValue;
        attributeOpt.get().setValue(String.valueOf(portValue));
        XmlDom4jUtils.writeXml(document, IcsLiteFrameConstants.SERVER_PATH);
    }

    /**
     * 获取http协议的端口
     *
     * @param document xml文档对象
     * @return 返回端口属性
     */
    private static Optional<Attribute> getPortAttr(Document document) {
        // A null document means the XML could not be obtained; an empty result lets both callers
        // skip their work.
        if (document == null) {
            CodeCCUtils.INSTANCE.errorLog(LOGGER, "The Tomcat server xml document is not exist.");
            return Optional.empty();
        }

        // 先去根节点，如果为null，直接返回
        Element rootElement = document.getRootElement();
        if (rootElement == null) {
            return Optional.empty();
        }
        // 去Service节点
        List<Element> elements = rootElement.elements("Service");

        for (Element element : elements) {
            // 再去Connector节点
            List<Element> connectors = element.elements("Connector");

            for (Element connector : connectors) {

                Attribute protocolAttribute = connector.attribute("protocol");
                // The first Connector in document order whose protocol starts with "HTTP"
                // (case-sensitive, e.g. "HTTP/1.1") wins, and "AJP/1.3" is skipped. If that
                // connector has no port attribute, the result is empty and later connectors are
                // not examined.
                if (protocolAttribute != null && protocolAttribute.getValue().startsWith("HTTP")) {
                    return Optional.ofNullable(connector.attribute(IcsLiteFrameConstants.PORT));
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Returns the cached value without rereading the file.
     */
    public static int getHttpPort() {
        return httpPort;
    }
}
