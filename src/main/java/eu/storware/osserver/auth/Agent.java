package eu.storware.osserver.auth;

import java.time.Instant;

/**
 * A registered backup agent; {@code lastHeartbeat} is null until its first heartbeat.
 */
public record Agent(String id, String name, Instant lastHeartbeat) {
}
