/*
 * Stand-in for the security library's encoder, which no registry serves: encodeForURL only,
 * written from its callers (TrayUtils, IcsLiteMainFrame).
 */
package com.huawei.wsf.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.owasp.esapi.errors.EncodingException;

/**
 * URL encoder
 */
public final class HWEncoder {
    private HWEncoder() {
    }

    /**
     * URL-encodes the input as UTF-8; a space becomes "+".
     *
     * @param input text to encode
     * @return encoded text
     * @throws EncodingException when the encoding is not supported
     */
    public static String encodeForURL(String input) throws EncodingException {
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new EncodingException("Encoding failure", "Problem URL encoding input", e);
        }
    }
}
