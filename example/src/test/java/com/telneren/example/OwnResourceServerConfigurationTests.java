/*
 * Checks that a service can replace the module's default resource-server rules with its own
 * ResourceServerConfigurerAdapter bean, and that startup logs the replacement.
 */
package com.telneren.example;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.annotation.Bean;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;

/**
 * OutputCaptureExtension supplies the CapturedOutput parameter that holds the console log.
 */
@ExtendWith(OutputCaptureExtension.class)
class OwnResourceServerConfigurationTests extends AuthServerTestSupport {

    @TestConfiguration
    static class OwnResourceServer {

        @Bean
        ResourceServerConfigurerAdapter resourceServerConfigurerAdapter() {
            // Permits every request, the opposite of the default's authenticated-only rule.
            return new ResourceServerConfigurerAdapter() {
                @Override
                public void configure(HttpSecurity http) throws Exception {
                    http.authorizeRequests().anyRequest().permitAll();
                }
            };
        }
    }

    @Test
    void servicesOwnBeanStandsInsteadOfTheDefault(CapturedOutput output) {
        // An unmapped path without a token gives 404, which means security let the request
        // through; the default rules would answer 401.
        assertThat(get("/nothing", null, Map.class).getStatusCodeValue()).isEqualTo(404);
        assertThat(output).contains("覆盖默认配置:resourceServerConfigurerAdapter");
    }
}
