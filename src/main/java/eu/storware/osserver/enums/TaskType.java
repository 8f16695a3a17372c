/*
 * The kind of work a task asks an agent to do.
 */
package eu.storware.osserver.enums;

public enum TaskType {
    BACKUP,
    RESTORE
}
