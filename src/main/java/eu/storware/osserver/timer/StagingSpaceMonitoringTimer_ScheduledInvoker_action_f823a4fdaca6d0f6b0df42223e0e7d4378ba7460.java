/*
 * Runs StagingSpaceMonitoringTimer.action() each time the scheduler fires. It fetches the bean
 * from the Arc container on every run and reports the outcome as an already completed stage.
 */
package eu.storware.osserver.timer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import io.quarkus.arc.Arc;
import io.quarkus.scheduler.ScheduledExecution;
import io.quarkus.scheduler.common.runtime.DefaultInvoker;

/**
 * Invokes the scheduled {@link StagingSpaceMonitoringTimer#action()}.
 */
public class StagingSpaceMonitoringTimer_ScheduledInvoker_action_f823a4fdaca6d0f6b0df42223e0e7d4378ba7460 extends DefaultInvoker {

    @Override
    protected CompletionStage<Void> invokeBean(ScheduledExecution execution) {
        try {
            Arc.container().instance(StagingSpaceMonitoringTimer.class).get().action();
            return CompletableFuture.completedStage(null);
        } catch (Throwable t) {
            // Errors as well as exceptions end up in the failed stage instead of being thrown to
            // the caller.
            return CompletableFuture.failedStage(t);
        }
    }
}
