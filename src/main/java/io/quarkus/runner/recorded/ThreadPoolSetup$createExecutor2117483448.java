/*
 * Builds the runtime executor from the quarkus.thread-pool config mapping and publishes it under
 * proxykey85, where the Vert.x build task and the runtime synthetic-bean task read it. It needs
 * the thread factory under proxykey45 and the context handler under proxykey74. The Vert.x
 * context-handler task stores proxykey74, so that task must run first.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.smallrye.config.SmallRyeConfig;

import java.util.concurrent.ThreadFactory;

import org.eclipse.microprofile.config.ConfigProvider;
import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        // The cast requires the active MicroProfile Config to be a SmallRyeConfig; otherwise
        // ClassCastException is thrown before any executor is created.
        ExecutorRecorder recorder_0 = new ExecutorRecorder(
            new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ThreadPoolConfig.class,
                "quarkus.thread-pool")));

        // LaunchMode.valueOf resolves the enum constant by exact name, and the shutdown context is
        // read from its class-name key.
        context.putValue("proxykey85",
            recorder_0.setupRunTime(((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext")),
                LaunchMode.valueOf("NORMAL"), ((ThreadFactory) context.getValue("proxykey45")),
                ((ContextHandler) context.getValue("proxykey74"))));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
