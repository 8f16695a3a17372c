/*
 * Keeps the tasks that agents pick up in the tasks table of the objects data source, one row per
 * task. create inserts a NEW row, next lets an agent claim its oldest NEW task by switching it to
 * RUNNING, and the update methods change a task's state or its file and byte counters, each
 * reporting whether a row changed. Every call takes its own connection from the data source and
 * turns SQL errors into IllegalStateException. Rows are read back into TaskResponse by toResponse.
 */
package eu.storware.osserver.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;
import java.util.UUID;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import eu.storware.osserver.dto.TaskProgressResponse;
import eu.storware.osserver.dto.TaskResponse;
import eu.storware.osserver.enums.TaskState;
import eu.storware.osserver.enums.TaskType;
import io.agroal.api.AgroalDataSource;
import io.quarkus.agroal.DataSource;

/**
 * The agents' tasks, rows of the {@code tasks} table.
 */
@ApplicationScoped
public class TaskService {

    private final AgroalDataSource dataSource;

    @Inject
    public TaskService(@DataSource("objects") AgroalDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public TaskResponse create(String agentId, TaskType type, String objectId) {
        String id = UUID.randomUUID().toString();
        try (Connection connection = dataSource.getConnection();
                PreparedStatement statement = connection.prepareStatement(
                        "INSERT INTO tasks (id, agent_id, type, object_id, state, created) VALUES (?, ?, ?, ?, ?, ?)")) {
            statement.setString(1, id);
            statement.setString(2, agentId);
            statement.setString(3, type.name());
            statement.setString(4, objectId);
            statement.setString(5, TaskState.NEW.name());
            // created, in milliseconds, orders the queue that next takes from; rowid breaks ties
            // between tasks created in the same millisecond.
            statement.setLong(6, System.currentTimeMillis());
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot create a task for agent " + agentId, e);
        }
        // The row is read back so the response holds the table's own values, including counters
        // the insert does not set.
        return find(id).orElseThrow();
    }

    public Optional<TaskResponse> find(String id) {
        return queryOne("SELECT * FROM tasks WHERE id = ?", id);
    }

    /**
     * Takes the agent's oldest NEW task and marks it RUNNING, in one statement.
     */
    public Optional<TaskResponse> next(String agentId) {
        // The subquery picks the agent's oldest NEW task and the update changes only that row;
        // RETURNING * gives it back as updated, so its state reads RUNNING, or no row when the
        // agent has no NEW task.
        return queryOne("UPDATE tasks SET state = 'RUNNING' WHERE id = (SELECT id FROM tasks"
                + " WHERE agent_id = ? AND state = 'NEW' ORDER BY created, rowid LIMIT 1) RETURNING *", agentId);
    }

    public boolean allFinished() {
        try (Connection connection = dataSource.getConnection();
                PreparedStatement statement = connection.prepareStatement(
                        "SELECT NOT EXISTS (SELECT 1 FROM tasks WHERE state IN ('NEW', 'RUNNING'))");
                ResultSet row = statement.executeQuery()) {
            // The query yields one row; true when no task is NEW or RUNNING, including when there
            // are no tasks at all.
            return row.next() && row.getBoolean(1);
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read the tasks", e);
        }
    }

    public boolean delete(String id) {
        // False when no task had this id.
        return update("DELETE FROM tasks WHERE id = ?", id);
    }

    public boolean updateState(String id, TaskState state) {
        return update("UPDATE tasks SET state = ? WHERE id = ?", state.name(), id);
    }

    public boolean updateProgress(String id, long files, long bytes) {
        // The counters are overwritten, not added to, so each report carries running totals.
        return update("UPDATE tasks SET files = ?, bytes = ? WHERE id = ?", files, bytes, id);
    }

    private Optional<TaskResponse> queryOne(String sql, String parameter) {
        try (Connection connection = dataSource.getConnection();
                PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, parameter);
            try (ResultSet row = statement.executeQuery()) {
                // Only the first row is read: ids come from UUIDs, and next's statement changes at
                // most one row.
                return row.next() ? Optional.of(toResponse(row)) : Optional.empty();
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read the tasks", e);
        }
    }

    /**
     * Runs an update; true when it changed a row.
     */
    private boolean update(String sql, Object... parameters) {
        try (Connection connection = dataSource.getConnection();
                PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            // Any positive count is true.
            return statement.executeUpdate() > 0;
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot update the tasks", e);
        }
    }

    private static TaskResponse toResponse(ResultSet row) throws SQLException {
        TaskResponse task = new TaskResponse();
        task.id = row.getString("id");
        task.agentId = row.getString("agent_id");
        task.type = TaskType.valueOf(row.getString("type"));
        task.objectId = row.getString("object_id");
        task.state = TaskState.valueOf(row.getString("state"));
        // getLong reads SQL NULL as 0, so a task with no progress reported shows 0 files and 0
        // bytes.
        task.progress = new TaskProgressResponse(row.getLong("files"), row.getLong("bytes"));
        return task;
    }
}
