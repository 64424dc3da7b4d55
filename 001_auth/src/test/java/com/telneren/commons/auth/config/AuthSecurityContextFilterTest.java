package com.telneren.commons.auth.config;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import com.telneren.commons.auth.compoment.OauthUserTemplate;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.TestingAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.util.ReflectionTestUtils;

class AuthSecurityContextFilterTest {

    private final OauthUserTemplate oauthUserTemplate = mock(OauthUserTemplate.class);

    private final AuthSecurityContextFilter filter = new AuthSecurityContextFilter();

    @AfterEach
    void clearContext() {
        SecurityContextHolder.clearContext();
    }

    @Test
    void staticFilesSkipThePermissionLookupOtherRequestsGetTheUsersCodes() throws Exception {
        ReflectionTestUtils.setField(filter, "oauthUserTemplate", oauthUserTemplate);
        SecurityContextHolder.getContext().setAuthentication(new TestingAuthenticationToken(Map.of("userId", 7), null, "ROLE_USER"));
        for (String uri : List.of("/app.js", "/site.css", "/static/img", "/static/fonts")) {
            filter.doFilter(new MockHttpServletRequest("GET", uri), new MockHttpServletResponse(), new MockFilterChain());
        }
        verifyNoInteractions(oauthUserTemplate);

        MockHttpServletRequest page = new MockHttpServletRequest("GET", "/page");
        page.addHeader("Authorization", "Bearer t7");
        when(oauthUserTemplate.selectPermissionCodeByUserId(7L, "t7")).thenReturn(Set.of("user:view", ""));
        filter.doFilter(page, new MockHttpServletResponse(), new MockFilterChain());
        assertThat(AuthorityUtils.authorityListToSet(SecurityContextHolder.getContext().getAuthentication().getAuthorities()))
                .containsExactly("user:view");
    }
}
