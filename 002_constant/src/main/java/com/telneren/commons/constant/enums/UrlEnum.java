/*
 * Each constant holds one relative path, read through getUrl. The local auth server used by the
 * example's tests matches incoming request paths against these same values, so a changed path
 * changes both the caller and that server.
 */
package com.telneren.commons.constant.enums;

/**
 * 认证中心接口路径，拼在 auth-server-url 之后
 */
public enum UrlEnum {

    /**
     * 通过用户ID获取权限编码
     */
    SELECT_PERMISSION_CODE_BY_USERID("/permission/selectPermissionCodeByUserId"),
    /**
     * 通过用户ID批量获取用户
     */
    USER_QUERYUSERS_BY_IDS("/user/queryUsersByIds"),
    /**
     * 通过用户ID获取用户详情
     */
    USER_SELECT_USERID("/user/selectUserByUserId"),
    /**
     * 查询用户在某系统的权限
     */
    selectPermissionsByUserIdAndSystem("/permission/selectPermissionsByUserIdAndSystem"),
    /**
     * 用户退出
     */
    LOGIN_OUT("/loginOut");

    private final String url;

    UrlEnum(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
