/*
 * JSON body for creating a task; TaskController requires agentId and type, while objectId is
 * optional.
 */
package eu.storware.osserver.dto;

import eu.storware.osserver.enums.TaskType;

public class CreateTaskRequest {

    public String agentId;
    public TaskType type;
    public String objectId;
}
