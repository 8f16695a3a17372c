/*
 * Creates the base routers at startup. A VertxHttpRecorder, built from the HTTP, management and
 * shutdown config mappings plus the value registry, makes a router from the Vert.x supplier under
 * proxykey95 and stores it under proxykey99. It then builds a Mutiny router from that router and
 * stores it under proxykey104. initializeRouter and finalizeRouter both read these keys, so this
 * task has to run before them.
 */
package io.quarkus.runner.recorded;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements io.quarkus.runtime.StartupTask {

    public VertxHttpProcessor$preinitializeRouter1141331088() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        this.deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] $quarkus$args) {
        // The global config must be cast to SmallRyeConfig to call getConfigMapping. The
        // build-time and runtime HTTP mappings share the prefix quarkus.http.
        io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig buildTimeConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig.class, "quarkus.http");
        io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig managementBuildTimeConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig.class, "quarkus.management");
        io.quarkus.vertx.http.runtime.VertxHttpConfig httpConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpConfig.class, "quarkus.http");
        io.quarkus.vertx.http.runtime.management.ManagementConfig managementConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementConfig.class, "quarkus.management");
        io.quarkus.runtime.shutdown.ShutdownConfig shutdownConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.runtime.shutdown.ShutdownConfig.class, "quarkus.shutdown");
        Object valueRegistry = context.getValue("io.quarkus.value.registry.ValueRegistry");
        io.quarkus.runtime.RuntimeValue httpConfigValue = new io.quarkus.runtime.RuntimeValue(httpConfig);
        io.quarkus.runtime.RuntimeValue managementConfigValue = new io.quarkus.runtime.RuntimeValue(managementConfig);
        io.quarkus.runtime.RuntimeValue shutdownConfigValue = new io.quarkus.runtime.RuntimeValue(shutdownConfig);
        io.quarkus.runtime.RuntimeValue valueRegistryValue = new io.quarkus.runtime.RuntimeValue(valueRegistry);
        io.quarkus.vertx.http.runtime.VertxHttpRecorder recorder = new io.quarkus.vertx.http.runtime.VertxHttpRecorder(buildTimeConfig, managementBuildTimeConfig, httpConfigValue, managementConfigValue, shutdownConfigValue, valueRegistryValue);
        // initializeRouter later makes the separate framework router with this same recorder call.
        // The router made here becomes the main router.
        io.quarkus.runtime.RuntimeValue router = recorder.initializeRouter((java.util.function.Supplier)context.getValue("proxykey95"));
        context.putValue("proxykey99", router);
        // proxykey99 is read back right after it is stored, so the put above must come first. The
        // resulting Mutiny router is later passed to finalizeRouter.
        context.putValue("proxykey104", recorder.createMutinyRouter((io.quarkus.runtime.RuntimeValue)context.getValue("proxykey99")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
