/*
 * Stores the files of protected objects on disk and keeps an index of their entries in the entries
 * table of the objects data source. Uploads arrive as chunks appended to one staging file per
 * transfer; finishTransfers moves each finished file into the object's folder and upserts its row,
 * so a file is listed only once its transfer is finished. Every caller-given path goes through
 * normalize and every id through name before it reaches the file system, which keeps resolved
 * paths below the storage root. The stagedPaths map links each staging file to its entry path
 * between appendTransfer and finishTransfers or cancelTransfer, and lives only in memory.
 */
package eu.storware.osserver.service;

import java.io.IOException;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.NotFoundException;
import jakarta.ws.rs.core.StreamingOutput;

import org.eclipse.microprofile.config.inject.ConfigProperty;

import eu.storware.osserver.dto.EntryResponse;
import eu.storware.osserver.enums.EntryType;
import eu.storware.osserver.enums.FilterObjects;
import io.agroal.api.AgroalDataSource;
import io.quarkus.agroal.DataSource;

/**
 * The protected objects: files under {@code objects/<objectId>/} of the storage folder, transfers in progress under
 * {@code staging/<objectId>/<transferId>}, and the entries as rows of table {@code entries}. Entry paths are kept as
 * "/" followed by their names, e.g. {@code /etc/hosts}; the object's root is {@code /}.
 */
@ApplicationScoped
public class ProtectedObjectService {

    /**
     * ?1 is the object id; callers append further conditions with numbered parameters ?2 and up,
     * which prepare binds in order.
     */
    private static final String SELECT = "SELECT path, type, size, modified FROM entries WHERE object_id = ?1";
    /**
     * Insert or overwrite: an existing row for the same object and path takes the new type, size
     * and time.
     */
    private static final String UPSERT = "INSERT INTO entries (object_id, path, type, size, modified)"
            + " VALUES (?, ?, ?, ?, ?) ON CONFLICT (object_id, path)"
            + " DO UPDATE SET type = excluded.type, size = excluded.size, modified = excluded.modified";
    /**
     * Insert only when absent; an existing row keeps its type, size and time.
     */
    private static final String INSERT_IF_ABSENT = "INSERT INTO entries (object_id, path, type, size, modified)"
            + " VALUES (?, ?, ?, ?, ?) ON CONFLICT (object_id, path) DO NOTHING";

    private final AgroalDataSource dataSource;
    private final AsyncJobService jobs;
    /**
     * Absolute and normalized, so every path is resolved against one fixed folder.
     */
    private final Path root;
    /** The entry path of each staged file, as given with its chunks. */
    private final Map<Path, String> stagedPaths = new ConcurrentHashMap<>();

    @Inject
    public ProtectedObjectService(@DataSource("objects") AgroalDataSource dataSource, AsyncJobService jobs,
            @ConfigProperty(name = "osserver.storage.path") String storagePath) throws IOException {
        this.dataSource = dataSource;
        this.jobs = jobs;
        this.root = Path.of(storagePath).toAbsolutePath().normalize();
        // Both folders are created at start-up so later writes can assume they exist; an
        // IOException here stops the bean from being created.
        Files.createDirectories(stagingFolder());
        Files.createDirectories(root.resolve("objects"));
    }

    public Path stagingFolder() {
        return root.resolve("staging");
    }

    /**
     * A file below the storage folder; a {@code relativePath} with ".." is refused.
     */
    public Path storageFile(String relativePath) {
        // normalize yields a leading "/", which is dropped so resolve treats the rest as relative
        // to root; e.g. "metadata/a.db" becomes root/metadata/a.db, and "" becomes root itself.
        return root.resolve(normalize(relativePath).substring(1));
    }

