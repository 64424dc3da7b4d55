/*
 * Enumerates two application keys as bare constants carrying no fields.
 */
package com.telneren.commons.constant.enums;

public enum AppKeyEnum {

    /**
     * 用户中心
     */
    UC,
    /**
     * 		标签服务
     */
    LABEL
}
