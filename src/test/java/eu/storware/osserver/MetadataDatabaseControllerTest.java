/*
 * Creates two directories and one metadata entry for an object, prepares the object's metadata
 * database and downloads it. It counts the rows with SQLite, then releases the database and checks
 * that the download is gone.
 */
package eu.storware.osserver;

import static eu.storware.osserver.OsServer.send;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class MetadataDatabaseControllerTest {

    @Test
    void preparedDatabaseIsDownloadedUntilReleased() throws Exception {
        OsServer.register("metadata-agent");
        String agent = "metadata-agent:p";
        String db = "/metadata-database/metadata-object";
        send("POST", "/objects/metadata-object/directories", agent, "[\"/a\",\"/a/b\"]");
        send("POST", "/objects/metadata-object/metadata", agent, "[\"/a/f\"]");
        assertEquals(204, send("POST", db, agent, null).statusCode());

        // Fetched as bytes because the body is a SQLite file, which decoding it as a String would
        // alter.
        var download = OsServer.sendBytes("GET", db, agent, null);
        assertEquals(200, download.statusCode());
        Path file = Files.createTempFile("metadata", ".db");
        Files.write(file, download.body());
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + file);
                ResultSet count = connection.createStatement().executeQuery("SELECT count(*) FROM entries")) {
            // Three rows: /a, /a/b and /a/f.
            assertEquals(3, count.getInt(1));
        } finally {
            // The connection is already closed at this point, and the file is removed even when
            // the count check fails.
            Files.delete(file);
        }

        assertEquals(204, send("DELETE", db, agent, null).statusCode());
        assertEquals(404, send("GET", db, agent, null).statusCode());
    }
}
