package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ValueRegistryRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.HttpServer;

/**
 * Publishes proxykey69, the supplier of the HttpServer bean. HttpServer is the only runtime info
 * class on the class path (quarkus-vertx-http's HttpServerRuntimeInfoProvider). The supplier reads
 * the registry only when the bean is created, after the HTTP server has registered itself.
 */
public class ValueRegistryProcessor$runtimeInfo1469417849 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ValueRegistryProcessor.runtimeInfo");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        ValueRegistryRecorder recorder_0 = new ValueRegistryRecorder(
            new RuntimeValue(context.getValue("io.quarkus.value.registry.ValueRegistry")));

        // SyntheticBeansProcessor.initRuntime wraps this supplier as proxykey160.
        context.putValue("proxykey69", recorder_0.runtimeInfo(HttpServer.class));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
