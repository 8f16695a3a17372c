package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Fires StartupEvent to the observers of the Arc container, and registers a shutdown task that
 * fires ShutdownEvent. Runs after every bean-producing task and before the socket opens.
 */
public class LifecycleEventsBuildStep$startupEvent1144526294 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("LifecycleEventsBuildStep.startupEvent");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        ArcRecorder recorder_0 = new ArcRecorder();

        // false is quarkus.arc.test.disable-application-lifecycle-observers, used in TEST mode only.
        recorder_0.handleLifecycleEvents(((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext")),
            LaunchMode.valueOf("NORMAL"), false);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