    public void appendTransfer(String objectId, String transferId, String path, byte[] body) throws IOException {
        // Each chunk goes to staging/<objectId>/<transferId>; the path given with the latest chunk
        // is the one kept for the transfer.
        Path staged = stagedFile(objectId, transferId);
        stagedPaths.put(staged, normalize(path));
        Files.createDirectories(staged.getParent());
        // CREATE plus APPEND makes the first chunk create the file and each later one extend it,
        // so the file holds the chunks in the order of the calls.
        Files.write(staged, body, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    public void finishTransfers(String objectId, List<String> transferIds) throws IOException {
        for (String transferId : transferIds) {
            Path staged = stagedFile(objectId, transferId);
            // The mapping is removed before the checks, so a transfer can be finished at most
            // once.
            String path = stagedPaths.remove(staged);
            // A transfer with no recorded path (e.g. after cancelTransfer) or no staged file is
            // unknown; transfers earlier in the list are already moved and recorded by then.
            if (path == null || !Files.isRegularFile(staged)) {
                throw new NotFoundException("Unknown transfer " + transferId);
            }
            Path target = storedFile(objectId, path);
            Files.createDirectories(target.getParent());
            // REPLACE_EXISTING lets a later backup of the same path overwrite the stored file.
            Files.move(staged, target, StandardCopyOption.REPLACE_EXISTING);
            // The size is read from the moved file; the modified value is the time of recording,
            // not the file's own time.
            record(UPSERT, objectId, List.of(path), EntryType.FILE, Files.size(target));
        }
    }

    public void cancelTransfer(String objectId, String transferId) throws IOException {
        Path staged = stagedFile(objectId, transferId);
        // The mapping is dropped whether or not a file existed; 404 only when there was no staged
        // file to delete.
        stagedPaths.remove(staged);
        if (!Files.deleteIfExists(staged)) {
            throw new NotFoundException("Unknown transfer " + transferId);
        }
    }

    public void recordDirectories(String objectId, List<String> paths) {
        // Directories exist only as rows with size 0; no folder is created on disk.
        record(UPSERT, objectId, normalize(paths), EntryType.DIRECTORY, 0);
    }

    /**
     * Records files kept from earlier backups: a recorded path stays as it is, a new one gets size 0.
     */
    public void recordKeptFiles(String objectId, List<String> paths) {
        record(INSERT_IF_ABSENT, objectId, normalize(paths), EntryType.FILE, 0);
    }

    public Optional<EntryResponse> entry(String objectId, String path) {
        // Exact match on the normalized path; e.g. "etc//hosts/" finds /etc/hosts.
        return query(SELECT + " AND path = ?2", objectId, normalize(path)).stream().findFirst();
    }

    /**
     * Lists the direct children of path in path order, skipping offset rows and returning at most
     * limit. E.g. for /etc the prefix is /etc/, so /etc/hosts matches, while /etc/ssh/config (a
     * "/" after the prefix) and /etcd (no prefix) do not. The root's prefix is / itself, and the
     * length test keeps / out of its own children.
     */
    public List<EntryResponse> children(String objectId, String path, FilterObjects filter, long offset, long limit) {
        // null for ALL makes the ?3 IS NULL test true for every row, so no type filter applies.
        String type = switch (filter) {
            case ALL -> null;
            case FILES -> EntryType.FILE.name();
            case DIRECTORIES -> EntryType.DIRECTORY.name();
        };
        // ?2 is the parent's path with a trailing "/": a child starts with it and has no "/" after it.
        return query(SELECT + " AND length(path) > length(?2) AND substr(path, 1, length(?2)) = ?2"
                + " AND instr(substr(path, length(?2) + 1), '/') = 0 AND (?3 IS NULL OR type = ?3)"
                + " ORDER BY path LIMIT ?4 OFFSET ?5", objectId, prefix(normalize(path)), type, limit, offset);
    }

    public List<EntryResponse> entries(String objectId) {
        // Every entry of the object, directories included, in path order.
        return query(SELECT + " ORDER BY path", objectId);
    }

    /**
     * The bytes from {@code offset} (default 0), at most {@code length} of them (default all), of a stored file.
     */
    public StreamingOutput content(String objectId, String path, String offset, String length) {
        // The path is normalized before resolving, so the file stays inside the object's folder.
        Path file = storedFile(objectId, normalize(path));
        if (!Files.isRegularFile(file)) {
            throw new NotFoundException("Unknown file " + path);
        }
        // Both numbers are checked now, before streaming begins, so a bad offset or length ends as
        // 400 instead of failing midway through the response.
        long start = parse(offset, 0);
        long count = parse(length, Long.MAX_VALUE);
        return output -> {
            try (FileChannel channel = FileChannel.open(file)) {
                WritableByteChannel target = Channels.newChannel(output);
                // end is capped at the file size: e.g. a 100-byte file, offset 40 and no length
                // give end 100, so 60 bytes go out; an offset of 150 gives end 100, below start,
                // and nothing is sent.
                long end = start + Math.min(count, channel.size() - start);
                long position = start;
                while (position < end) {
                    // transferTo may send fewer bytes than asked, hence the loop.
                    long sent = channel.transferTo(position, end - position, target);
                    if (sent == 0) {
                        break; // the file got shorter
                    }
                    position += sent;
                }
            }
        };
    }

    /**
     * Deletes the entry at {@code path} with everything below it, or the whole object when {@code path} is null.
     */
    public void delete(String objectId, String path) throws IOException {
        if (path == null) {
            // For the whole object the rows go first, then the folder; no 404 here, even for an
            // unknown object.
            execute("DELETE FROM entries WHERE object_id = ?1", objectId);
            deleteTree(objectFolder(objectId));
            return;
        }
        String normalized = normalize(path);
        // Removes the entry and every row below it; e.g. /etc removes /etc and /etc/hosts but not
        // /etcd, and / removes every row of the object. A count of 0 means no such entry, and the
        // disk is left untouched.
        if (execute("DELETE FROM entries WHERE object_id = ?1 AND (path = ?2 OR substr(path, 1, length(?3)) = ?3)",
                objectId, normalized, prefix(normalized)) == 0) {
            throw new NotFoundException("Unknown entry " + path);
        }
        // The file or folder goes after its rows; when nothing exists on disk, deleteTree does
        // nothing.
        deleteTree(storedFile(objectId, normalized));
    }

    public String deleteAsync(String objectId, String path) {
        // Returns the job id for AsyncJobService.state; a NotFoundException or IOException from
        // delete shows there only as FAILED.
        return jobs.submit(() -> delete(objectId, path));
    }

    /**
     * Writes the path of every entry of the object, one a line, to {@code outputFile} below the storage folder.
     */
    public long dumpStoredPaths(String objectId, String outputFile) throws IOException {
        // outputFile is normalized like any other path, so it cannot lead out of the storage
        // folder.
        Path target = storageFile(outputFile);
        List<String> paths = entries(objectId).stream().map(entry -> entry.path).toList();
        Files.createDirectories(target.getParent());
        // An existing file is overwritten; the result is the number of paths written.
        Files.write(target, paths);
        return paths.size();
    }

    private Path objectFolder(String objectId) {
        // name keeps the id a single folder name, so it cannot lead out of objects/.
        return root.resolve("objects").resolve(name(objectId));
    }

    private Path storedFile(String objectId, String normalizedPath) {
        return objectFolder(objectId).resolve(normalizedPath.substring(1));
    }

    private Path stagedFile(String objectId, String transferId) {
        return stagingFolder().resolve(name(objectId)).resolve(name(transferId));
    }

    private void record(String sql, String objectId, List<String> paths, EntryType type, long size) {
        // One timestamp for the whole batch, so rows recorded together share their modified time.
        long now = System.currentTimeMillis();
        try (Connection connection = dataSource.getConnection();
                PreparedStatement statement = connection.prepareStatement(sql)) {
            for (String path : paths) {
                statement.setString(1, objectId);
                statement.setString(2, path);
                statement.setString(3, type.name());
                statement.setLong(4, size);
                statement.setLong(5, now);
                statement.addBatch();
            }
            // An empty list sends an empty batch and records nothing.
            statement.executeBatch();
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot record entries of object " + objectId, e);
        }
    }

    private List<EntryResponse> query(String sql, Object... parameters) {
        try (Connection connection = dataSource.getConnection();
                PreparedStatement statement = prepare(connection, sql, parameters);
                ResultSet rows = statement.executeQuery()) {
            List<EntryResponse> entries = new ArrayList<>();
            while (rows.next()) {
                // valueOf throws for a stored type that is not an EntryType name.
                entries.add(new EntryResponse(rows.getString(1), EntryType.valueOf(rows.getString(2)), rows.getLong(3),
                        rows.getLong(4)));
            }
            return entries;
        } catch (SQLException e) {
            // parameters[0] is the object id in every query of this class.
            throw new IllegalStateException("Cannot read entries of object " + parameters[0], e);
        }
    }

    private int execute(String sql, Object... parameters) {
        try (Connection connection = dataSource.getConnection();
                PreparedStatement statement = prepare(connection, sql, parameters)) {
            return statement.executeUpdate();
        } catch (SQLException e) {
            // Only the two DELETE statements of this class go through here, hence the message.
            throw new IllegalStateException("Cannot delete entries of object " + parameters[0], e);
        }
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object... parameters)
            throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < parameters.length; i++) {
            // children passes null here for ALL, bound as the ?3 parameter.
            statement.setObject(i + 1, parameters[i]);
        }
        return statement;
    }

