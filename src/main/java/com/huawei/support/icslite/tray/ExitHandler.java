/*
 * Keeps a process-wide exit flag behind static accessors and forwards exit requests to the shared
 * IcsCommonServiceHandler instance.
 */
package com.huawei.support.icslite.tray;

import com.huawei.support.icslite.common.service.impl.IcsCommonServiceHandler;

public class ExitHandler {

    private static boolean exit = false;

    public static boolean isExit() {
        return exit;
    }

    public static void setExit( boolean exitIn ) {
        exit = exitIn;
    }

    public static void exitApp() {
        IcsCommonServiceHandler.getInstance().exitApp();
    }
}
