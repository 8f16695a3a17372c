package eu.storware.osserver.db;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.Clock;
import java.time.Duration;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import jakarta.annotation.PreDestroy;
import jakarta.enterprise.context.ApplicationScoped;

import org.jboss.logging.Logger;

/**
 * Holds, per object id, the open connection to the metadata database file that MetadataDatabaseController prepared.
 */
@ApplicationScoped
public class DBPreviewConnectionHolder {

    private static final Logger LOG = Logger.getLogger(DBPreviewConnectionHolder.class);
    private static final long IDLE_LIMIT_MILLIS = Duration.ofMinutes(1).toMillis();

    private final Map<String, Held> held = new ConcurrentHashMap<>();
    Clock clock = Clock.systemUTC();

    public void hold(String objectId, Connection connection, Path file) {
        held.put(objectId, new Held(connection, file, clock.millis()));
    }

    /**
     * The file held for the object, now marked as just used.
     */
    public Optional<Path> touch(String objectId) {
        Held touched = held.computeIfPresent(objectId, (id, h) -> new Held(h.connection, h.file, clock.millis()));
        return Optional.ofNullable(touched).map(Held::file);
    }

    /**
     * Closes the held connection and deletes its file; false when nothing is held for the object.
     */
    public boolean release(String objectId) {
        Held h = held.remove(objectId);
        if (h != null) {
            close(h);
        }
        return h != null;
    }

    /**
     * Releases every connection idle for more than a minute.
     */
    public void action() {
        long idleSince = clock.millis() - IDLE_LIMIT_MILLIS;
        held.forEach((objectId, h) -> {
            if (h.lastUse < idleSince && held.remove(objectId, h)) {
                LOG.debugf("Releasing the idle metadata database of object %s", objectId);
                close(h);
            }
        });
    }

    @PreDestroy
    void releaseAll() {
        held.keySet().forEach(this::release);
    }

    private static void close(Held h) {
        try {
            h.connection.close();
            Files.deleteIfExists(h.file);
        } catch (SQLException | IOException e) {
            LOG.warnf(e, "Cannot release the metadata database %s", h.file);
        }
    }

    private record Held(Connection connection, Path file, long lastUse) {
    }
}
