package com.seaboxdata.auth.api.utils;

import com.seaboxdata.auth.api.vo.OauthLoginUserVO;

import java.util.Map;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Stand-in for the auth-api library of the platform's auth server, which no registry serves:
 * only the members this project calls.
 */
public class UserUtils {

    /**
     * The logged-in user of the current request: the principal that the auth server's user-info
     * answer gave ({"user": {"userId": .., "tenantId": ..}}), or null when there is none.
     */
    public static OauthLoginUserVO getUserDetails() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication == null || !(authentication.getPrincipal() instanceof Map)) {
            return null;
        }
        Map<?, ?> user = (Map<?, ?>) authentication.getPrincipal();
        return new OauthLoginUserVO().setUserId(toLong(user.get("userId"))).setTenantId(toLong(user.get("tenantId")));
    }

    private static Long toLong(Object value) {
        return value == null ? null : Long.valueOf(value.toString());
    }
}
