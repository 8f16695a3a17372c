/*
 * Switches the checksum-verification toggle off as the node and checks that the listing shows it
 * off. It switches the toggle back on in finally so later tests on the shared server see it
 * enabled. It then checks that an unknown toggle gives 404 and that an agent may not list toggles.
 */
package eu.storware.osserver;

import static eu.storware.osserver.OsServer.NODE;
import static eu.storware.osserver.OsServer.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FeatureToggleControllerTest {

    @Test
    void toggleIsSwitchedOffAndListed() {
        String toggle = "/feature-toggles/checksum-verification";
        assertEquals(204, send("PUT", toggle, NODE, "{\"enabled\":false}").statusCode());
        try {
            var list = send("GET", "/feature-toggles", NODE, null);
            assertTrue(list.body().contains("{\"name\":\"checksum-verification\",\"enabled\":false}"), list.body());
        } finally {
            send("PUT", toggle, NODE, "{\"enabled\":true}");
        }
        assertEquals(404, send("PUT", "/feature-toggles/unknown", NODE, "{\"enabled\":true}").statusCode());
        OsServer.register("toggle-agent");
        assertEquals(403, send("GET", "/feature-toggles", "toggle-agent:p", null).statusCode());
    }
}
