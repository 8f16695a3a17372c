/*
 * JSON body registering an agent; the name and password must be non-blank.
 */
package eu.storware.osserver.dto;

import jakarta.validation.constraints.NotBlank;

public class RegisterRequest {

    @NotBlank
    public String name;

    @NotBlank
    public String password;
}
