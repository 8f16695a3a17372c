/*
 * JSON view of one feature toggle: its name and whether it is enabled.
 */
package eu.storware.osserver.dto;

import jakarta.validation.constraints.NotBlank;

public class FeatureToggleResponse {

    @NotBlank
    public String name;

    public boolean enabled;

    public FeatureToggleResponse() {
    }

    public FeatureToggleResponse(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
