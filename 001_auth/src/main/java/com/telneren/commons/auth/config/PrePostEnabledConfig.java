package com.telneren.commons.auth.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;

/**
 * 权限注解开启
 */
@ConditionalOnProperty(prefix = "auth.config", name = "need", havingValue = "true", matchIfMissing = true)
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class PrePostEnabledConfig {
}
