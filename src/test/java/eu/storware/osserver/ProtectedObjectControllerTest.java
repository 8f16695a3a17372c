/*
 * Exercises the protected-object endpoints of the running service over HTTP as an agent. A file is
 * uploaded in two chunks, committed, listed, read back whole and by byte range, and deleted.
 * Malformed, unknown and wrong-role calls are checked for their status codes. Each test first
 * registers its own agent name with OsServer.register, and the matching credentials string is what
 * the calls pass.
 */
package eu.storware.osserver;

import static eu.storware.osserver.OsServer.send;
import static eu.storware.osserver.OsServer.sendBytes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ProtectedObjectControllerTest {

    private static final String AGENT = "object-agent:p";
    private static final String OBJECT = "/objects/po-transfer";

    @Test
    void twoChunkTransferIsStoredReadAndDeleted() {
        OsServer.register("object-agent");
        String chunk = OBJECT + "/transfers/t1?path=/docs/a.txt";
        // Both chunks go to the same transfer id and path, and they are stored in order: "hello "
        // (6 bytes) plus "world" (5 bytes) gives the 11 bytes the listing checks.
        assertEquals(204, sendBytes("PUT", chunk, AGENT, "hello ".getBytes(StandardCharsets.UTF_8)).statusCode());
        assertEquals(204, sendBytes("PUT", chunk, AGENT, "world".getBytes(StandardCharsets.UTF_8)).statusCode());
        // The listing and reads below are made only after the transfer id is reported finished.
        assertEquals(204, send("POST", OBJECT + "/transfers/finished", AGENT, "[\"t1\"]").statusCode());

        var children = send("GET", OBJECT + "/children?path=/docs", AGENT, null);
        assertTrue(children.body().contains("\"path\":\"/docs/a.txt\""), children.body());
        assertTrue(children.body().contains("\"size\":11"), children.body());
        assertEquals("hello world", content(OBJECT + "/content?path=/docs/a.txt"));
        // Offset 6 skips "hello " and length 5 takes the next 5 bytes, which are "world".
        assertEquals("world", content(OBJECT + "/content?path=/docs/a.txt&offset=6&length=5"));

        assertEquals(204, send("DELETE", OBJECT + "?path=/docs/a.txt", AGENT, null).statusCode());
        assertEquals(404, send("GET", OBJECT + "/entry?path=/docs/a.txt", AGENT, null).statusCode());
    }

    @Test
    void badCallsAreRefused() {
        OsServer.register("object-agent-2");
        // A path that climbs out with ".." is refused with 400 before anything is stored.
        assertEquals(400, sendBytes("PUT", "/objects/po-bad/transfers/t1?path=/../x", "object-agent-2:p",
                new byte[] {1}).statusCode());
        // A transfer id that was never uploaded gives 404.
        assertEquals(404, send("POST", "/objects/po-bad/transfers/finished", "object-agent-2:p", "[\"none\"]")
                .statusCode());
        // NODE credentials are refused here with 403, so this endpoint is for agents only.
        assertEquals(403, send("GET", "/objects/po-bad/metadata", OsServer.NODE, null).statusCode());
    }

    private static String content(String path) {
        // sendBytes is used so the body comes back as raw bytes, which are then decoded as UTF-8.
        var response = sendBytes("GET", path, AGENT, null);
        assertEquals(200, response.statusCode());
        return new String(response.body(), StandardCharsets.UTF_8);
    }
}
