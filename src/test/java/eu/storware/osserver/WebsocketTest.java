/*
 * Checks that creating a task pushes a WebSocket text message only to the socket of the agent the
 * task is for. connect opens a socket at /ws/<agentId> with the JDK HTTP client and queues each
 * text frame it receives. The test then polls both queues with timeouts.
 */
package eu.storware.osserver;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class WebsocketTest {

    @Test
    void newTaskIsSentToItsAgentOnly() throws Exception {
        String id = OsServer.register("listening-agent");
        BlockingQueue<String> mine = connect(id);
        BlockingQueue<String> other = connect(OsServer.register("other-agent"));
        // Both sockets are already open here because connect joins the handshake before returning.
        String task = OsServer.send("POST", "/tasks", OsServer.NODE,
                "{\"agentId\":\"" + id + "\",\"type\":\"BACKUP\",\"objectId\":\"ws-object\"}").body();
        String taskId = task.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
        String message = mine.poll(5, TimeUnit.SECONDS);
        assertTrue(message != null && message.contains(taskId), message);
        // The negative check waits only 500 ms, so a message arriving later would not be seen.
        assertNull(other.poll(500, TimeUnit.MILLISECONDS));
        // The task is deleted so it does not stay in the server that other tests share.
        OsServer.send("DELETE", "/tasks/" + taskId, OsServer.NODE, null);
    }

    private static BlockingQueue<String> connect(String agentId) {
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        // The ws: scheme is made by replacing the http: prefix of the server's own URI.
        URI uri = URI.create(OsServer.uri("/ws/" + agentId).toString().replace("http:", "ws:"));
        HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(uri, new WebSocket.Listener() {
            @Override
            public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                messages.add(data.toString());
                // The default onText requests the next message, and without that the listener
                // would receive no further frames.
                return WebSocket.Listener.super.onText(webSocket, data, last);
            }
        }).join();
        return messages;
    }
}
