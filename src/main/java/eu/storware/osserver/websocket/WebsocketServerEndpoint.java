/*
 * Keeps at most one WebSocket session per agent id in a static map, so other code can push JSON
 * text to an agent through send. Opening a session replaces and closes any older session under the
 * same id. Closing and errors remove the entry only if it still holds that very session.
 */
package eu.storware.osserver.websocket;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jakarta.websocket.OnClose;
import jakarta.websocket.OnError;
import jakarta.websocket.OnOpen;
import jakarta.websocket.Session;
import jakarta.websocket.server.PathParam;
import jakarta.websocket.server.ServerEndpoint;

import org.jboss.logging.Logger;

/**
 * Keeps each connected agent's session, so that new tasks can be pushed to it.
 */
@ServerEndpoint("/ws/{agentId}")
public class WebsocketServerEndpoint {

    private static final Logger LOG = Logger.getLogger(WebsocketServerEndpoint.class);
    /**
     * Static and concurrent because every endpoint instance, the threads calling them and the
     * static send all share it.
     */
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();

    @OnOpen
    public void onOpen(@PathParam("agentId") String agentId, Session session) {
        Session previous = SESSIONS.put(agentId, session);
        if (previous != null) {
            close(previous);
        }
        LOG.debugf("Agent %s connected", agentId);
    }

    @OnClose
    public void onClose(@PathParam("agentId") String agentId, Session session) {
        // The two-argument remove skips the entry when a reconnect has already stored a newer
        // session, so the late close of the old session does not drop the new one.
        SESSIONS.remove(agentId, session);
        LOG.debugf("Agent %s disconnected", agentId);
    }

    @OnError
    public void onError(@PathParam("agentId") String agentId, Session session, Throwable error) {
        LOG.warnf(error, "WebSocket error of agent %s", agentId);
        SESSIONS.remove(agentId, session);
        close(session);
    }

    /**
     * Sends the text to the agent's open session, if it has one.
     */
    public static void send(String agentId, String json) {
        Session session = SESSIONS.get(agentId);
        if (session != null && session.isOpen()) {
            // The returned future is ignored, so a failed delivery is not seen here.
            session.getAsyncRemote().sendText(json);
        }
    }

    private static void close(Session session) {
        try {
            session.close();
        } catch (IOException e) {
            LOG.debug("Cannot close a WebSocket session", e);
        }
    }
}
