/*
 * Holds the shared string return code for interface exceptions.
 */
package com.telneren.commons.constant.utils;

public final class CodeUtils {
    private CodeUtils(){
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * 接口异常返回码
     */
    public static final String EXCEPTION_CODE = "4444";
}
