/*
 * Connects the scheduler to FeatureToggleBannerService.display: on each execution it looks the
 * bean up in the Arc container and calls display synchronously. The outcome is returned as a
 * completion stage, already completed on success or failed with whatever was thrown, so an error
 * is reported through the stage rather than thrown to the scheduler.
 */
package eu.storware.osserver.service;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import io.quarkus.arc.Arc;
import io.quarkus.scheduler.ScheduledExecution;
import io.quarkus.scheduler.common.runtime.DefaultInvoker;

/**
 * Invokes the scheduled {@link FeatureToggleBannerService#display()}.
 */
public class FeatureToggleBannerService_ScheduledInvoker_display_aba2ac82841695a714bc5879c825e4958f8b76a6 extends DefaultInvoker {

    @Override
    protected CompletionStage<Void> invokeBean(ScheduledExecution execution) {
        try {
            // The bean is looked up on each execution rather than kept in a field.
            Arc.container().instance(FeatureToggleBannerService.class).get().display();
            return CompletableFuture.completedStage(null);
        } catch (Throwable t) {
            return CompletableFuture.failedStage(t);
        }
    }
}
