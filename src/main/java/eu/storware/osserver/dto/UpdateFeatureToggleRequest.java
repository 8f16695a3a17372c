/*
 * Request body saying whether a feature toggle should be on.
 */
package eu.storware.osserver.dto;

public class UpdateFeatureToggleRequest {

    public boolean enabled;
}
