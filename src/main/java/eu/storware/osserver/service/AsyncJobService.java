/*
 * Runs submitted jobs in the background and lets callers poll their outcome by a random UUID id.
 * submit records the job as RUNNING before queuing it on a single-thread executor, so a state
 * query right after submit already finds it. The worker then overwrites that entry with FINISHED
 * or FAILED. The states map is shared between caller threads and the worker, and entries are never
 * removed, so every id submitted stays answerable for the life of the bean.
 */
package eu.storware.osserver.service;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jakarta.annotation.PreDestroy;
import jakarta.enterprise.context.ApplicationScoped;

import org.jboss.logging.Logger;

import eu.storware.osserver.enums.AsyncJobState;

/**
 * Runs jobs one after another on its own thread and keeps the state of every job in memory.
 */
@ApplicationScoped
public class AsyncJobService {

    private static final Logger LOG = Logger.getLogger(AsyncJobService.class);

    private final Map<String, AsyncJobState> states = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public String submit(Job job) {
        String jobId = UUID.randomUUID().toString();
        states.put(jobId, AsyncJobState.RUNNING);
        // The final state is written from the worker thread, so RUNNING is replaced only after the
        // job has returned or thrown.
        executor.execute(() -> states.put(jobId, run(jobId, job)));
        return jobId;
    }

    /**
     * Empty for an id that was never submitted.
     */
    public Optional<AsyncJobState> state(String jobId) {
        return Optional.ofNullable(states.get(jobId));
    }

    @PreDestroy
    void shutdown() {
        // Jobs already queued still run; no new ones are accepted after this.
        executor.shutdown();
    }

    /**
     * Any Exception thrown by the job is logged with its id and turned into FAILED instead of
     * escaping to the executor.
     */
    private static AsyncJobState run(String jobId, Job job) {
        try {
            job.run();
            return AsyncJobState.FINISHED;
        } catch (Exception e) {
            LOG.errorf(e, "Async job %s failed", jobId);
            return AsyncJobState.FAILED;
        }
    }

    @FunctionalInterface
    public interface Job {
        void run() throws Exception;
    }
}
