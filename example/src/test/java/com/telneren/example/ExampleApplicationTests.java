/*
 * Runs the example with default settings against the local auth server. It checks the token check,
 * permission-based access, the reads through OauthUserTemplate, logout and Feign token relay. The
 * users alice, bob, carol and dave, their tokens and their permissions come from that server's
 * data file.
 */
package com.telneren.example;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

class ExampleApplicationTests extends AuthServerTestSupport {

    @Test
    void requestWithoutOrWithUnknownTokenIsUnauthorized() {
        // No header and an unknown token both end in 401 from the resource server, before the
        // controller runs.
        assertThat(get("/me", null, Map.class).getStatusCodeValue()).isEqualTo(401);
        assertThat(get("/me", "unknown-token", Map.class).getStatusCodeValue()).isEqualTo(401);
    }

    @Test
    void userWithThePermissionGetsHisOwnIdAndName() {
        ResponseEntity<Map> response = get("/me", "bob-token", Map.class);
        assertThat(response.getStatusCodeValue()).isEqualTo(200);
        // JSON numbers come back as Integer, so ids are compared as 2, not 2L.
        assertThat(response.getBody()).containsEntry("userId", 2).containsEntry("username", "bob")
                .containsEntry("loginUser", Map.of("userId", 2, "tenantId", 2));
    }

    @Test
    void userWithoutThePermissionGetsServiceExceptionJson() {
        ResponseEntity<Map> response = get("/me", "carol-token", Map.class);
        // carol is authenticated but lacks user:view, so @PreAuthorize refuses her, and the body
        // carries code "403".
        assertThat(response.getStatusCodeValue()).isEqualTo(403);
        assertThat(response.getBody()).containsEntry("code", "403");
    }

    @Test
    void readsGiveWhatTheAuthServerHoldsForTheUser() {
        Map uc = get("/me?system=UC", "alice-token", Map.class).getBody();
        // Codes from all of alice's systems are merged, so UC and LABEL codes both appear, in no
        // fixed order.
        assertThat((List<String>) uc.get("permissionCodes")).containsExactlyInAnyOrder("user:view", "user:edit", "label:view");
        assertThat(uc.get("users")).isEqualTo(List.of(Map.of("id", 1, "username", "alice", "name", "Alice")));
        assertThat(uc.get("userDetails")).isEqualTo(uc.get("users"));
        assertThat(uc.get("permissions")).isEqualTo(Map.of("11", "user:view", "12", "user:edit"));
        assertThat((List<String>) uc.get("permissionSet")).containsExactlyInAnyOrder("user:view", "user:edit");
        Map label = get("/me?system=LABEL", "alice-token", Map.class).getBody();
        assertThat(label.get("permissions")).isEqualTo(Map.of("21", "label:view"));
        assertThat(label.get("permissionSet")).isEqualTo(List.of("label:view"));
    }

    @Test
    void tokenIsRefusedAfterLoginOut() {
        ResponseEntity<Boolean> loginOut = get("/loginOut", "dave-token", Boolean.class);
        assertThat(loginOut.getBody()).isTrue();
        // After loginOut the auth server refuses dave's token, so the request already fails the
        // token check with 401, not 403.
        assertThat(get("/me", "dave-token", Map.class).getStatusCodeValue()).isEqualTo(401);
    }

    @Test
    void feignRequestCarriesTheCallersToken() {
        // Each caller gets their own user record back, which shows that the Feign call forwards
        // the caller's token and not a fixed one.
        assertThat(get("/feign", "alice-token", Map.class).getBody())
                .isEqualTo(Map.of("user", Map.of("userId", 1, "tenantId", 1, "username", "alice")));
        assertThat(get("/feign", "carol-token", Map.class).getBody())
                .isEqualTo(Map.of("user", Map.of("userId", 3, "tenantId", 2, "username", "carol")));
    }
}
