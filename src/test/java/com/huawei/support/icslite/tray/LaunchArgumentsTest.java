/*
 * Calls two private static methods by reflection: the launch-argument parser of IcsLiteSplash and
 * the library-path encoder of IcsLiteMainFrame.
 */
package com.huawei.support.icslite.tray;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Arguments: main splits them into keys and values, and the library page gets the path
 * URL-encoded, a "?" written as %C2%A0.
 */
class LaunchArgumentsTest {
    @Test
    void argumentsAndLibraryPath() throws ReflectiveOperationException {
        Method params = IcsLiteSplash.class.getDeclaredMethod("getRegistryParams", String[].class);
        params.setAccessible(true);
        // The cast to Object passes the array as the single parameter instead of spreading it as
        // invoke's varargs.
        @SuppressWarnings("unchecked")
        Map<String, String> map = (Map<String, String>) params.invoke(null, (Object) new String[] {
            "libpath=C:\\my lib?.zip", "launchparam=ICSLiteAutoStart", "noValue=", "", "launchparam=late"});
        // Of five entries only two keys survive. noValue= and the empty string add nothing, and
        // the later launchparam does not replace the first one.
        assertEquals(2, map.size());
        assertEquals("ICSLiteAutoStart", map.get("launchparam"));

        Method encode = IcsLiteMainFrame.class.getDeclaredMethod("doubleClickUrlEncode");
        encode.setAccessible(true);
        IcsLiteMainFrame.setDoubleClickLibPath(map.get("libpath"));
        // Traced: the colon becomes %3A, the backslash %5C, the space +, and the question mark
        // %C2%A0.
        assertEquals("C%3A%5Cmy+lib%C2%A0.zip", encode.invoke(null));
        IcsLiteMainFrame.setDoubleClickLibPath("C:\\a&b.zip");
        assertEquals("C%3A%5Ca%26b.zip", encode.invoke(null));
    }
}
