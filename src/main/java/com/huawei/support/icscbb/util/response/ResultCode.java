/*
 * Result codes for responses; SUCCESS carries the integer 0, read back through getReusltCode.
 */
package com.huawei.support.icscbb.util.response;

/**
 * 响应结果码
 */
public enum ResultCode {
    SUCCESS(0);

    private final int reusltCode;

    ResultCode(int reusltCode) {
        this.reusltCode = reusltCode;
    }

    public int getReusltCode() {
        return reusltCode;
    }
}
