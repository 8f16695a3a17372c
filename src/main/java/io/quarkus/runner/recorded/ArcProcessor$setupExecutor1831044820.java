/*
 * Passes the ExecutorService under proxykey85 to Arc, so it must run after the task that puts that
 * key.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ExecutorService;

/**
 * Hands the executor published by ThreadPoolSetup.createExecutor (proxykey85) to Arc, which uses it
 * for asynchronous observers and events.
 */
public class ArcProcessor$setupExecutor1831044820 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.setupExecutor");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        ArcRecorder recorder_0 = new ArcRecorder();

        // If the value under proxykey85 is not an ExecutorService, the cast throws
        // ClassCastException.
        recorder_0.initExecutor(((ExecutorService) context.getValue("proxykey85")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
