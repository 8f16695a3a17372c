/*
 * Lists feature toggles and switches them by name through FeatureToggleService. GET
 * /feature-toggles maps each toggle to a name/enabled JSON pair. PUT /feature-toggles/{name} sets
 * the flag from the body, answers 404 when the service reports no such toggle, and logs each
 * successful change.
 */
package eu.storware.osserver.controller;

import java.util.List;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.NotFoundException;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import org.jboss.logging.Logger;

import eu.storware.osserver.dto.FeatureToggleResponse;
import eu.storware.osserver.dto.UpdateFeatureToggleRequest;
import eu.storware.osserver.featuretoggle.manager.usecase.FeatureToggle;
import eu.storware.osserver.featuretoggle.manager.usecase.FeatureToggleService;

@Singleton
@Path("/feature-toggles")
public class FeatureToggleController {

    private static final Logger LOG = Logger.getLogger(FeatureToggleController.class);

    @Inject
    FeatureToggleService featureToggles;

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public List<FeatureToggleResponse> list() {
        return featureToggles.list().stream()
                .map(this::mapToFeatureToggleResponse)
                .toList();
    }

    @PUT
    @Path("/{name}")
    @Consumes(MediaType.APPLICATION_JSON)
    public void update(@PathParam("name") String name, UpdateFeatureToggleRequest request) {
        // The service returns false for an unknown name; that becomes a 404 and is not logged.
        if (!featureToggles.update(name, request.enabled)) {
            throw new NotFoundException("Unknown feature toggle " + name);
        }
        // Logged only after a successful update, for example "Feature toggle X is now on".
        LOG.infof("Feature toggle %s is now %s", name, request.enabled ? "on" : "off");
    }

    /**
     * Public so it can serve as the method reference in list; it copies only the name and enabled
     * flag.
     */
    public FeatureToggleResponse mapToFeatureToggleResponse(FeatureToggle featureToggle) {
        return new FeatureToggleResponse(featureToggle.name(), featureToggle.enabled());
    }
}
