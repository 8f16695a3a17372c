/*
 * Checks that DBPreviewConnectionHolder's action() closes a held SQLite connection that has been
 * idle too long and deletes its file, while keeping one held more recently. The holder's clock
 * field is swapped for fixed clocks, so "idle" is held at start, "fresh" is held 61 seconds later,
 * and action() runs at that later instant.
 */
package eu.storware.osserver.db;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;

import org.junit.jupiter.api.Test;

class DBPreviewConnectionHolderTest {

    @Test
    void idleConnectionIsClosedAndFreshOneKept() throws Exception {
        DBPreviewConnectionHolder holder = new DBPreviewConnectionHolder();
        Instant start = Instant.now();
        holder.clock = Clock.fixed(start, ZoneOffset.UTC);
        Path idleFile = Files.createTempFile("idle", ".db");
        Connection idle = DriverManager.getConnection("jdbc:sqlite:" + idleFile);
        holder.hold("idle", idle, idleFile);
        // At this instant "idle" has been unused for 61 seconds and "fresh" for none, so the idle
        // limit must fall between the two.
        holder.clock = Clock.fixed(start.plus(Duration.ofSeconds(61)), ZoneOffset.UTC);
        Path freshFile = Files.createTempFile("fresh", ".db");
        Connection fresh = DriverManager.getConnection("jdbc:sqlite:" + freshFile);
        holder.hold("fresh", fresh, freshFile);
        holder.action();
        assertTrue(idle.isClosed());
        assertFalse(Files.exists(idleFile));
        assertFalse(fresh.isClosed());
        // touch finds only connections still held, so the closed "idle" one is gone.
        assertTrue(holder.touch("fresh").isPresent());
        assertFalse(holder.touch("idle").isPresent());
        // "fresh" is released so the test does not leave its connection open.
        holder.release("fresh");
    }
}
