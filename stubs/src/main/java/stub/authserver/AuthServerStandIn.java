package stub.authserver;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telneren.commons.constant.enums.UrlEnum;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Plain stand-in of the platform's auth server (a sign-in service, not rebuilt here). Its users,
 * tokens and permission codes per system come from auth-server-data.json. It answers the user-info
 * path /user and every UrlEnum path from that data, gives 401 to a call without a known bearer
 * token, and refuses a token once LOGIN_OUT was called with it. Arguments: [port], 9999 if none.
 */
public class AuthServerStandIn {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final List<Map<String, Object>> users;

    private final Set<String> loggedOut = ConcurrentHashMap.newKeySet();

    private AuthServerStandIn(List<Map<String, Object>> users) {
        this.users = users;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 9999);
    }

    public static HttpServer start(int port) throws IOException {
        AuthServerStandIn standIn = new AuthServerStandIn(MAPPER.readValue(
                AuthServerStandIn.class.getResourceAsStream("/auth-server-data.json"), new TypeReference<List<Map<String, Object>>>() { }));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", standIn::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String token = header == null ? "" : header.replaceFirst("(?i)^Bearer ", "");
        Map<String, Object> caller = find("token", token);
        int status = 401;
        Object answer = Map.of("error", "invalid_token");
        if (caller != null && !loggedOut.contains(token)) {
            Object found = answer(exchange, caller, token);
            status = found == null ? 404 : 200;
            answer = found == null ? Map.of("error", "not_found") : found;
        }
        byte[] body = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @SuppressWarnings("unchecked")
    private Object answer(HttpExchange exchange, Map<String, Object> caller, String token) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("/user".equals(path)) {
            return Map.of("user", Map.of("userId", caller.get("id"), "tenantId", caller.get("tenantId"), "username", caller.get("username")));
        }
        UrlEnum url = Arrays.stream(UrlEnum.values()).filter(u -> u.getUrl().equals(path)).findFirst().orElse(null);
        if (url == null) {
            return null;
        }
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        Map<String, Object> user = find("id", query.get("userId"));
        Map<String, Map<String, String>> permissions = user == null ? Map.of() : (Map<String, Map<String, String>>) user.get("permissions");
        switch (url) {
            case SELECT_PERMISSION_CODE_BY_USERID:
                return permissions.values().stream().flatMap(codes -> codes.values().stream()).collect(Collectors.toCollection(TreeSet::new));
            case selectPermissionsByUserIdAndSystem:
                return permissions.getOrDefault(query.get("appName"), Map.of());
            case LOGIN_OUT:
                return loggedOut.add(token);
            default:
                List<Object> ids = MAPPER.readValue(exchange.getRequestBody(), List.class);
                return ids.stream().map(id -> find("id", String.valueOf(id))).filter(found -> found != null)
                        .map(found -> Map.of("id", found.get("id"), "username", found.get("username"), "name", found.get("name")))
                        .collect(Collectors.toList());
        }
    }

    private Map<String, Object> find(String key, String value) {
        return users.stream().filter(user -> String.valueOf(user.get(key)).equals(value)).findFirst().orElse(null);
    }
}
