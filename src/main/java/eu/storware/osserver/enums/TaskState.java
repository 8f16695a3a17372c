/*
 * Task states; a created task starts NEW, and taking it sets RUNNING.
 */
package eu.storware.osserver.enums;

public enum TaskState {
    NEW,
    RUNNING,
    FINISHED,
    FAILED
}
