/*
 * Configures Vert.x with the executor stored under proxykey85, then publishes the Vert.x value and
 * two suppliers under proxykey95, proxykey96 and proxykey97 for the runtime synthetic-bean task.
 * Three config mappings are read from MicroProfile Config and passed to a new VertxCoreRecorder.
 * The thread-pool setup task must have stored proxykey85 before this runs.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxCoreProcessor$build216427889 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        // Each getConfig result is cast to SmallRyeConfig, so a different Config implementation
        // makes the cast fail.
        RuntimeValue vertxConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(VertxConfiguration.class,
            "quarkus.vertx"));
        RuntimeValue threadPoolConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ThreadPoolConfig.class,
            "quarkus.thread-pool"));
        RuntimeValue shutdownConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ShutdownConfig.class,
            "quarkus.shutdown"));
        VertxCoreRecorder recorder_2 = new VertxCoreRecorder(vertxConfig, threadPoolConfig, shutdownConfig);

        // The same proxykey85 value is cast to ScheduledExecutorService here and to
        // ExecutorService below; because ScheduledExecutorService extends ExecutorService, passing
        // this cast guarantees the later one.
        recorder_2.wrapMainExecutorForMutiny(((ScheduledExecutorService) context.getValue("proxykey85")));
        // The three empty ArrayLists are new instances created for this call.
        context.putValue("proxykey95",
            recorder_2.configureVertx(LaunchMode.valueOf("NORMAL"),
                ((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext")), new ArrayList(),
                new ArrayList(), new ArrayList(), ((ExecutorService) context.getValue("proxykey85"))));

        // mainSupplier and bossSupplier are called after configureVertx, in that order.
        context.putValue("proxykey96", recorder_2.mainSupplier());

        context.putValue("proxykey97", recorder_2.bossSupplier());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
