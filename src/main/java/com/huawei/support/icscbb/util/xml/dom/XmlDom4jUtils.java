/*
 * Parses XML into dom4j Documents from a stream, a File or a path, and writes a Document back to a
 * file in pretty-printed form. Each parse path uses a SAXReader that refuses DOCTYPE declarations
 * and external entities. The path overload opens the file and hands it to the stream overload, so
 * it gets that overload's fuller feature set; the File overload sets up its own reader with fewer
 * features. The stream overload passes parser exceptions to its caller, while the File and path
 * overloads log failures and return null.
 */
package com.huawei.support.icscbb.util.xml.dom;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * xml document getter
 *
 */
public class XmlDom4jUtils {
    private static final CommonLogger LOGGER = CommonLoggerFactory.getLogger(XmlDom4jUtils.class);

    private XmlDom4jUtils() {
    }

    /**
     * get Document from InputStream
     *
     * @param is input stream
     * @return Document
     * @throws SAXException      SAXException
     * @throws DocumentException DocumentException
     */
    public static Document getDocument(InputStream is) throws SAXException, DocumentException {
        // get xml document
        SAXReader saxReader = new SAXReader();
        // Every feature below is set before read, so a failure to set any of them throws
        // SAXException before any input is parsed.
        saxReader.setEntityResolver(EntityResolverUtils.getNoEntityResolver());
        saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",
                false);
        saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // With DOCTYPE declarations disallowed, any input that contains one fails with an
        // exception instead of being parsed.
        saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        saxReader.setFeature("http://xml.org/sax/features/validation", true);
        saxReader.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
        // The buffer wraps the caller's stream; this method does not close either one itself.
        BufferedInputStream bis = new BufferedInputStream(is);
        return saxReader.read(bis);
    }

    /**
     * get Document from File obj
     *
     * @param xmlFile file obj
     * @return Document
     */
    public static Document getDocument(File xmlFile) {
        // Stays null when opening or parsing fails, so callers must check for null.
        Document document = null;
        SAXReader saxReader = new SAXReader();
        // get xml document
        try (
                FileInputStream fis = new FileInputStream(xmlFile);
                BufferedInputStream bis = new BufferedInputStream(fis)) {
            // Same restrictions as the stream overload, except that load-external-dtd and
            // secure-processing are left at the parser's defaults here.
            saxReader.setEntityResolver(EntityResolverUtils.getNoEntityResolver());
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            saxReader.setFeature("http://xml.org/sax/features/validation", true);
            document = saxReader.read(bis);
        } catch (DocumentException ex) {
            // DocumentException and SAXException are logged with their cause, while IOException is
            // logged by file name only.
            CodeCCUtils.INSTANCE.errorLog(LOGGER, "DocumentException. filename:" + xmlFile.getName(), ex);
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOGGER, "GetDocument error. filename:" + xmlFile.getName());
        } catch (SAXException e) {
            CodeCCUtils.INSTANCE.errorLog(LOGGER, "SAXException. filename:" + xmlFile.getName(), e);
        }
        return document;
    }

    /**
     * get document from file path
     *
     * @param filePath file path
     * @return document
     */
    public static Document getDocument(String filePath) {
        Document document = null;
        // The File is built from the path only so the name can be logged; opening is done by
        // openInputStream, whose IOException covers a missing or unreadable file.
        final File file = FileUtils.getFile(filePath);
        try (
                FileInputStream fis = FileUtils.openInputStream(file)) {
            // Delegates so that the path overload shares the stream overload's stricter reader
            // settings; try-with-resources closes fis afterwards.
            document = getDocument(fis);
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOGGER, "getDocument error. filename:" + file.getName());
        } catch (SAXException | DocumentException e) {
            CodeCCUtils.INSTANCE.errorLog(LOGGER, "getDocument error. filename:" + file.getName(), e);
        }
        return document;
    }

    /**
     * write xml doc into file
     *
     * @param document doc
     * @param filePath file path
     */
    public static void writeXml(final Document document, String filePath) {
        // A null document or path is a silent no-op, with nothing written or logged.
        if (document == null || filePath == null) {
            return;
        }
        OutputFormat format = OutputFormat.createPrettyPrint();
        // The output encoding is copied from the document's own XML declaration, so the file is
        // written in the encoding it was read with.
        format.setEncoding(document.getXMLEncoding());
        format.setNewLineAfterDeclaration(false);
        final File xmlFile = FileUtils.getFile(filePath);
        XMLWriter writer = null;
        try {
            // Deleting first is best effort: a failed delete is only logged, and the "Delete
            // xmlFile" message is logged either way before the file is reopened for writing.
            if (xmlFile.exists()) {
                boolean isDelete = xmlFile.delete();
                if (!isDelete) {
                    CodeCCUtils.INSTANCE.infoLog(LOGGER, "Delete file fail. filename:" + xmlFile.getName());
                }
                CodeCCUtils.INSTANCE.infoLog(LOGGER, "Delete xmlFile. filename:" + xmlFile.getName());
            }
            // commons-io openOutputStream creates missing parent directories and opens the file
            // for overwrite rather than append.
            final FileOutputStream fos = FileUtils.openOutputStream(xmlFile);
            writer = new XMLWriter(fos, format);
            writer.write(document);
        } catch (IOException e) {
            CodeCCUtils.INSTANCE.errorLog(LOGGER, "WriteXml occur error. filename:" + xmlFile.getName());
        } finally {
            // The writer is null if opening the stream failed, so there is nothing to close in
            // that case.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    CodeCCUtils.INSTANCE.errorLog(LOGGER, "XmlWriter close fail.filename:" + xmlFile.getName());
                }
            }
        }
    }
}
