/*
 * JSON reply holding only the id of a newly started background job.
 */
package eu.storware.osserver.dto;

public class AsyncJobStartedResponse {

    public String jobId;

    public AsyncJobStartedResponse() {
    }

    public AsyncJobStartedResponse(String jobId) {
        this.jobId = jobId;
    }
}
