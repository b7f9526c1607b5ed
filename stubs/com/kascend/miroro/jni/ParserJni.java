// Stand-in for the native ParserJni of libcsfun.so: the parser's secret key and the library version, in plain Java.
package com.kascend.miroro.jni;

public class ParserJni {
    /** System property that sets the key; the replacement API server checks parser calls with the same key. */
    public static final String KEY_PROPERTY = "miroro.parser.key";

    public static String getKey(String seed) {
        return System.getProperty(KEY_PROPERTY, "local-parser-key");
    }

    public static int getVersion() {
        return 1;
    }
}
