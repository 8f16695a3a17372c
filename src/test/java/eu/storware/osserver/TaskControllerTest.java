/*
 * Drives a task through its life cycle over HTTP. A node creates it for an agent, the agent claims
 * it, reports its state and progress, and the node deletes it. A second test checks the role rules
 * and unknown ids: NODE credentials may create and delete tasks, and only agents may claim them.
 */
package eu.storware.osserver;

import static eu.storware.osserver.OsServer.NODE;
import static eu.storware.osserver.OsServer.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TaskControllerTest {

    @Test
    void taskGoesFromNewToFinished() {
        String agentId = OsServer.register("task-agent");
        String agent = "task-agent:p";
        var created = send("POST", "/tasks", NODE,
                "{\"agentId\":\"" + agentId + "\",\"type\":\"BACKUP\",\"objectId\":\"task-object\"}");
        assertEquals(200, created.statusCode());
        assertTrue(created.body().contains("\"state\":\"NEW\""), created.body());
        // The greedy leading .* makes the last "id" field win. "agentId" and "objectId" never
        // match, because the pattern needs a quote directly before a lowercase id.
        String id = created.body().replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");

        // Claiming moves the task from NEW to RUNNING. With nothing left for this agent, the
        // repeat claim below gives 204.
        var next = send("POST", "/tasks/next/" + agentId, agent, null);
        assertTrue(next.body().contains(id) && next.body().contains("\"state\":\"RUNNING\""), next.body());
        assertEquals(204, send("POST", "/tasks/next/" + agentId, agent, null).statusCode());
        // The claimed task is still running, so not all tasks are finished.
        assertEquals("false", send("GET", "/tasks/all-finished", NODE, null).body());

        // The quarkus.jackson settings apply: enum names in any case, unknown fields ignored.
        assertEquals(204, send("PUT", "/tasks/" + id + "/state", agent, "{\"state\":\"running\",\"note\":1}")
                .statusCode());
        assertEquals(204, send("PUT", "/tasks/" + id + "/backup-progress", agent, "{\"files\":2,\"bytes\":300}")
                .statusCode());
        // The reported progress is returned unchanged in the task JSON.
        assertTrue(send("GET", "/tasks/" + id, NODE, null).body().contains("{\"files\":2,\"bytes\":300}"));
        assertEquals(204, send("PUT", "/tasks/" + id + "/state", agent, "{\"state\":\"FINISHED\"}").statusCode());
        assertEquals("true", send("GET", "/tasks/all-finished", NODE, null).body());

        assertEquals(204, send("DELETE", "/tasks/" + id, NODE, null).statusCode());
        assertEquals(404, send("GET", "/tasks/" + id, NODE, null).statusCode());
    }

    @Test
    void rolesAndUnknownIdsAreRefused() {
        String agentId = OsServer.register("task-agent-2");
        String create = "{\"agentId\":\"" + agentId + "\",\"type\":\"RESTORE\"}";
        // An agent may not create tasks, and a node may not claim them; both get 403.
        assertEquals(403, send("POST", "/tasks", "task-agent-2:p", create).statusCode());
        assertEquals(403, send("POST", "/tasks/next/" + agentId, NODE, null).statusCode());
        // An unknown task id gives 404 even for an allowed role.
        assertEquals(404, send("PUT", "/tasks/unknown/state", NODE, "{\"state\":\"FAILED\"}").statusCode());
    }
}
