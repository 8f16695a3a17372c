/*
 * Holds the node user name and password read from the properties osserver.node.username and
 * osserver.node.password, and compares offered credentials with them. matches evaluates both
 * fields with the non-short-circuit &, so a wrong user name still runs the password comparison.
 */
package eu.storware.osserver.auth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * The managing node's user name and password, from configuration.
 */
@ApplicationScoped
public class NodeCredentials {

    private final String username;
    private final String password;

    @Inject
    public NodeCredentials(@ConfigProperty(name = "osserver.node.username") String username,
            @ConfigProperty(name = "osserver.node.password") String password) {
        this.username = username;
        this.password = password;
    }

    public boolean matches(String username, String password) {
        // Both compared in constant time, without short-circuit.
        return equal(this.username, username) & equal(this.password, password);
    }

    /**
     * A null offered value never matches. Otherwise the UTF-8 bytes of both strings are compared
     * with MessageDigest.isEqual.
     */
    private static boolean equal(String expected, String actual) {
        return actual != null && MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                actual.getBytes(StandardCharsets.UTF_8));
    }
}
