/*
 * Creates the execution context handler and publishes it under proxykey74, which the thread-pool
 * setup task reads. Its one input is the value stored under proxykey49 by the
 * dontPropagateCdiContext task, so that task has to run first.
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

import java.util.ArrayList;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxCoreProcessor$createVertxContextHandlers911410617 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        RuntimeValue vertxConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(VertxConfiguration.class,
            "quarkus.vertx"));
        RuntimeValue threadPoolConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ThreadPoolConfig.class,
            "quarkus.thread-pool"));
        RuntimeValue shutdownConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ShutdownConfig.class,
            "quarkus.shutdown"));
        // Built from the three config mappings above, each obtained through a SmallRyeConfig cast
        // that fails for any other Config implementation.
        VertxCoreRecorder recorder_1 = new VertxCoreRecorder(vertxConfig, threadPoolConfig, shutdownConfig);

        // The capacity of 1 matches the single value added before the list goes to
        // executionContextHandler.
        ArrayList ignoredKeySuppliers = new ArrayList(1);
        // Added without a cast, so a value of any type is accepted here and type checking is left
        // to executionContextHandler.
        ignoredKeySuppliers.add(context.getValue("proxykey49"));
        context.putValue("proxykey74", recorder_1.executionContextHandler(ignoredKeySuppliers));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
