package com.huawei.support.icslite.common.constant;

import java.io.File;

/**
 * 公共常量
 */
public interface CommonConstants {
    /**
     * 客户端标记文件名，以分隔符开头，拼接在目录路径之后
     */
    String CLIENT_MARK = File.separator + "clientMark";
}
