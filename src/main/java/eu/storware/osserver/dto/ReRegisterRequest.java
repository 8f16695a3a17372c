/*
 * JSON body of a password change: the agent's name and current password plus the new password, all
 * non-blank.
 */
package eu.storware.osserver.dto;

import jakarta.validation.constraints.NotBlank;

public class ReRegisterRequest {

    @NotBlank
    public String name;

    @NotBlank
    public String password;

    @NotBlank
    public String newPassword;
}
