/*
 * Pins two helpers the tray depends on. The first is the address check: dotted IPv4 only, four
 * parts from 0 to 255 with no leading zero and no host names, plus a decimal port from 1 to 65535.
 * Null or non-numeric input gives false instead of throwing. The second is the dom4j utility:
 * non-ASCII attribute values must survive a write and a re-read. A document declaring an external
 * entity, or a missing file, must give null from both the String and File overloads.
 */
package com.huawei.support.icslite.tray;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.support.icscbb.util.xml.dom.XmlDom4jUtils;
import com.huawei.support.icslite.common.utils.ValidateUtils;

import java.io.File;

import org.dom4j.Document;
import org.junit.jupiter.api.Test;

/**
 * The rules the tray rests on: the address check before any page opens, and the XML that holds
 * the port.
 */
class RulesTest {
    @Test
    void ipAndPortValidation() {
        assertTrue(ValidateUtils.validateIpAndPort("127.0.0.1", "51300"));
        assertTrue(ValidateUtils.validateIpAndPort("255.255.255.0", "65535"));
        assertTrue(ValidateUtils.validateIpAndPort("10.0.0.9", "1"));
        assertFalse(ValidateUtils.validateIpAndPort("256.0.0.1", "80"));
        assertFalse(ValidateUtils.validateIpAndPort("127.0.0", "80"));
        assertFalse(ValidateUtils.validateIpAndPort("127.0.0.01", "80"));
        assertFalse(ValidateUtils.validateIpAndPort("localhost", "80"));
        assertFalse(ValidateUtils.validateIpAndPort(null, "80"));
        assertFalse(ValidateUtils.validateIpAndPort("127.0.0.1", "0"));
        assertFalse(ValidateUtils.validateIpAndPort("127.0.0.1", "65536"));
        // A port past the int range must be refused rather than wrap into a valid number.
        assertFalse(ValidateUtils.validateIpAndPort("127.0.0.1", "99999999999"));
        assertFalse(ValidateUtils.validateIpAndPort("127.0.0.1", "-1"));
        assertFalse(ValidateUtils.validateIpAndPort("127.0.0.1", "null"));
        assertFalse(ValidateUtils.validateIpAndPort("127.0.0.1", null));
    }

    @Test
    void xmlIsWrittenAndReadWithoutEntities() {
        String path = TestRoot.write("xml/plain.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><a><b v=\"中\"/></a>")
                .getPath();
        Document document = XmlDom4jUtils.getDocument(path);
        document.getRootElement().element("b").addAttribute("v", "文");
        XmlDom4jUtils.writeXml(document, path);
        assertEquals("文", XmlDom4jUtils.getDocument(new File(path)).getRootElement().element("b").attributeValue("v"));

        String entity = TestRoot.write("xml/entity.xml", "<?xml version=\"1.0\"?><!DOCTYPE a ["
                + "<!ENTITY x SYSTEM \"file:///etc/hostname\">]><a>&x;</a>").getPath();
        // The DOCTYPE entity is rejected as a whole: null, not a document with the entity expanded
        // or left empty.
        assertNull(XmlDom4jUtils.getDocument(entity));
        assertNull(XmlDom4jUtils.getDocument(new File(entity)));
        assertNull(XmlDom4jUtils.getDocument(TestRoot.ROOT.getPath() + "/xml/missing.xml"));
    }
}
