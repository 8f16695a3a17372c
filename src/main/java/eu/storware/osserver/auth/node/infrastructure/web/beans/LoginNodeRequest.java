/*
 * JSON body of the node login; both fields must be non-null and non-empty.
 */
package eu.storware.osserver.auth.node.infrastructure.web.beans;

import jakarta.validation.constraints.NotEmpty;

public class LoginNodeRequest {

    @NotEmpty
    public String username;

    @NotEmpty
    public String password;
}
