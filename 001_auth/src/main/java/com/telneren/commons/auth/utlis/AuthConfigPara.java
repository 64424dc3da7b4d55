/*
 * Carries the auth.config.need flag, filled in when Spring manages it.
 */
package com.telneren.commons.auth.utlis;

import org.springframework.beans.factory.annotation.Value;

public class AuthConfigPara {
    @Value("${auth.config.need}")
    private Boolean authConfigNeed;

    public Boolean getAuthConfigNeed() { return authConfigNeed; }
}
