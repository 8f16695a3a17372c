/*
 * Agent endpoints under /auth, backed by AgentRepository. register creates an agent and answers
 * 409 when the name exists. login checks a name and password and returns the agent's id and name.
 * re-register replaces the password after checking the current one. Failed checks answer 401 with
 * a Basic challenge, and @Valid rejects blank fields first.
 */
package eu.storware.osserver.controller;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;
import jakarta.validation.Valid;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.NotAuthorizedException;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import eu.storware.osserver.auth.Agent;
import eu.storware.osserver.auth.AgentRepository;
import eu.storware.osserver.dto.AgentResponse;
import eu.storware.osserver.dto.LoginRequest;
import eu.storware.osserver.dto.ReRegisterRequest;
import eu.storware.osserver.dto.RegisterRequest;

@Singleton
@Path("/auth")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class AuthController {

    @Inject
    AgentRepository agents;

    @POST
    @Path("/register")
    public AgentResponse register(@Valid RegisterRequest request) {
        Agent agent = agents.create(request.name, request.password)
                .orElseThrow(() -> new WebApplicationException("Agent name already taken", Response.Status.CONFLICT));
        return new AgentResponse(agent.id(), agent.name());
    }

    @POST
    @Path("/login")
    public AgentResponse login(@Valid LoginRequest request) {
        Agent agent = agents.authenticate(request.name, request.password)
                .orElseThrow(() -> new NotAuthorizedException("Basic"));
        return new AgentResponse(agent.id(), agent.name());
    }

    @POST
    @Path("/re-register")
    public void reRegister(@Valid ReRegisterRequest request) {
        // The current password must match before the new one is stored.
        Agent agent = agents.authenticate(request.name, request.password)
                .orElseThrow(() -> new NotAuthorizedException("Basic"));
        // The row is changed by the id read from the authenticated agent, not by the name in the
        // request.
        agents.changePassword(agent.id(), request.newPassword);
    }
}
