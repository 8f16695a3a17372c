/*
 * Starts the application in this JVM on first use and gives tests helpers to reach it over HTTP.
 * storage is the only place that starts it. Under the class lock, it picks the port and storage
 * folder, puts them into system properties, records base and then starts the application. uri
 * calls storage first, and send and sendBytes build their URIs through uri, so any helper call
 * starts the server. All tests share the one instance and the one HttpClient.
 */
package eu.storware.osserver;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import io.quarkus.runner.ApplicationImpl;

/**
 * The service under test: started once, through ApplicationImpl as GeneratedMain starts it, on a
 * free port with a temporary storage folder, CORS allowed for http://a.example.
 */
public final class OsServer {
    public static final String NODE = "node:node";
    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    private static String base;
    private static Path storage;

    private OsServer() {
    }

    public static synchronized Path storage() {
        // base is set before start, so start is attempted only once, even if it throws.
        if (base == null) {
            // Port 0 lets the system choose a free port. The socket closes when the try block
            // ends, before start, so the application can bind that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                storage = Files.createTempDirectory("osserver");
                // System properties outrank application.properties in Quarkus config, so these
                // values win over the file.
                System.setProperty("quarkus.http.port", String.valueOf(socket.getLocalPort()));
                System.setProperty("osserver.storage.path", storage.toString());
                System.setProperty("quarkus.http.cors.enabled", "true");
                System.setProperty("quarkus.http.cors.origins", "http://a.example");
                base = "http://localhost:" + socket.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            new ApplicationImpl().start(new String[0]);
        }
        return storage;
    }

    public static URI uri(String path) {
        storage();
        return URI.create(base + path);
    }

    /**
     * Sends a request with an optional JSON body as the given "user:password" (none when null).
     */
    public static HttpResponse<String> send(String method, String path, String credentials, String json) {
        HttpRequest.Builder request = HttpRequest.newBuilder(uri(path)).method(method,
                json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        if (json != null) {
            request.header("Content-Type", "application/json");
        }
        if (credentials != null) {
            // Basic scheme over the UTF-8 bytes; for example, node:node becomes bm9kZTpub2Rl.
            request.header("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        try {
            return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends a raw application/octet-stream body (none when null) and returns the response bytes.
     */
    public static HttpResponse<byte[]> sendBytes(String method, String path, String credentials, byte[] body) {
        // Unlike send, this always adds Authorization, so credentials must not be null.
        HttpRequest.Builder request = HttpRequest.newBuilder(uri(path)).method(method,
                body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body))
                .header("Authorization",
                        "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        if (body != null) {
            request.header("Content-Type", "application/octet-stream");
        }
        try {
            return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers an agent of that name with password "p" and returns its id.
     */
    public static String register(String name) {
        // The name is placed into the JSON unescaped, so it must not contain quotes or
        // backslashes.
        String body = send("POST", "/auth/register", null, "{\"name\":\"" + name + "\",\"password\":\"p\"}").body();
        // If the body has no id, as after a 409, the whole body is returned.
        return body.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
    }
}
