/*
 * Sets up virtual threads at startup from the quarkus.virtual-threads mapping and publishes the
 * recorder's executor supplier. deploy_0 first calls setupVirtualThreads with the shutdown context
 * taken from the startup context. Only then does it read getCurrentSupplier, so the stored
 * supplier is the one returned after setup has run.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.virtual.threads.VirtualThreadsConfig;
import io.quarkus.virtual.threads.VirtualThreadsRecorder;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class VirtualThreadsProcessor$setup1414761027 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VirtualThreadsProcessor.setup");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] $quarkus_arguments) {
        VirtualThreadsRecorder recorder_0 = new VirtualThreadsRecorder(
            ((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(VirtualThreadsConfig.class,
                "quarkus.virtual-threads"));
        // The launch mode is fixed to NORMAL through valueOf, and the shutdown context is the
        // value stored under its class name.
        recorder_0.setupVirtualThreads(((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext")),
            LaunchMode.valueOf("NORMAL"));
        // The Supplier<ExecutorService> behind the @VirtualThreads ExecutorService bean.
        context.putValue("proxykey41", recorder_0.getCurrentSupplier());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
