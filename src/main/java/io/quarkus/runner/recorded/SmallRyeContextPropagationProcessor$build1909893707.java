/*
 * Sets up context propagation on the ExecutorService stored under proxykey85. It first calls
 * configureRuntime with that executor and the ShutdownContext. It then builds a managed executor
 * from the same executor and stores it under proxykey92. Both calls read proxykey85, so that key
 * must be present before this task runs.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

public class SmallRyeContextPropagationProcessor$build1909893707 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] __quarkus_array) {
  SmallRyeContextPropagationRecorder recorder_1 = new SmallRyeContextPropagationRecorder();
  // The ShutdownContext is stored under its own fully qualified class name rather than a numbered
  // proxy key.
  recorder_1.configureRuntime((java.util.concurrent.ExecutorService)context.getValue("proxykey85"), (io.quarkus.runtime.ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext"));
  context.putValue("proxykey92", recorder_1.initializeManagedExecutor((java.util.concurrent.ExecutorService)context.getValue("proxykey85")));
  }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
