/*
 * Boots the example service with Feign clients enabled. It also declares one Feign client that
 * calls the auth server's /user path at the address held in auth-server-url.
 */
package com.telneren.example;

import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;

/**
 * 示例服务：依赖 001_auth 的最短 Spring Boot 服务
 */
@SpringBootApplication
@EnableFeignClients
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * 认证中心的 user-info 路径
     */
    @FeignClient(name = "auth-server", url = "${auth-server-url}")
    public interface AuthServerClient {

        /**
         * No header is declared here; the tests show that the caller's token still reaches the
         * auth server.
         */
        @GetMapping("/user")
        Map<String, Object> user();
    }
}
