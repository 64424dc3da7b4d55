package com.seaboxdata.auth.api.dto;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Stand-in for the auth-api library of the platform's auth server, which no registry serves:
 * only the members this project calls.
 */
@Data
@Accessors(chain = true)
public class OauthUserDTO {
    private Long id;
    private String username;
    private String name;
}
