package eu.storware.osserver.enums;

/**
 * The state of an asynchronous job.
 */
public enum AsyncJobState {
    RUNNING,
    FINISHED,
    FAILED
}
