/*
 * Writes an object's stored paths to a file through ProtectedObjectService. POST
 * /purge/{objectId}/stored-paths takes a JSON body with outputFile, answers 400 when no body is
 * sent, and returns and logs the count the service reports.
 */
package eu.storware.osserver.controller;

import java.io.IOException;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;
import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import org.jboss.logging.Logger;

import eu.storware.osserver.dto.DumpAllStoredPathsRequest;
import eu.storware.osserver.service.ProtectedObjectService;

@Singleton
@Path("/purge")
public class PurgeController {

    private static final Logger LOG = Logger.getLogger(PurgeController.class);

    @Inject
    ProtectedObjectService objects;

    @POST
    @Path("/{objectId}/stored-paths")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public long dumpAllStoredPaths(@PathParam("objectId") String objectId, DumpAllStoredPathsRequest request)
            throws IOException {
        // A missing JSON body reaches the method as null. Only that case is checked here.
        if (request == null) {
            throw new BadRequestException("outputFile is required");
        }
        long count = objects.dumpStoredPaths(objectId, request.outputFile);
        LOG.infof("Wrote %d stored paths of object %s to %s", count, objectId, request.outputFile);
        // The count is returned as a bare JSON number; for example, 3 paths give the body 3.
        return count;
    }
}
