/*
 * Builds, per object, a standalone SQLite database with one row per entry, so an agent can
 * download the whole entry list as a single file. prepare must run first: it writes the file and
 * hands its open connection to DBPreviewConnectionHolder. download then streams the file only
 * while the holder still has it, and release drops it. The rows come from
 * ProtectedObjectService.entries and the file location from its storageFile.
 */
package eu.storware.osserver.service;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.NotFoundException;
import jakarta.ws.rs.core.StreamingOutput;

import eu.storware.osserver.db.DBPreviewConnectionHolder;
import eu.storware.osserver.dto.EntryResponse;

/**
 * Copies the entries of an object into a SQLite file of their own, {@code metadata/<objectId>.db} below the
 * storage folder, for an agent to download.
 */
@ApplicationScoped
public class MetadataDatabaseService {

    private final ProtectedObjectService objects;
    private final DBPreviewConnectionHolder connections;

    @Inject
    public MetadataDatabaseService(ProtectedObjectService objects, DBPreviewConnectionHolder connections) {
        this.objects = objects;
        this.connections = connections;
    }

    public void prepare(String objectId) throws IOException, SQLException {
        // A database held from an earlier prepare is released before its file is deleted and
        // rewritten; the result is ignored because there may be none.
        connections.release(objectId);
        Path file = objects.storageFile("metadata/" + objectId + ".db");
        Files.createDirectories(file.getParent());
        // Starting without a file means the CREATE TABLE in write cannot meet a table left from an
        // earlier run.
        Files.deleteIfExists(file);
        Connection connection = DriverManager.getConnection("jdbc:sqlite:" + file);
        try {
            write(connection, objects.entries(objectId));
        } catch (SQLException e) {
            // On a failed write the connection is closed here, because the holder never gets it.
            connection.close();
            throw e;
        }
        // Only after a complete write does the holder take the open connection and the file; from
        // then on it is released through the holder.
        connections.hold(objectId, connection, file);
    }

    public StreamingOutput download(String objectId) {
        // touch yields the file only for an object that is held; otherwise the request ends as
        // 404.
        Path file = connections.touch(objectId).orElseThrow(NotFoundException::new);
        // The copy happens later, when the response body is written, not during this call.
        return output -> Files.copy(file, output);
    }

    public void release(String objectId) {
        // 404 when nothing was held for the object.
        if (!connections.release(objectId)) {
            throw new NotFoundException();
        }
    }

    /**
     * Creates the entries table and inserts every row as one batch; auto-commit is turned off
     * after the CREATE, so all rows are committed together at the end rather than one by one.
     */
    private static void write(Connection connection, List<EntryResponse> entries) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            statement.execute("CREATE TABLE entries (path TEXT PRIMARY KEY, type TEXT NOT NULL,"
                    + " size INTEGER NOT NULL, modified INTEGER NOT NULL)");
        }
        connection.setAutoCommit(false);
        try (PreparedStatement insert = connection.prepareStatement(
                "INSERT INTO entries (path, type, size, modified) VALUES (?, ?, ?, ?)")) {
            for (EntryResponse entry : entries) {
                insert.setString(1, entry.path);
                // The type is stored by its enum name, FILE or DIRECTORY.
                insert.setString(2, entry.type.name());
                insert.setLong(3, entry.size);
                insert.setLong(4, entry.modified);
                insert.addBatch();
            }
            insert.executeBatch();
        }
        connection.commit();
    }
}
