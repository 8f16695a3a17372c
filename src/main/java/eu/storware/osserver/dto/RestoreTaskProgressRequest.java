/*
 * Request body with the file and byte counts reported as a restore task's progress.
 */
package eu.storware.osserver.dto;

public class RestoreTaskProgressRequest {

    public long files;
    public long bytes;
}
