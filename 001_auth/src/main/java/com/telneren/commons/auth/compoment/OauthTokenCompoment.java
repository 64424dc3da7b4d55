package com.telneren.commons.auth.compoment;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpHeaders;
import org.springframework.util.StringUtils;

/**
 * 请求的 bearer token
 */
public class OauthTokenCompoment {

    private static final String BEARER = "Bearer ";

    /**
     * 取请求头 Authorization 中的 bearer token，没有时为 null
     *
     * @param request
     * @return
     */
    public static String extractHeaderToken(HttpServletRequest request) {
        String authorization = request.getHeader(HttpHeaders.AUTHORIZATION);
        // Spring's startsWithIgnoreCase is false for a null header, so a missing header, another
        // scheme, or "Bearer" without the trailing space all give null.
        if (!StringUtils.startsWithIgnoreCase(authorization, BEARER)) {
            return null;
        }
        // Example: "Bearer  abc " gives "abc"; "Bearer " alone gives an empty string, not null.
        return authorization.substring(BEARER.length()).trim();
    }

    /**
     * token 前加上 "Bearer "，已有时原样返回
     *
     * @param token
     * @return
     */
    public String queryAuthorizationAddBearer(String token) {
        return StringUtils.startsWithIgnoreCase(token, BEARER) ? token : BEARER + token;
    }
}
