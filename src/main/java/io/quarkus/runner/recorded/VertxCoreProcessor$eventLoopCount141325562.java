/*
 * Builds the Vert.x core recorder from the quarkus.vertx, quarkus.thread-pool and quarkus.shutdown
 * mappings and stores its event loop thread count in the startup context. deploy names the current
 * build step and then runs deploy_0 with an empty argument array, and all the work happens in that
 * one call.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * Publishes proxykey43, the event loop count supplier that VertxHttpProcessor.openSocket reads.
 */
public class VertxCoreProcessor$eventLoopCount141325562 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        // Set before deploy_0 runs, so the context reports this step as the current one while the
        // recorder works.
        context.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        // Each mapping is fetched from the running config and wrapped in a RuntimeValue, which is
        // the form the recorder constructor takes here.
        RuntimeValue vertxConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(VertxConfiguration.class,
            "quarkus.vertx"));
        RuntimeValue threadPoolConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ThreadPoolConfig.class,
            "quarkus.thread-pool"));
        RuntimeValue shutdownConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ShutdownConfig.class,
            "quarkus.shutdown"));
        VertxCoreRecorder recorder_0 = new VertxCoreRecorder(vertxConfig, threadPoolConfig, shutdownConfig);

        // The count is computed now (quarkus.vertx.event-loops-pool-size, or from the CPU count);
        // the supplier only returns it.
        context.putValue("proxykey43", recorder_0.calculateEventLoopThreads());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
