/*
 * Lists the two sort directions, ascending and descending, as field-free constants.
 */
package com.telneren.commons.constant.query;

public enum OrderEnum {

    /**
     * 升序
     */
    ASC,

    /**
     * 降序
     */
    DESC
}
