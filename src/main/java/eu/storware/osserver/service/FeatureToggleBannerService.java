/*
 * Writes one log line naming the feature toggles that are on, read from FeatureToggleService.
 * display is called through the scheduled invoker, and the nested OnlyOncePredicate is a skip
 * predicate that lets only the first scheduled execution through, so the banner appears once per
 * application run.
 */
package eu.storware.osserver.service;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import org.jboss.logging.Logger;

import eu.storware.osserver.featuretoggle.manager.usecase.FeatureToggle;
import eu.storware.osserver.featuretoggle.manager.usecase.FeatureToggleService;
import io.quarkus.scheduler.Scheduled;
import io.quarkus.scheduler.ScheduledExecution;

/**
 * Logs, once after start, which feature toggles are on.
 */
@ApplicationScoped
public class FeatureToggleBannerService {

    private static final Logger LOG = Logger.getLogger(FeatureToggleBannerService.class);

    private final FeatureToggleService featureToggles;

    @Inject
    public FeatureToggleBannerService(FeatureToggleService featureToggles) {
        this.featureToggles = featureToggles;
    }

    public void display() {
        String enabled = featureToggles.list().stream()
                .filter(FeatureToggle::enabled)
                .map(FeatureToggle::name)
                .collect(Collectors.joining(", "));
        // An empty joined string means no toggle is on and the line reads none; e.g. toggles a and
        // b both on give "a, b", in name order.
        LOG.infof("Feature toggles on: %s", enabled.isEmpty() ? "none" : enabled);
    }

    /**
     * Lets the first execution through and skips every later one.
     */
    @Singleton
    public static class OnlyOncePredicate implements Scheduled.SkipPredicate {

        /**
         * Starts false and becomes true at the first test.
         */
        private final AtomicBoolean executed = new AtomicBoolean();

        @Override
        public boolean test(ScheduledExecution execution) {
            // getAndSet returns the old value: false on the first call, so that run is not
            // skipped, then true for every later one; being atomic, two concurrent first calls
            // cannot both pass.
            return executed.getAndSet(true);
        }
    }
}
