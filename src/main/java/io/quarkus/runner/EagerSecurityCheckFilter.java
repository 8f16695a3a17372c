package io.quarkus.runner;

import jakarta.annotation.Priority;
import jakarta.ws.rs.Priorities;
import jakarta.ws.rs.container.ContainerRequestContext;
import jakarta.ws.rs.container.ContainerRequestFilter;
import jakarta.ws.rs.container.ResourceInfo;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.ext.Provider;

import io.quarkus.arc.Arc;
import io.quarkus.security.identity.CurrentIdentityAssociation;
import io.quarkus.security.spi.runtime.MethodDescription;
import io.quarkus.security.spi.runtime.SecurityCheck;
import io.quarkus.security.spi.runtime.SecurityCheckStorage;

/**
 * Applies the recorded security check of the matched resource method before it runs, as
 * RESTEasy's EagerSecurityFilter does after the Quarkus build has transformed it: an anonymous
 * caller of a protected method gets 401, a caller without the role 403.
 */
@Provider
@Priority(Priorities.AUTHORIZATION)
public class EagerSecurityCheckFilter implements ContainerRequestFilter {

    @Context
    ResourceInfo resourceInfo;

    @Override
    public void filter(ContainerRequestContext requestContext) {
        MethodDescription description = MethodDescription.ofMethod(resourceInfo.getResourceMethod());
        SecurityCheck check = Arc.container().instance(SecurityCheckStorage.class).get().getSecurityCheck(description);
        if (check != null && !check.isPermitAll()) {
            check.apply(Arc.container().instance(CurrentIdentityAssociation.class).get().getIdentity(), description, null);
        }
    }
}
