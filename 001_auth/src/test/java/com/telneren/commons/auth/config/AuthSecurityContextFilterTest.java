/*
 * Checks that AuthSecurityContextFilter lets static-file requests through without asking
 * OauthUserTemplate for permissions, even when a user is logged in.
 */
package com.telneren.commons.auth.config;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verifyNoInteractions;

import com.telneren.commons.auth.compoment.OauthUserTemplate;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.TestingAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.util.ReflectionTestUtils;

class AuthSecurityContextFilterTest {

    @Test
    void staticFilesOfALoggedInUserSkipThePermissionLookup() throws Exception {
        OauthUserTemplate oauthUserTemplate = mock(OauthUserTemplate.class);
        AuthSecurityContextFilter filter = new AuthSecurityContextFilter();
        // The template is set by field name, so renaming that field in the filter breaks this test
        // at run time rather than at compile time.
        ReflectionTestUtils.setField(filter, "oauthUserTemplate", oauthUserTemplate);
        // A principal map with a userId makes each request look logged in, so the path is the only
        // thing that differs from a normal request.
        SecurityContextHolder.getContext().setAuthentication(new TestingAuthenticationToken(Map.of("userId", 7), null));
        for (String uri : List.of("/app.js", "/site.css", "/static/img", "/static/fonts")) {
            filter.doFilter(new MockHttpServletRequest("GET", uri), new MockHttpServletResponse(), new MockFilterChain());
        }
        // Clears the thread-bound context so the fake login does not leak into other tests on the
        // same thread.
        SecurityContextHolder.clearContext();
        verifyNoInteractions(oauthUserTemplate);
    }
}
