/*
 * Turns the user name and password of a username/password authentication request into a Quarkus
 * security identity. The configured node credentials are checked first, in memory, and give role
 * NODE with the offered user name as principal. Otherwise the agents table is queried on a worker
 * thread through the request context, and a matching agent gives role AGENT with its stored name
 * as principal. No match fails the Uni with AuthenticationFailedException.
 */
package eu.storware.osserver.auth;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import io.quarkus.security.AuthenticationFailedException;
import io.quarkus.security.identity.AuthenticationRequestContext;
import io.quarkus.security.identity.IdentityProvider;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.security.identity.request.UsernamePasswordAuthenticationRequest;
import io.quarkus.security.runtime.QuarkusPrincipal;
import io.quarkus.security.runtime.QuarkusSecurityIdentity;
import io.smallrye.mutiny.Uni;

/**
 * Checks HTTP Basic credentials: the node's give role NODE, a registered agent's give role AGENT.
 */
@ApplicationScoped
public class AgentIdentityProvider implements IdentityProvider<UsernamePasswordAuthenticationRequest> {

    private final NodeCredentials node;
    private final AgentRepository agents;

    @Inject
    public AgentIdentityProvider(NodeCredentials node, AgentRepository agents) {
        this.node = node;
        this.agents = agents;
    }

    /**
     * Tells Quarkus security that this provider handles only username/password requests.
     */
    @Override
    public Class<UsernamePasswordAuthenticationRequest> getRequestType() {
        return UsernamePasswordAuthenticationRequest.class;
    }

    @Override
    public Uni<SecurityIdentity> authenticate(UsernamePasswordAuthenticationRequest request,
            AuthenticationRequestContext context) {
        String username = request.getUsername();
        // The password arrives as a char array and is copied into a String, because both checks
        // below take Strings.
        String password = new String(request.getPassword().getPassword());
        if (node.matches(username, password)) {
            return Uni.createFrom().item(QuarkusSecurityIdentity.builder()
                    .setPrincipal(new QuarkusPrincipal(username))
                    .addRole("NODE")
                    .build());
        }
        // runBlocking is needed because the repository uses blocking JDBC. The node check above
        // does no I/O, so it answers directly.
        return context.runBlocking(() -> agents.authenticate(username, password)
                .map(agent -> (SecurityIdentity) QuarkusSecurityIdentity.builder()
                        .setPrincipal(new QuarkusPrincipal(agent.name()))
                        .addRole("AGENT")
                        .build())
                .orElseThrow(AuthenticationFailedException::new));
    }
}
