/*
 * Base for the example's integration tests. Its static field starts the local auth server from
 * AuthServerStandIn once per JVM, shared by all subclasses. authServerUrl points auth-server-url
 * at that server's port before the Spring context is built, and get sends a GET with an optional
 * bearer token.
 */
package com.telneren.example;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import stub.authserver.AuthServerStandIn;

/**
 * The example service on a free port, pointed at the auth server stand-in on another.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
abstract class AuthServerTestSupport {

    private static final HttpServer AUTH_SERVER = startAuthServer();

    @Autowired
    private TestRestTemplate rest;

    @DynamicPropertySource
    static void authServerUrl(DynamicPropertyRegistry registry) {
        registry.add("auth-server-url", () -> "http://localhost:" + AUTH_SERVER.getAddress().getPort());
    }

    <T> ResponseEntity<T> get(String path, String token, Class<T> type) {
        HttpHeaders headers = new HttpHeaders();
        // A null token sends no Authorization header at all, which the tests use to get a 401.
        if (token != null) {
            headers.setBearerAuth(token);
        }
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), type);
    }

    private static HttpServer startAuthServer() {
        try {
            // Port 0 lets the system choose a free port, which authServerUrl reads back.
            return AuthServerStandIn.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
