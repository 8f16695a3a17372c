/*
 * Creates /d and /d/e, starts an asynchronous delete of /d and polls the job until it reports
 * FINISHED. It then checks that /d/e is gone and that an unknown job id gives 404.
 */
package eu.storware.osserver;

import static eu.storware.osserver.OsServer.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AsyncControllerTest {

    @Test
    void asyncDeleteFinishes() throws InterruptedException {
        OsServer.register("async-agent");
        String agent = "async-agent:p";
        assertEquals(204, send("POST", "/objects/async-object/directories", agent, "[\"/d\",\"/d/e\"]").statusCode());
        var started = send("DELETE", "/objects/async-object/async?path=/d", agent, null);
        // Replaces the whole body with the captured id; if the body has no jobId, replaceAll
        // returns the body unchanged.
        String jobId = started.body().replaceAll(".*\"jobId\":\"([^\"]+)\".*", "$1");

        String state = "";
        // At most 50 polls, 100 ms apart, which is about five seconds before the assertion below
        // reports the last state.
        for (int i = 0; i < 50 && !state.contains("FINISHED"); i++) {
            Thread.sleep(100);
            state = send("GET", "/async/" + jobId, agent, null).body();
        }
        assertTrue(state.contains("\"state\":\"FINISHED\""), state);
        assertEquals(404, send("GET", "/objects/async-object/entry?path=/d/e", agent, null).statusCode());
        assertEquals(404, send("GET", "/async/unknown-job", agent, null).statusCode());
    }
}