    private static void deleteTree(Path top) throws IOException {
        if (Files.exists(top)) {
            try (Stream<Path> paths = Files.walk(top)) {
                // Reverse order puts every child before its parent, so each folder is already
                // empty when it is deleted.
                for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }
    }

    /**
     * "/" followed by the names of {@code path}, without empty names and "."; a ".." is refused, so that no path
     * leads out of the folder it is resolved in.
     */
    private static String normalize(String path) {
        if (path == null) {
            // A missing path ends the request as 400.
            throw new BadRequestException("A path is required");
        }
        StringBuilder normalized = new StringBuilder();
        // split drops trailing empty strings, and leading or repeated slashes give empty names
        // that are skipped; e.g. "./a//b/" gives /a/b, and "" or "/" give /.
        for (String name : path.split("/")) {
            // A ".." anywhere is refused, even one that would stay inside the folder.
            if (name.equals("..")) {
                throw new BadRequestException("A path must not contain ..: " + path);
            }
            if (!name.isEmpty() && !name.equals(".")) {
                normalized.append('/').append(name);
            }
        }
        return normalized.length() == 0 ? "/" : normalized.toString();
    }

    private static List<String> normalize(List<String> paths) {
        if (paths == null) {
            throw new BadRequestException("A list of paths is required");
        }
        return paths.stream().map(ProtectedObjectService::normalize).toList();
    }

    /**
     * The start of the paths below {@code path}.
     */
    private static String prefix(String path) {
        // E.g. /etc gives /etc/, while the root stays / rather than //.
        return path.equals("/") ? path : path + "/";
    }

    /**
     * An id used as a single folder or file name.
     */
    private static String name(String id) {
        // Refuses ids that would name no folder, the current or parent folder, or more than one
        // level.
        if (id.isEmpty() || id.equals(".") || id.equals("..") || id.contains("/")) {
            throw new BadRequestException("Invalid id " + id);
        }
        return id;
    }

    private static long parse(String value, long absent) {
        try {
            // E.g. "10" gives 10 and null gives the default, while "-1" and "x" both end as 400;
            // the BadRequestException for a negative value is not a NumberFormatException and
            // passes the catch.
            long number = value == null ? absent : Long.parseLong(value);
            if (number < 0) {
                throw new BadRequestException("Negative number " + value);
            }
            return number;
        } catch (NumberFormatException e) {
            throw new BadRequestException("Not a number: " + value);
        }
    }
}
