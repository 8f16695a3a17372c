package eu.storware.osserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class OpenApiAndCorsTest {

    @Test
    void documentDescribesTheControllers() {
        var json = OsServer.send("GET", "/q/openapi.json", null, null);
        assertEquals(200, json.statusCode());
        assertTrue(json.body().contains("\"/auth/register\"") && json.body().contains("\"/tasks/{id}\""), json.body());
        var yaml = OsServer.send("GET", "/q/openapi.yaml", null, null);
        assertTrue(yaml.body().contains("/auth/register:"));
    }

    @Test
    void preflightIsAllowedForTheConfiguredOriginOnly() throws Exception {
        // The allowed origin is echoed back exactly.
        assertEquals(Optional.of("http://a.example"), preflight("http://a.example"));
        assertEquals(Optional.empty(), preflight("http://b.example"));
    }

    /**
     * Sends an uncredentialed OPTIONS request to /tasks with Origin and
     * Access-Control-Request-Method POST, discards the body and returns the
     * Access-Control-Allow-Origin header. An empty Optional means the origin was not allowed.
     */
    private static Optional<String> preflight(String origin) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(OsServer.uri("/tasks"))
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody()).header("Origin", origin)
                .header("Access-Control-Request-Method", "POST").build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.discarding()).headers()
                .firstValue("Access-Control-Allow-Origin");
    }
}
