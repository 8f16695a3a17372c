/*
 * Checks that a node can dump an object's stored directory paths to a file under the storage root.
 * The response body is the number of paths written, and the file holds one path per line. An
 * outputFile that escapes the root gets 400, and an agent caller gets 403.
 */
package eu.storware.osserver;

import static eu.storware.osserver.OsServer.NODE;
import static eu.storware.osserver.OsServer.send;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class PurgeControllerTest {

    @Test
    void storedPathsAreDumped() throws Exception {
        OsServer.register("purge-agent");
        send("POST", "/objects/purge-object/directories", "purge-agent:p", "[\"/x\",\"/x/y\"]");
        String dump = "/purge/purge-object/stored-paths";
        var response = send("POST", dump, NODE, "{\"outputFile\":\"dumps/purge-object.txt\"}");
        // Two directories were posted, so the count is "2".
        assertEquals("2", response.body());
        assertEquals(List.of("/x", "/x/y"), Files.readAllLines(OsServer.storage().resolve("dumps/purge-object.txt")));

        assertEquals(400, send("POST", dump, NODE, "{\"outputFile\":\"../out.txt\"}").statusCode());
        assertEquals(403, send("POST", dump, "purge-agent:p", "{\"outputFile\":\"x.txt\"}").statusCode());
    }
}
