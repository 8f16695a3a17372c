/*
 * Backup and restore endpoints for one protected object, all under /objects/{objectId}, each
 * delegating to ProtectedObjectService with the object id from the path. Backup sends raw byte
 * bodies per transfer id, then finishes or cancels transfers, and separately records directories
 * and kept files. Restore reads single entries, pages of children, file content and the full entry
 * list. Deletion either runs within the request or returns a job id.
 */
package eu.storware.osserver.controller;

import java.io.IOException;
import java.util.List;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.DefaultValue;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.NotFoundException;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.StreamingOutput;

import eu.storware.osserver.dto.AsyncJobStartedResponse;
import eu.storware.osserver.dto.EntryResponse;
import eu.storware.osserver.enums.FilterObjects;
import eu.storware.osserver.service.ProtectedObjectService;

@Singleton
@Path("/objects/{objectId}")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class ProtectedObjectController {

    @Inject
    ProtectedObjectService objects;

    @PUT
    @Path("/transfers/{transferId}")
    @Consumes(MediaType.APPLICATION_OCTET_STREAM)
    public void backupTransfer(@PathParam("objectId") String objectId, @PathParam("transferId") String transferId,
            @QueryParam("path") String path, byte[] body) throws IOException {
        objects.appendTransfer(objectId, transferId, path, body);
    }

    @POST
    @Path("/transfers/finished")
    public void transferFinished(@PathParam("objectId") String objectId, List<String> transferIds) throws IOException {
        objects.finishTransfers(objectId, transferIds);
    }

    @DELETE
    @Path("/transfers/{transferId}")
    public void cancelFileTransfer(@PathParam("objectId") String objectId, @PathParam("transferId") String transferId)
            throws IOException {
        objects.cancelTransfer(objectId, transferId);
    }

    @POST
    @Path("/directories")
    public void backupDirectory(@PathParam("objectId") String objectId, List<String> paths) {
        // The body is a JSON array of directory paths for the object.
        objects.recordDirectories(objectId, paths);
    }

    @POST
    @Path("/metadata")
    public void backupMetadata(@PathParam("objectId") String objectId, List<String> paths) {
        objects.recordKeptFiles(objectId, paths);
    }

    @GET
    @Path("/entry")
    public EntryResponse getObject(@PathParam("objectId") String objectId, @QueryParam("path") String path) {
        return objects.entry(objectId, path).orElseThrow(NotFoundException::new);
    }

    /**
     * Omitted query parameters fall back to path /, filter ALL, offset 0 and limit 1000. A filter
     * value that is not a FilterObjects constant fails JAX-RS conversion before the method runs.
     */
    @GET
    @Path("/children")
    public List<EntryResponse> getChildren(@PathParam("objectId") String objectId,
            @QueryParam("path") @DefaultValue("/") String path,
            @QueryParam("filter") @DefaultValue("ALL") FilterObjects filter,
            @QueryParam("offset") @DefaultValue("0") long offset,
            @QueryParam("limit") @DefaultValue("1000") long limit) {
        return objects.children(objectId, path, filter, offset, limit);
    }

    /**
     * offset and length are taken as strings, so absent values arrive as null and parsing is left
     * to the service.
     */
    @GET
    @Path("/content")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public StreamingOutput restoreTransfer(@PathParam("objectId") String objectId, @QueryParam("path") String path,
            @QueryParam("offset") String offset, @QueryParam("length") String length) {
        return objects.content(objectId, path, offset, length);
    }

    @GET
    @Path("/metadata")
    public List<EntryResponse> restoreMetadata(@PathParam("objectId") String objectId) {
        return objects.entries(objectId);
    }

    @DELETE
    public void deleteProtectedObject(@PathParam("objectId") String objectId, @QueryParam("path") String path)
            throws IOException {
        // Runs the deletion within the request. The variant below wraps the job id returned by
        // deleteAsync in an AsyncJobStartedResponse instead.
        objects.delete(objectId, path);
    }

    @DELETE
    @Path("/async")
    public AsyncJobStartedResponse deleteProtectedObjectAsync(@PathParam("objectId") String objectId,
            @QueryParam("path") String path) {
        return new AsyncJobStartedResponse(objects.deleteAsync(objectId, path));
    }
}
