/*
 * Starts the HTTP server at startup. A VertxHttpRecorder is built from the same five config
 * mappings and value registry as the router tasks. startServer then receives the Vert.x supplier
 * under proxykey95, the shutdown context, NORMAL launch mode, the supplier under proxykey43, an
 * empty route list and four fixed boolean flags. Any throwable, checked or not, is caught and
 * rethrown unchanged through rethrow$, so deploy_0 needs no throws clause.
 */
package io.quarkus.runner.recorded;

public class VertxHttpProcessor$openSocket1873327713 implements io.quarkus.runtime.StartupTask {

    public VertxHttpProcessor$openSocket1873327713() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        this.deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] $quarkus$args) {
        try {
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
            java.util.ArrayList routes = new java.util.ArrayList();
            java.util.function.Supplier vertx = (java.util.function.Supplier)context.getValue("proxykey95");
            // The shutdown context is looked up with its full class name as the key, unlike the
            // numbered proxykey entries.
            io.quarkus.runtime.ShutdownContext shutdownContext = (io.quarkus.runtime.ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext");
            io.quarkus.runtime.LaunchMode launchMode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
            java.util.function.Supplier supplier = (java.util.function.Supplier)context.getValue("proxykey43");
            // Of the four literal boolean arguments, only the second is true, so reordering them
            // would change which parameter receives it.
            recorder.startServer(vertx, shutdownContext, launchMode, false, true, supplier, routes, false, false);
        } catch (Throwable undeclared) {
            // The leading throw serves flow analysis only: the compiler cannot see that rethrow$
            // never returns, and its RuntimeException return type is what lets this form compile.
            throw rethrow$(undeclared);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable unchanged without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no runtime check happens. The original
        // throwable propagates with its own type and stack trace.
        throw (T) thrown;
    }
}
