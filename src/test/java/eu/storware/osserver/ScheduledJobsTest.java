/*
 * Checks the background jobs inside the started application. It reads the Quarkus scheduler's job
 * list and tests the once-only banner predicate, the heartbeat timer's offline warning and the
 * staging-space warning. The timers are built directly with chosen thresholds, and their action()
 * is called by hand. The capture helper adds a java.util.logging handler to a timer's logger so
 * that its formatted messages can be counted.
 */
package eu.storware.osserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import eu.storware.osserver.auth.AgentRepository;
import eu.storware.osserver.service.FeatureToggleBannerService;
import eu.storware.osserver.service.ProtectedObjectService;
import eu.storware.osserver.timer.HeartbeatTimer;
import eu.storware.osserver.timer.StagingSpaceMonitoringTimer;
import io.quarkus.arc.Arc;
import io.quarkus.runtime.configuration.MemorySize;
import io.quarkus.scheduler.Scheduler;
import io.quarkus.scheduler.Trigger;

class ScheduledJobsTest {

    @Test
    void recordedJobsAreScheduled() {
        OsServer.storage();
        Scheduler scheduler = Arc.container().instance(Scheduler.class).get();
        assertTrue(scheduler.isRunning());
        List<String> jobs = scheduler.getScheduledJobs().stream().map(Trigger::getId).collect(Collectors.toList());
        assertTrue(jobs.containsAll(List.of("DBConnectionHolder", "StagingSpaceMonitoringTimer", "HeartbeatTimer")), jobs::toString);
        // The three named ids plus one more make four jobs, so adding or removing any scheduled
        // job changes this count.
        assertEquals(4, jobs.size());
    }

    @Test
    void bannerIsShownOnlyOnce() {
        FeatureToggleBannerService.OnlyOncePredicate predicate = new FeatureToggleBannerService.OnlyOncePredicate();
        // Each predicate instance keeps its own state: it answers false on its first call and true
        // on every later one. null is passed as the argument.
        assertFalse(predicate.test(null));
        assertTrue(predicate.test(null));
        assertTrue(predicate.test(null));
    }

    @Test
    void staleHeartbeatIsReportedOfflineOnce() throws InterruptedException {
        String id = OsServer.register("silent-agent");
        // The heartbeat gives the agent a recent last-seen time for the timers below to compare
        // against.
        OsServer.send("POST", "/agents/" + id + "/heartbeat", "silent-agent:p", null);
        AgentRepository agents = Arc.container().instance(AgentRepository.class).get();
        List<String> warnings = capture(HeartbeatTimer.class);
        // A one-hour threshold makes the heartbeat just sent recent, so no warning mentions the
        // agent.
        new HeartbeatTimer(agents, Duration.ofHours(1)).action();
        assertFalse(warnings.stream().anyMatch(w -> w.contains("silent-agent")));
        HeartbeatTimer timer = new HeartbeatTimer(agents, Duration.ZERO);
        // With a zero threshold, sleeping 5 ms makes the heartbeat older than the limit.
        Thread.sleep(5);
        timer.action();
        // A second run must not warn again, so exactly one matching warning is expected across
        // both runs.
        timer.action();
        assertEquals(1, warnings.stream().filter(w -> w.contains("silent-agent")).count(), warnings::toString);
    }

    @Test
    void stagingSpaceBelowTheMinimumIsWarned() {
        OsServer.storage();
        ProtectedObjectService objects = Arc.container().instance(ProtectedObjectService.class).get();
        List<String> warnings = capture(StagingSpaceMonitoringTimer.class);
        // A zero minimum cannot be undercut, so no warning is logged. A Long.MAX_VALUE minimum
        // below exceeds any real free space, so it gives exactly one warning.
        new StagingSpaceMonitoringTimer(objects, new MemorySize(java.math.BigInteger.ZERO)).action();
        assertTrue(warnings.isEmpty());
        new StagingSpaceMonitoringTimer(objects, new MemorySize(java.math.BigInteger.valueOf(Long.MAX_VALUE))).action();
        assertEquals(1, warnings.size());
    }

    private static List<String> capture(Class<?> source) {
        // A concurrent list is used because the same logger can also be written to from the
        // scheduler's threads while the test reads the list.
        List<String> messages = new CopyOnWriteArrayList<>();
        Logger.getLogger(source.getName()).addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Messages are formatted with String.format and their parameters, so the
                // assertions match the final text and not the raw pattern.
                messages.add(String.format(record.getMessage(), record.getParameters()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return messages;
    }
}
