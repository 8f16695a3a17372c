/*
 * Progress of a task, as files and bytes done, returned inside a task response.
 */
package eu.storware.osserver.dto;

public class TaskProgressResponse {

    public long files;
    public long bytes;

    public TaskProgressResponse() {
    }

    public TaskProgressResponse(long files, long bytes) {
        this.files = files;
        this.bytes = bytes;
    }
}
