/*
 * Request body naming the state a task should be set to.
 */
package eu.storware.osserver.dto;

import eu.storware.osserver.enums.TaskState;

public class TaskStateRequest {

    public TaskState state;
}
