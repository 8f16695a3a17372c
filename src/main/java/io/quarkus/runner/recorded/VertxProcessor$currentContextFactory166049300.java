/*
 * Creates an event bus consumer recorder, which takes no configuration, and stores its
 * current-context factory in the startup context. deploy records the step name before running
 * deploy_0, and nothing is read from the context.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder;

public class VertxProcessor$currentContextFactory166049300 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.currentContextFactory");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] $quarkus_arguments) {
        VertxEventBusConsumerRecorder recorder_0 = new VertxEventBusConsumerRecorder();
        // A RuntimeValue<CurrentContextFactory>; ArcProcessor.initializeContainer reads it back.
        context.putValue("proxykey47", recorder_0.currentContextFactory());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
