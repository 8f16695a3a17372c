/*
 * Creates the thread factory used for executor threads under NORMAL launch mode. Three config
 * mappings, for Vert.x, the thread pool and shutdown, are each read from the global config as
 * SmallRyeConfig. Each is wrapped in a RuntimeValue and given to a new VertxCoreRecorder, whose
 * factory is stored in the startup context.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.LaunchMode;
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
 * Publishes proxykey45, the thread factory of the executor threads. ThreadPoolSetup.createExecutor
 * reads it, so this task must run first.
 */
public class VertxCoreProcessor$createVertxThreadFactory1036986175 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        // The cast throws ClassCastException if ConfigProvider.getConfig() returns a Config that
        // is not a SmallRyeConfig. The three mapping reads all repeat this cast.
        RuntimeValue vertxConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(VertxConfiguration.class,
            "quarkus.vertx"));
        RuntimeValue threadPoolConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ThreadPoolConfig.class,
            "quarkus.thread-pool"));
        RuntimeValue shutdownConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ShutdownConfig.class,
            "quarkus.shutdown"));
        // The constructor takes the values in this order: Vert.x, thread pool, shutdown.
        VertxCoreRecorder recorder_0 = new VertxCoreRecorder(vertxConfig, threadPoolConfig, shutdownConfig);

        // valueOf resolves the constant by name. A name that matches no LaunchMode constant would
        // throw IllegalArgumentException when this task runs.
        context.putValue("proxykey45", recorder_0.createThreadFactory(LaunchMode.valueOf("NORMAL")));
    }

    /**
     * Each call returns a new zero-length array.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
