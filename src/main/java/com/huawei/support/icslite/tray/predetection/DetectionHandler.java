/*
 * Runs the environment checks for one startup stage. The constructor registers four detections in
 * a fixed order. detectionEnv then asks each detection in turn whether it applies to the given
 * stage flag, and runs the ones that do.
 */
package com.huawei.support.icslite.tray.predetection;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icslite.tray.predetection.impl.FileCompleteDetection;
import com.huawei.support.icslite.tray.predetection.impl.SystemEnvDetection;
import com.huawei.support.icslite.tray.predetection.impl.TomcatPortDetection;
import com.huawei.support.icslite.tray.predetection.impl.ValidPathDetection;

import java.util.ArrayList;
import java.util.List;

/**
 * 探测器
 */
public class DetectionHandler {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(DetectionHandler.class);
    /**
     * Static, so every DetectionHandler shares this list and each constructor call adds to it.
     * Detections run in insertion order: the OS check before the port check for the before-startup
     * flag, and the file check before the path check after startup.
     */
    private static final List<DetectionChain> DETECTION_CHAIN_LIST = new ArrayList<>();

    /**
     * 初始化
     */
    public DetectionHandler() {
        DETECTION_CHAIN_LIST.add(new SystemEnvDetection());
        DETECTION_CHAIN_LIST.add(new TomcatPortDetection());
        DETECTION_CHAIN_LIST.add(new FileCompleteDetection());
        DETECTION_CHAIN_LIST.add(new ValidPathDetection());
    }

    /**
     * 按指定阶段执行环境检测
     *
     * @param type 阶段标识
     */
    public void detectionEnv(String type) {
        CodeCCUtils.INSTANCE.infoLog(LOG, "{0} start check is start!", type);
        // A flag that no detection accepts, such as null, runs no detection, so only the start
        // message is logged.
        DETECTION_CHAIN_LIST.forEach(detection -> {
            if (detection.applyCheck(type)) {
                detection.executeDetection();
            }
        });
    }
}
