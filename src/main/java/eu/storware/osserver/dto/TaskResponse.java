/*
 * A task as returned to clients: its id, agent, type, object, state and progress counters, filled
 * by TaskService from one tasks row.
 */
package eu.storware.osserver.dto;

import eu.storware.osserver.enums.TaskState;
import eu.storware.osserver.enums.TaskType;

public class TaskResponse {

    public String id;
    public String agentId;
    public TaskType type;
    public String objectId;
    public TaskState state;
    public TaskProgressResponse progress;
}
