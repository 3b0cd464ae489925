/*
 * Groups the fixed strings written into operation log records: application ids, results, operation
 * types and log levels. Each enum keeps its wire string in a public final value field, and callers
 * should write value rather than name(), because the two differ. For example, Result.SUCCESS.value
 * is "Success" and OperationType.USER_UPDATE.value is "userUpdate".
 */
package com.huawei.support.operationlogservice.client.handler;

/**
 * operationlog enums
 *
 */
public class OperationEnums {

    /**
     * operationlog app id
     */
    public enum AppId {
        SUPPORT_APPId("<SUPPORT_APP_ID>"),
        SUPPORTE_APPId("<SUPPORTE_APP_ID>"),
        ORM_APPID("<ORM_APP_ID>"),
        VDMS_APPId("<VDMS_APP_ID>"),
        UIP_APPId_OLD("<UIP_APP_ID_OLD>"),
        UIP_APPId_NEW("<UIP_APP_ID_NEW>"),
        HOUP_APPId("<HOUP_APP_ID>"),
        ICS_APPId("<ICS_APP_ID>"),
        DEFAULT_APPId("<DEFAULT_APP_ID>");

        /**
         * The string that goes into a record's app id; the constant name itself is never sent.
         */
        public final String value;

        AppId(String value) {
            this.value = value;
        }
    }

    /**
     * operationlog result
     */
    public enum Result {
        SUCCESS("Success"),
        FAILED("Failed");

        public final String value;

        Result(String value) {
            this.value = value;
        }
    }

    /**
     * operation type
     */
    public enum OperationType {
        LOGIN("Login"),
        LOGOUT("Logout"),
        USER_UPDATE("userUpdate"),
        LOCK("lock"),
        UNLOCK("unlock"),
        SYSCONFIG_UPDATE("sysconfigUpdate"),
        DATA_OPERATION("dataOperation"),
        ATTACK("attack");

        /**
         * Values mix capitalization ("Login" but "lock"), so any code matching stored records must
         * compare the exact strings.
         */
        public final String value;

        OperationType(String value) {
            this.value = value;
        }
    }

    /**
     * log level
     */
    public enum LogLevel {
        DEGUG("debug"),
        INFO("info"),
        WARN("warn"),
        ERROR("error");

        /**
         * For example, LogLevel.DEGUG carries "debug" and WARN carries "warn".
         */
        public final String value;

        LogLevel(String value) {
            this.value = value;
        }
    }
}
