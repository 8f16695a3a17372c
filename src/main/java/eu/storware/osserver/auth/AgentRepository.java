/*
 * Stores and looks up agents in the agents table of the "objects" datasource with plain JDBC,
 * opening a connection for each call in try-with-resources. Passwords are stored only as
 * PasswordHasher strings, and authenticate recomputes the hash to compare. Heartbeats are kept as
 * epoch milliseconds in last_heartbeat, and toAgent maps SQL NULL back to a null Instant. Every
 * SQLException is rethrown as an IllegalStateException naming the agent or the operation.
 */
package eu.storware.osserver.auth;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import io.agroal.api.AgroalDataSource;
import io.quarkus.agroal.DataSource;

/**
 * The registered agents, rows of the {@code agents} table.
 */
@ApplicationScoped
public class AgentRepository {

    private final AgroalDataSource dataSource;

    @Inject
    public AgentRepository(@DataSource("objects") AgroalDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Registers a new agent; empty when the name is taken.
     */
    public Optional<Agent> create(String name, String password) {
        // The id is chosen here rather than by the database, so the returned Agent can carry it
        // without reading the row back.
        String id = UUID.randomUUID().toString();
        try (Connection connection = dataSource.getConnection();
                PreparedStatement statement = connection.prepareStatement(
                        "INSERT INTO agents (id, name, password_hash) VALUES (?, ?, ?) ON CONFLICT (name) DO NOTHING")) {
            statement.setString(1, id);
            statement.setString(2, name);
            statement.setString(3, PasswordHasher.hash(password));
            // ON CONFLICT (name) DO NOTHING makes a taken name insert zero rows instead of
            // failing. An update count of 1 therefore means created and 0 means taken. The new
            // agent has no heartbeat yet, hence the null.
            return statement.executeUpdate() == 1 ? Optional.of(new Agent(id, name, null)) : Optional.empty();
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot register agent " + name, e);
        }
    }

    /**
     * The agent with this name, when the password is its own.
     */
    public Optional<Agent> authenticate(String name, String password) {
        try (Connection connection = dataSource.getConnection();
                PreparedStatement statement = connection.prepareStatement(
                        "SELECT id, name, password_hash, last_heartbeat FROM agents WHERE name = ?")) {
            statement.setString(1, name);
            try (ResultSet row = statement.executeQuery()) {
                // A missing name and a wrong password both give empty, so callers cannot tell them
                // apart. The stored hash carries its own salt and iteration count, so the row has
                // to be read before the password can be checked.
                return row.next() && PasswordHasher.matches(password, row.getString("password_hash"))
                        ? Optional.of(toAgent(row))
                        : Optional.empty();
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read agent " + name, e);
        }
    }

    /**
     * Overwrites the hash with a freshly salted one. An unknown id updates no rows, and that is
     * not reported.
     */
    public void changePassword(String id, String password) {
        try (Connection connection = dataSource.getConnection();
                PreparedStatement statement = connection.prepareStatement(
                        "UPDATE agents SET password_hash = ? WHERE id = ?")) {
            statement.setString(1, PasswordHasher.hash(password));
            statement.setString(2, id);
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot change the password of agent " + id, e);
        }
    }

    /**
     * Records a heartbeat; false for an unknown agent.
     */
    public boolean recordHeartbeat(String id, Instant time) {
        try (Connection connection = dataSource.getConnection();
                PreparedStatement statement = connection.prepareStatement(
                        "UPDATE agents SET last_heartbeat = ? WHERE id = ?")) {
            // Stored as epoch milliseconds and read back with Instant.ofEpochMilli, so finer
            // precision is dropped: 12:00:00.123456 comes back as 12:00:00.123.
            statement.setLong(1, time.toEpochMilli());
            statement.setString(2, id);
            // True only when exactly one row changed; an unknown id changes none.
            return statement.executeUpdate() == 1;
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot record the heartbeat of agent " + id, e);
        }
    }

    /**
     * The agents that have sent at least one heartbeat.
     */
    public List<Agent> findWithHeartbeat() {
        try (Connection connection = dataSource.getConnection();
                PreparedStatement statement = connection.prepareStatement(
                        "SELECT id, name, last_heartbeat FROM agents WHERE last_heartbeat IS NOT NULL");
                ResultSet row = statement.executeQuery()) {
            // The list is in whatever order the database returns, since the query has no ORDER BY.
            List<Agent> agents = new ArrayList<>();
            while (row.next()) {
                agents.add(toAgent(row));
            }
            return agents;
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read the agents", e);
        }
    }

    private static Agent toAgent(ResultSet row) throws SQLException {
        // getLong returns 0 for SQL NULL, so wasNull is what tells a missing heartbeat from one
        // exactly at the epoch.
        long lastHeartbeat = row.getLong("last_heartbeat");
        Instant heartbeat = row.wasNull() ? null : Instant.ofEpochMilli(lastHeartbeat);
        return new Agent(row.getString("id"), row.getString("name"), heartbeat);
    }
}
