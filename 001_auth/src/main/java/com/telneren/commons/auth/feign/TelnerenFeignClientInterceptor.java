/*
 * Makes outgoing Feign calls carry the bearer token of the incoming request. It copies that token
 * into the OAuth2 client context just before the parent interceptor writes the Authorization
 * header from it.
 */
package com.telneren.commons.auth.feign;

import feign.RequestTemplate;

import org.springframework.cloud.openfeign.security.OAuth2FeignRequestInterceptor;
import org.springframework.cloud.security.oauth2.client.AccessTokenContextRelay;
import org.springframework.security.oauth2.client.OAuth2ClientContext;
import org.springframework.security.oauth2.client.resource.OAuth2ProtectedResourceDetails;

/**
 * Feign 请求带上当前请求的 bearer token
 */
public class TelnerenFeignClientInterceptor extends OAuth2FeignRequestInterceptor {

    private final AccessTokenContextRelay accessTokenContextRelay;

    public TelnerenFeignClientInterceptor(OAuth2ClientContext oAuth2ClientContext, OAuth2ProtectedResourceDetails resource, AccessTokenContextRelay accessTokenContextRelay) {
        super(oAuth2ClientContext, resource);
        this.accessTokenContextRelay = accessTokenContextRelay;
    }

    @Override
    public void apply(RequestTemplate template) {
        // Must run before super.apply, which takes the token from the client context that this
        // copy fills.
        accessTokenContextRelay.copyToken();
        super.apply(template);
    }
}
