/*
 * Exposes the metadata database of a protected object under /metadata-database/{objectId}: POST
 * prepares it, GET streams it as octet-stream, and DELETE releases it. Each method passes the
 * object id straight to MetadataDatabaseService. The controller enforces no call order and does no
 * missing-object handling of its own.
 */
package eu.storware.osserver.controller;

import java.io.IOException;
import java.sql.SQLException;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.StreamingOutput;

import eu.storware.osserver.service.MetadataDatabaseService;

@Singleton
@Path("/metadata-database/{objectId}")
public class MetadataDatabaseController {

    @Inject
    MetadataDatabaseService metadataDatabases;

    @POST
    public void prepare(@PathParam("objectId") String objectId) throws IOException, SQLException {
        metadataDatabases.prepare(objectId);
    }

    @GET
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public StreamingOutput download(@PathParam("objectId") String objectId) {
        // The StreamingOutput is written after this method returns, while the response body is
        // being sent.
        return metadataDatabases.download(objectId);
    }

    @DELETE
    public void release(@PathParam("objectId") String objectId) {
        metadataDatabases.release(objectId);
    }
}
