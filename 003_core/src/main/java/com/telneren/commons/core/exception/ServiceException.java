/*
 * A RuntimeException carrying a string code next to its message, readable through the Lombok-made
 * getCode.
 */
package com.telneren.commons.core.exception;

import lombok.Getter;

/**
 * 业务异常，带返回码
 */
@Getter
public class ServiceException extends RuntimeException {

    private final String code;

    public ServiceException(String code, String message) {
        super(message);
        this.code = code;
    }
}
