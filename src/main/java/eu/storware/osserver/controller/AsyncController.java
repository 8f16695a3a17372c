/*
 * Reports the state of a background job by its id. GET /async/{jobId} returns the id together with
 * the state from AsyncJobService, or 404 when the service has no state for that id.
 */
package eu.storware.osserver.controller;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.NotFoundException;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import eu.storware.osserver.dto.AsyncJobResponse;
import eu.storware.osserver.service.AsyncJobService;

@Singleton
@Path("/async")
@Produces(MediaType.APPLICATION_JSON)
public class AsyncController {

    @Inject
    AsyncJobService jobs;

    @GET
    @Path("/{jobId}")
    public AsyncJobResponse checkAsyncJob(@PathParam("jobId") String jobId) {
        return new AsyncJobResponse(jobId, jobs.state(jobId).orElseThrow(NotFoundException::new));
    }
}
