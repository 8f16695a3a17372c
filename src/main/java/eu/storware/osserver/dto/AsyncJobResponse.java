/*
 * JSON reply pairing a job id with its AsyncJobState; public fields and a no-argument constructor
 * let the JSON mapper read and write it.
 */
package eu.storware.osserver.dto;

import eu.storware.osserver.enums.AsyncJobState;

public class AsyncJobResponse {

    public String jobId;
    public AsyncJobState state;

    public AsyncJobResponse() {
    }

    public AsyncJobResponse(String jobId, AsyncJobState state) {
        this.jobId = jobId;
        this.state = state;
    }
}
