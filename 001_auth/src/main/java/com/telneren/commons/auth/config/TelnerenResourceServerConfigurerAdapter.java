/*
 * Plugs the module's two beans into Spring Security OAuth2's resource-server setup: the
 * access-denied handler on the resource side, and the filter in the HTTP filter chain. Both fields
 * are injected, so this adapter only works as a Spring bean in a context that also has those two
 * classes as beans, as TelnerenAuthAutoConfiguration provides.
 */
package com.telneren.commons.auth.config;

import com.telneren.commons.auth.compoment.TelnerenAccessDeniedHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;
import org.springframework.security.oauth2.config.annotation.web.configurers.ResourceServerSecurityConfigurer;
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter;

/**
 * 默认资源服务器配置：所有请求需带有效 token，token 认证之后由 AuthSecurityContextFilter 换上用户权限，
 * 无权访问交给 TelnerenAccessDeniedHandler
 */
public class TelnerenResourceServerConfigurerAdapter extends ResourceServerConfigurerAdapter {

    @Autowired
    private TelnerenAccessDeniedHandler telnerenAccessDeniedHandler;

    @Autowired
    private AuthSecurityContextFilter authSecurityContextFilter;

    @Override
    public void configure(ResourceServerSecurityConfigurer resources) {
        resources.accessDeniedHandler(telnerenAccessDeniedHandler);
    }

    /**
     * Because anyRequest().authenticated() covers every path, a request with no token or an
     * unknown one gets 401 before any controller runs.
     */
    @Override
    public void configure(HttpSecurity http) throws Exception {
        // The OAuth2 token filter stands just before AbstractPreAuthenticatedProcessingFilter.
        http.addFilterAfter(authSecurityContextFilter, AbstractPreAuthenticatedProcessingFilter.class)
                .authorizeRequests().anyRequest().authenticated();
    }
}
