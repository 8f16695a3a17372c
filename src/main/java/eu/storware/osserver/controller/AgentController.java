/*
 * Records an agent's heartbeat when it POSTs to /agents/{agentId}/heartbeat, answering 404 when no
 * agent has that id. The time comes from the server clock, not from the request.
 */
package eu.storware.osserver.controller;

import java.time.Instant;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;
import jakarta.ws.rs.NotFoundException;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;

import eu.storware.osserver.auth.AgentRepository;

@Singleton
@Path("/agents")
public class AgentController {

    @Inject
    AgentRepository agents;

    @POST
    @Path("/{agentId}/heartbeat")
    public void heartbeat(@PathParam("agentId") String agentId) {
        if (!agents.recordHeartbeat(agentId, Instant.now())) {
            throw new NotFoundException("Unknown agent " + agentId);
        }
    }
}
