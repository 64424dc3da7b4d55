/*
 * Exposes three endpoints that exercise the auth module from a service. /me collects every user
 * and permission read into one map, /loginOut ends the caller's token, and /feign relays a call to
 * the auth server. Each read passes the bearer token taken from the incoming request, and the user
 * id comes from OnlineUserUtils.
 */
package com.telneren.example;

import com.telneren.commons.auth.compoment.OauthTokenCompoment;
import com.telneren.commons.auth.compoment.OauthUserTemplate;
import com.telneren.commons.auth.utlis.OnlineUserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExampleController {

    @Autowired
    private OauthUserTemplate oauthUserTemplate;

    @Autowired
    private ExampleApplication.AuthServerClient authServerClient;

    /**
     * 当前用户与 token 在 OnlineUserUtils 与 OauthUserTemplate 各读取中的结果
     */
    @GetMapping("/me")
    @PreAuthorize("hasAuthority('user:view')")
    public Map<String, Object> me(HttpServletRequest request, @RequestParam(defaultValue = "UC") String system) {
        String token = OauthTokenCompoment.extractHeaderToken(request);
        Long userId = OnlineUserUtils.userId();
        // LinkedHashMap keeps insertion order, so the JSON answer lists the keys as they are put
        // here.
        Map<String, Object> me = new LinkedHashMap<>();
        me.put("userId", userId);
        me.put("username", OnlineUserUtils.username(userId, token));
        me.put("loginUser", OnlineUserUtils.getOauthLoginUserVO());
        me.put("permissionCodes", oauthUserTemplate.selectPermissionCodeByUserId(userId, token));
        me.put("users", oauthUserTemplate.queryUsersByIds(userId, token));
        me.put("userDetails", oauthUserTemplate.selectUserByUserId(userId, token));
        // system defaults to UC and picks one system's permissions. In the tests UC gives alice
        // {11: user:view, 12: user:edit} and LABEL gives {21: label:view}.
        me.put("permissions", oauthUserTemplate.selectPermissionsByUserIdAndSystem(userId, system, token));
        me.put("permissionSet", oauthUserTemplate.selectPermissionsByUserIdAndSystemToSet(userId, system, token));
        return me;
    }

    /**
     * 退出；/logout 是 Spring Security 自己的路径
     */
    @GetMapping("/loginOut")
    public Boolean loginOut(HttpServletRequest request) {
        // Passes the raw token, which is null when no bearer header was sent. The tests show that,
        // by default, later requests with that token get 401.
        return oauthUserTemplate.loginOut(OauthTokenCompoment.extractHeaderToken(request));
    }

    /**
     * 经 Feign 调认证中心，token 由 TelnerenFeignClientInterceptor 带上
     */
    @GetMapping("/feign")
    public Map<String, Object> feign() {
        return authServerClient.user();
    }
}
