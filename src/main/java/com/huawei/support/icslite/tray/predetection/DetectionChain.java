package com.huawei.support.icslite.tray.predetection;

/**
 * 责任链
 */
public interface DetectionChain {

    /**
     * 启动前
     */
    String BEFORE_STARTUP = "beforeStartup";
    /**
     * 启动后
     */
    String AFTER_STARTUP = "afterStartup";

    /**
     * 是否需要应用
     *
     * @param flag 标识符
     * @return 需要返回true,否则返回false
     */
    boolean applyCheck(String flag);

    /**
     * 执行阶段逻辑
     */
    void executeDetection();
}
