/*
 * Publishes under proxykey49 the value returned by
 * VertxCoreRecorder.getIgnoredArcContextKeysSupplier. It reads nothing from the StartupContext, so
 * it depends on no other task, but it must run before the context-handler task, which reads
 * proxykey49.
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

public class VertxCoreProcessor$dontPropagateCdiContext731300267 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.dontPropagateCdiContext");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        // As in the other Vert.x tasks, each mapping is fetched through a SmallRyeConfig cast,
        // which fails for any other Config implementation.
        RuntimeValue vertxConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(VertxConfiguration.class,
            "quarkus.vertx"));
        RuntimeValue threadPoolConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ThreadPoolConfig.class,
            "quarkus.thread-pool"));
        RuntimeValue shutdownConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ShutdownConfig.class,
            "quarkus.shutdown"));
        VertxCoreRecorder recorder_0 = new VertxCoreRecorder(vertxConfig, threadPoolConfig, shutdownConfig);

        // The recorder's return value is stored unchanged, and no other context key is written by
        // this task.
        context.putValue("proxykey49", recorder_0.getIgnoredArcContextKeysSupplier());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
