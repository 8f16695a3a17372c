/*
 * Task endpoints under /tasks, backed by TaskService. create stores a task, then pushes its JSON
 * to the target agent through WebsocketServerEndpoint.send before returning it. Agents also pull
 * work with POST /tasks/next/{agentId} and report state and progress by task id. Missing required
 * fields answer 400, and every false or empty result from the service answers 404.
 */
package eu.storware.osserver.controller;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;
import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.NotFoundException;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.storware.osserver.dto.BackupTaskProgressRequest;
import eu.storware.osserver.dto.CreateTaskRequest;
import eu.storware.osserver.dto.RestoreTaskProgressRequest;
import eu.storware.osserver.dto.TaskResponse;
import eu.storware.osserver.dto.TaskStateRequest;
import eu.storware.osserver.service.TaskService;
import eu.storware.osserver.websocket.WebsocketServerEndpoint;

@Singleton
@Path("/tasks")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class TaskController {

    @Inject
    TaskService tasks;

    // The mapper of the REST layer, so the WebSocket gets the same JSON.
    @Inject
    ObjectMapper objectMapper;

    @POST
    public TaskResponse create(CreateTaskRequest request) throws JsonProcessingException {
        // agentId and type are required; objectId may be null and is passed on as is.
        if (request == null || request.agentId == null || request.type == null) {
            throw new BadRequestException("agentId and type are required");
        }
        TaskResponse task = tasks.create(request.agentId, request.type, request.objectId);
        // The push uses the agentId of the stored task. It runs after tasks.create, so a
        // JsonProcessingException here is thrown after the task already exists.
        WebsocketServerEndpoint.send(task.agentId, objectMapper.writeValueAsString(task));
        return task;
    }

    @GET
    @Path("/{id}")
    public TaskResponse getTask(@PathParam("id") String id) {
        return tasks.find(id).orElseThrow(NotFoundException::new);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) {
        if (!tasks.delete(id)) {
            throw new NotFoundException();
        }
    }

    @GET
    @Path("/all-finished")
    public boolean allFinished() {
        // Returned as a bare JSON boolean.
        return tasks.allFinished();
    }

    @POST
    @Path("/next/{agentId}")
    public TaskResponse next(@PathParam("agentId") String agentId) {
        // No task: null, answered with 204.
        return tasks.next(agentId).orElse(null);
    }

    @PUT
    @Path("/{id}/state")
    public void updateState(@PathParam("id") String id, TaskStateRequest request) {
        if (request == null || request.state == null) {
            throw new BadRequestException("state is required");
        }
        if (!tasks.updateState(id, request.state)) {
            throw new NotFoundException();
        }
    }

    @PUT
    @Path("/{id}/backup-progress")
    public void updateBackupTaskProgress(@PathParam("id") String id, BackupTaskProgressRequest request) {
        // Backup and restore progress both go through the same updateProgress, with files and
        // bytes taken from the body.
        if (!tasks.updateProgress(id, request.files, request.bytes)) {
            throw new NotFoundException();
        }
    }

    @PUT
    @Path("/{id}/restore-progress")
    public void updateRestoreTaskProgress(@PathParam("id") String id, RestoreTaskProgressRequest request) {
        if (!tasks.updateProgress(id, request.files, request.bytes)) {
            throw new NotFoundException();
        }
    }
}
