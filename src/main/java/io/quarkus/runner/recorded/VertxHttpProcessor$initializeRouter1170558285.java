/*
 * Registers routes on two routers at startup. A VertxHttpRecorder, built from the same config
 * mappings as the other HTTP tasks, adds a root route and a wildcard route to the main router
 * under proxykey99. It then creates a second router from the Vert.x supplier, stores it under
 * proxykey319, and adds four OpenAPI routes to it. finalizeRouter later mounts that second router
 * at /q/, so this task must run after preinitializeRouter and before finalizeRouter.
 */
package io.quarkus.runner.recorded;

public class VertxHttpProcessor$initializeRouter1170558285 implements io.quarkus.runtime.StartupTask {

    public VertxHttpProcessor$initializeRouter1170558285() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        // The step is named on the shared context before the work in deploy_0 begins.
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        this.deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] $quarkus$args) {
        // Five config mappings plus the value registry feed the recorder constructor. The three
        // runtime configs and the registry are wrapped in RuntimeValue first.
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
        io.quarkus.vertx.http.runtime.BasicRoute rootRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        rootRoute.setOrder(20500);
        rootRoute.setPath("/");
        // This adds to the main router stored by preinitializeRouter. HandlerType.valueOf needs an
        // exact constant name such as NORMAL or BLOCKING.
        recorder.addRoute((io.quarkus.runtime.RuntimeValue)context.getValue("proxykey99"), rootRoute, (io.vertx.core.Handler)context.getValue("proxykey308"), io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL"));
        io.quarkus.vertx.http.runtime.BasicRoute wildcardRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        wildcardRoute.setOrder(20500);
        wildcardRoute.setPath("/*");
        recorder.addRoute((io.quarkus.runtime.RuntimeValue)context.getValue("proxykey99"), wildcardRoute, (io.vertx.core.Handler)context.getValue("proxykey308"), io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL"));
        // The new router must be in the context before the OpenAPI routes below read it back
        // through proxykey319.
        context.putValue("proxykey319", recorder.initializeRouter((java.util.function.Supplier)context.getValue("proxykey95")));
        io.quarkus.vertx.http.runtime.BasicRoute openApiRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        // Each OpenAPI route has a name that carries the /q/ prefix and a path that does not. The
        // path is relative to this router, which finalizeRouter mounts at /q/, so /openapi lines
        // up with the name /q/openapi.
        openApiRoute.setName("/q/openapi");
        openApiRoute.setPath("/openapi");
        // All four OpenAPI routes share the handler under proxykey317. This extension-less one
        // uses the BLOCKING type, while the .json, .yaml and .yml routes use NORMAL.
        recorder.addRoute((io.quarkus.runtime.RuntimeValue)context.getValue("proxykey319"), openApiRoute, (io.vertx.core.Handler)context.getValue("proxykey317"), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
        io.quarkus.vertx.http.runtime.BasicRoute openApiJsonRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        openApiJsonRoute.setName("/q/openapi.json");
        openApiJsonRoute.setPath("/openapi.json");
        recorder.addRoute((io.quarkus.runtime.RuntimeValue)context.getValue("proxykey319"), openApiJsonRoute, (io.vertx.core.Handler)context.getValue("proxykey317"), io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL"));
        io.quarkus.vertx.http.runtime.BasicRoute openApiYamlRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        openApiYamlRoute.setName("/q/openapi.yaml");
        openApiYamlRoute.setPath("/openapi.yaml");
        recorder.addRoute((io.quarkus.runtime.RuntimeValue)context.getValue("proxykey319"), openApiYamlRoute, (io.vertx.core.Handler)context.getValue("proxykey317"), io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL"));
        io.quarkus.vertx.http.runtime.BasicRoute openApiYmlRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        openApiYmlRoute.setName("/q/openapi.yml");
        openApiYmlRoute.setPath("/openapi.yml");
        recorder.addRoute((io.quarkus.runtime.RuntimeValue)context.getValue("proxykey319"), openApiYmlRoute, (io.vertx.core.Handler)context.getValue("proxykey317"), io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL"));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
