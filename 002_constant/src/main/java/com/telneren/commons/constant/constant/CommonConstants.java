package com.telneren.commons.constant.constant;

/**
 * Constants are strings so they compare directly with stored status codes; STATUS_NORMAL "0" and
 * MENU "0" share a value, so context decides meaning.
 */
public interface CommonConstants {

    /**
     * 删除状态-已删除
     */
    String STATUS_DEL = "1";

    /**
     * 删除状态-正常
     */
    String STATUS_NORMAL = "0";

    /**
     * 删除状态-锁定
     */
    String STATUS_LOCK = "9";

    /**
     * Holds "0", the same value as STATUS_NORMAL, so a comparison alone cannot tell the two apart.
     */
    String MENU = "0";

    /**
     * 编码 UTF-8
     */
    String UTF8 = "UTF-8";

    /**
     * JSON 内容类型，编码 UTF-8
     */
    String CONTENT_TYPE = "application/json; charset=utf-8";

    /**
     * 前端工程名
     */
    String FRONT_END_PROJECT = "nimbus-ui";

    /**
     * 后端工程名
     */
    String BACK_END_PROJECT = "nimbus";

    /**
     * 成功
     */
    Integer SUCCESS = 0;

    /**
     * 失败
     */
    Integer FAIL = 1;

    /**
     * 默认 code 键前缀
     */
    String DEFAULT_CODE_KEY = "DEFAULT_CODE_KEY_";
}
