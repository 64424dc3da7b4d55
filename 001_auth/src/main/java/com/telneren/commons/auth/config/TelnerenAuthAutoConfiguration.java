/*
 * Turns on the OAuth2 resource server for any service that loads this configuration, and registers
 * the module's beans in that service. The @Import list makes the helper classes beans directly.
 * These include the Feign client configuration, the AuthSecurityContextFilter and
 * TelnerenAccessDeniedHandler that the resource-server adapter injects, and SpringContextHolder,
 * whose static getBean needs the context handed to it at startup. The @Bean methods add
 * AuthConfigPara, OauthUserTemplate and a fallback RestTemplate.
 */
package com.telneren.commons.auth.config;

import com.telneren.commons.auth.compoment.OauthTokenCompoment;
import com.telneren.commons.auth.compoment.OauthUserTemplate;
import com.telneren.commons.auth.compoment.TelnerenAccessDeniedHandler;
import com.telneren.commons.auth.feign.TelnerenFeignClientConfiguration;
import com.telneren.commons.auth.utlis.AuthConfigPara;
import com.telneren.commons.core.util.SpringContextHolder;

import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.security.oauth2.OAuth2AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableResourceServer;
import org.springframework.web.client.RestTemplate;

/**
 * 服务依赖 001_auth 时由 Spring Boot 加载（META-INF/spring.factories）：开启资源服务器，注册本模块的 bean。
 * Before OAuth2AutoConfiguration, so that it sees this resource server and its configurer.
 */
@Configuration
@EnableResourceServer
@AutoConfigureBefore(OAuth2AutoConfiguration.class)
@Import({TelnerenSecurityBeanDefinitionRegistrar.class, PrePostEnabledConfig.class, TelnerenFeignClientConfiguration.class,
        OauthTokenCompoment.class, AuthSecurityContextFilter.class, TelnerenAccessDeniedHandler.class, SpringContextHolder.class})
public class TelnerenAuthAutoConfiguration {

    @Bean
    public AuthConfigPara authConfigPara() {
        return new AuthConfigPara();
    }

    @Bean
    public OauthUserTemplate oauthUserTemplate() {
        return new OauthUserTemplate();
    }

    // Skipped when the application already defines a RestTemplate, so a service's own client is
    // used instead of this plain one.
    @Bean
    @ConditionalOnMissingBean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
