/*
 * Supplies an EntityResolver that answers every external entity with an empty in-memory source, so
 * a parser using it never opens the systemId.
 */
package com.huawei.support.icscbb.util.xml.dom;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 外部实体解析器
 */
public class EntityResolverUtils {
    private EntityResolverUtils() {
    }

    /**
     * 每个外部实体都解析为空内容，不读取任何外部资源
     *
     * @return EntityResolver
     */
    public static EntityResolver getNoEntityResolver() {
        // A new reader is made on each call, because a reader can be consumed only once.
        return (publicId, systemId) -> new InputSource(new StringReader(""));
    }
}
