/*
 * Lets the managing node check its configured credentials with a JSON POST to /auth/node/login. A
 * match returns an empty success, and anything else returns 401 with a Basic challenge. @Valid
 * rejects empty fields before the comparison runs.
 */
package eu.storware.osserver.auth.node.infrastructure.web;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;
import jakarta.validation.Valid;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.NotAuthorizedException;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.core.MediaType;

import eu.storware.osserver.auth.NodeCredentials;
import eu.storware.osserver.auth.node.infrastructure.web.beans.LoginNodeRequest;

@Singleton
@Path("/auth/node")
public class AuthNodeController {

    @Inject
    NodeCredentials node;

    @POST
    @Path("/login")
    @Consumes(MediaType.APPLICATION_JSON)
    public void loginNode(@Valid LoginNodeRequest request) {
        if (!node.matches(request.username, request.password)) {
            throw new NotAuthorizedException("Basic");
        }
    }
}
