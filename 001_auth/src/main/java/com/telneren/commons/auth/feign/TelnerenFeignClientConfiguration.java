/*
 * Registers a Feign RequestInterceptor built from the OAuth2 client context, the protected
 * resource details and the access token relay, all supplied by Spring, and turns on OAuth2 client
 * support for the application.
 */
package com.telneren.commons.auth.feign;

import feign.RequestInterceptor;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cloud.security.oauth2.client.AccessTokenContextRelay;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.oauth2.client.OAuth2ClientContext;
import org.springframework.security.oauth2.client.resource.OAuth2ProtectedResourceDetails;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableOAuth2Client;

@Configuration
@ConditionalOnProperty(value = "security.oauth2.client.client-id")
@EnableOAuth2Client
public class TelnerenFeignClientConfiguration {
    @Bean
    public RequestInterceptor oauth2FeignRequestInterceptor(OAuth2ClientContext oAuth2ClientContext, OAuth2ProtectedResourceDetails resource, AccessTokenContextRelay accessTokenContextRelay) {
        return new TelnerenFeignClientInterceptor(oAuth2ClientContext, resource, accessTokenContextRelay);
    }
}
