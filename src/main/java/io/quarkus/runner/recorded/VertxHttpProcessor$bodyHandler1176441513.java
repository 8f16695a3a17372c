/*
 * Builds the HTTP recorder at startup and stores the request body handler it creates in the
 * startup context. deploy names the build step and runs deploy_0. deploy_0 reads five config
 * mappings from the running config and takes the value registry from the context. It wraps the
 * runtime-side values in RuntimeValue and passes them, with the two build-time mappings, to the
 * recorder.
 */
package io.quarkus.runner.recorded;

public class VertxHttpProcessor$bodyHandler1176441513 implements io.quarkus.runtime.StartupTask {

    public VertxHttpProcessor$bodyHandler1176441513() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
        this.deploy_0(context, $quarkus$createArray());
    }

    /**
     * Publishes the body handler under "proxykey53"; finalizeRouter reads it. Its limits come from
     * quarkus.http.limits.max-body-size and quarkus.http.body.*.
     */
    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] $quarkus$args) {
        // The quarkus.http prefix is mapped twice, once here as the build-time type and once below
        // as the runtime type; quarkus.management is mapped twice in the same way for the
        // management interface.
        io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig buildTimeConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig.class, "quarkus.http");
        io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig managementBuildTimeConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig.class, "quarkus.management");
        io.quarkus.vertx.http.runtime.VertxHttpConfig httpConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpConfig.class, "quarkus.http");
        io.quarkus.vertx.http.runtime.management.ManagementConfig managementConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementConfig.class, "quarkus.management");
        io.quarkus.runtime.shutdown.ShutdownConfig shutdownConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.runtime.shutdown.ShutdownConfig.class, "quarkus.shutdown");
        // Read as a plain Object under its class-name key, so it holds whatever an earlier step
        // stored there.
        Object valueRegistry = context.getValue("io.quarkus.value.registry.ValueRegistry");
        // Only the runtime mappings and the registry are wrapped; the two build-time mappings go
        // to the recorder unwrapped.
        io.quarkus.runtime.RuntimeValue httpConfigValue = new io.quarkus.runtime.RuntimeValue(httpConfig);
        io.quarkus.runtime.RuntimeValue managementConfigValue = new io.quarkus.runtime.RuntimeValue(managementConfig);
        io.quarkus.runtime.RuntimeValue shutdownConfigValue = new io.quarkus.runtime.RuntimeValue(shutdownConfig);
        io.quarkus.runtime.RuntimeValue valueRegistryValue = new io.quarkus.runtime.RuntimeValue(valueRegistry);
        io.quarkus.vertx.http.runtime.VertxHttpRecorder recorder = new io.quarkus.vertx.http.runtime.VertxHttpRecorder(buildTimeConfig, managementBuildTimeConfig, httpConfigValue, managementConfigValue, shutdownConfigValue, valueRegistryValue);
        // The handler is created once here, and every later reader of this key gets this same
        // instance.
        context.putValue("proxykey53", recorder.createBodyHandler());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
