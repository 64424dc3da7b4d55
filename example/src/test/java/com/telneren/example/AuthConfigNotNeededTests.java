/*
 * Runs the example with auth.config.need=false. It checks that /me then answers with fixed
 * fallback values instead of the auth server's data, and that the user:view check no longer
 * applies.
 */
package com.telneren.example;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.TestPropertySource;

@TestPropertySource(properties = "auth.config.need=false")
class AuthConfigNotNeededTests extends AuthServerTestSupport {

    @Test
    void noAuthServerCallAndNoMethodSecurity() {
        // carol lacks user:view; the answers are the fallbacks, not what the auth server holds
        ResponseEntity<Map> me = get("/me", "carol-token", Map.class);
        assertThat(me.getStatusCodeValue()).isEqualTo(200);
        // The fallbacks give user 1 named test in tenant 1 and empty permission results, although
        // carol is user 3 in tenant 2 on the auth server.
        assertThat(me.getBody()).containsEntry("userId", 1).containsEntry("username", "test")
                .containsEntry("loginUser", Map.of("userId", 1, "tenantId", 1))
                .containsEntry("permissionCodes", List.of())
                .containsEntry("users", List.of(Map.of("id", 1, "username", "test", "name", "test")))
                .containsEntry("userDetails", List.of())
                .containsEntry("permissions", Map.of())
                .containsEntry("permissionSet", List.of());
        assertThat(get("/loginOut", "carol-token", Boolean.class).getBody()).isTrue();
        // Unlike the default setup, /me still answers 200 after loginOut, so the token was not
        // ended on the auth server.
        assertThat(get("/me", "carol-token", Map.class).getStatusCodeValue()).isEqualTo(200);
    }
}
