/*
 * Checks registration, login, password change, request validation, heartbeat access and node login
 * against the one shared OsServer, mostly by status code. Each test uses its own agent name
 * because the server and its database outlive a single test, and registering a taken name gives
 * 409. One test holds the SQLite write lock from a second connection to check that a registration
 * waits for the lock instead of failing.
 */
package eu.storware.osserver;

import static eu.storware.osserver.OsServer.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class AuthTest {

    @Test
    void registeredAgentLogsIn() {
        String id = OsServer.register("login-agent");
        var login = send("POST", "/auth/login", null, "{\"name\":\"login-agent\",\"password\":\"p\"}");
        assertEquals(200, login.statusCode());
        assertTrue(login.body().contains(id));
        assertEquals(401, send("POST", "/auth/login", null, "{\"name\":\"login-agent\",\"password\":\"x\"}").statusCode());
        // A taken name is refused even with a different password.
        assertEquals(409, send("POST", "/auth/register", null, "{\"name\":\"login-agent\",\"password\":\"q\"}").statusCode());
    }

    @Test
    void registrationWaitsWhileAnotherConnectionWrites() throws Exception {
        try (Connection other = DriverManager.getConnection("jdbc:sqlite:" + OsServer.storage().resolve("objects.db"));
                Statement statement = other.createStatement()) {
            // BEGIN IMMEDIATE takes the database write lock at once, so the server's insert for
            // the registration below cannot proceed until COMMIT.
            statement.execute("BEGIN IMMEDIATE");
            // Commits after four seconds on another thread while the main thread is blocked in
            // send. The 200 shows that the server waited that long, and join rethrows any failure
            // of the commit.
            CompletableFuture<Void> commit = CompletableFuture.runAsync(() -> {
                try {
                    Thread.sleep(4000);
                    statement.execute("COMMIT");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            assertEquals(200, send("POST", "/auth/register", null, "{\"name\":\"patient-agent\",\"password\":\"p\"}")
                    .statusCode());
            commit.join();
        }
    }

    @Test
    void reRegisterNeedsTheOldPassword() {
        OsServer.register("moving-agent");
        String change = "{\"name\":\"moving-agent\",\"password\":\"%s\",\"newPassword\":\"n\"}";
        assertEquals(401, send("POST", "/auth/re-register", null, String.format(change, "x")).statusCode());
        assertEquals(204, send("POST", "/auth/re-register", null, String.format(change, "p")).statusCode());
        assertEquals(200, send("POST", "/auth/login", null, "{\"name\":\"moving-agent\",\"password\":\"n\"}").statusCode());
    }

    @Test
    void blankFieldIsRejected() {
        var response = send("POST", "/auth/register", null, "{\"name\":\"\",\"password\":\"p\"}");
        assertEquals(400, response.statusCode());
        assertTrue(response.body().contains("register.request.name"), response.body());
        // A node login without a password also gives 400.
        assertEquals(400, send("POST", "/auth/node/login", null, "{\"username\":\"node\"}").statusCode());
    }

    @Test
    void heartbeatIsForAgentsOnly() {
        String id = OsServer.register("beating-agent");
        String path = "/agents/" + id + "/heartbeat";
        // No credentials and a wrong password both give 401, and valid node credentials give 403.
        // The agent's own credentials give 204, and an unknown agent id gives 404 even with valid
        // credentials.
        assertEquals(401, send("POST", path, null, null).statusCode());
        assertEquals(401, send("POST", path, "beating-agent:x", null).statusCode());
        assertEquals(403, send("POST", path, OsServer.NODE, null).statusCode());
        assertEquals(204, send("POST", path, "beating-agent:p", null).statusCode());
        assertEquals(404, send("POST", "/agents/unknown/heartbeat", "beating-agent:p", null).statusCode());
    }

    @Test
    void nodeLogsInWithItsConfiguredCredentials() {
        assertEquals(204, send("POST", "/auth/node/login", null, "{\"username\":\"node\",\"password\":\"node\"}").statusCode());
        assertEquals(401, send("POST", "/auth/node/login", null, "{\"username\":\"node\",\"password\":\"x\"}").statusCode());
    }
}
