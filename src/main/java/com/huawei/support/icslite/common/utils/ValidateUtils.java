/*
 * Checks that one string is a dotted IPv4 address and another is a port from 1 to 65535.
 */
package com.huawei.support.icslite.common.utils;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 校验工具
 */
public class ValidateUtils {
    /**
     * Each octet is 0 to 255 without leading zeros: 255 and 7 match, 256 and 01 do not.
     */
    private static final Pattern IPV4_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private static final int MAX_PORT = 65535;

    private ValidateUtils() {
    }

    /**
     * 校验IPv4地址和端口
     *
     * @param ip   点分十进制IPv4地址
     * @param port 端口，1到65535的整数
     * @return 均合法时返回true
     */
    public static boolean validateIpAndPort(String ip, String port) {
        if (ip == null || !IPV4_PATTERN.matcher(ip).matches()) {
            return false;
        }
        // The five-digit cap keeps parseInt from overflowing. 99999 passes here but fails the
        // range test, and 00080 passes as 80. An empty port is not numeric.
        if (!StringUtils.isNumeric(port) || port.length() > String.valueOf(MAX_PORT).length()) {
            return false;
        }
        int portValue = Integer.parseInt(port);
        return portValue >= 1 && portValue <= MAX_PORT;
    }
}
