package com.seaboxdata.auth.api.vo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Stand-in for the auth-api library of the platform's auth server, which no registry serves:
 * only the members this project calls.
 */
@Data
@Accessors(chain = true)
public class OauthLoginUserVO {
    private Long userId;
    private Long tenantId;
}
