/*
 * Completes HTTP routing at startup from values that earlier tasks left in the shared context. A
 * VertxHttpRecorder is built from five config mappings and the value registry. It creates the
 * graceful-shutdown handler, mounts the framework router under proxykey319 onto the main router
 * under proxykey99 at /q/, and gets six prioritized filters. All of this then goes to
 * finalizeRouter in one call. preinitializeRouter, initializeRouter and cors must each have stored
 * their keys before this task runs.
 */
package io.quarkus.runner.recorded;

public class VertxHttpProcessor$finalizeRouter1664818879 implements io.quarkus.runtime.StartupTask {

    public VertxHttpProcessor$finalizeRouter1664818879() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        this.deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] $quarkus$args) {
        // The build-time and runtime HTTP mappings both read prefix quarkus.http, and both
        // management mappings read quarkus.management. Each call casts the global config to
        // SmallRyeConfig, which throws ClassCastException if another Config implementation is
        // installed.
        io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig buildTimeConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig.class, "quarkus.http");
        io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig managementBuildTimeConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig.class, "quarkus.management");
        io.quarkus.vertx.http.runtime.VertxHttpConfig httpConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpConfig.class, "quarkus.http");
        io.quarkus.vertx.http.runtime.management.ManagementConfig managementConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementConfig.class, "quarkus.management");
        io.quarkus.runtime.shutdown.ShutdownConfig shutdownConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.runtime.shutdown.ShutdownConfig.class, "quarkus.shutdown");
        // The registry is looked up by its full class-name key. Like the three runtime configs, it
        // is wrapped in a RuntimeValue because the recorder constructor takes those four that way,
        // while the two build-time mappings are passed directly.
        Object valueRegistry = context.getValue("io.quarkus.value.registry.ValueRegistry");
        io.quarkus.runtime.RuntimeValue httpConfigValue = new io.quarkus.runtime.RuntimeValue(httpConfig);
        io.quarkus.runtime.RuntimeValue managementConfigValue = new io.quarkus.runtime.RuntimeValue(managementConfig);
        io.quarkus.runtime.RuntimeValue shutdownConfigValue = new io.quarkus.runtime.RuntimeValue(shutdownConfig);
        io.quarkus.runtime.RuntimeValue valueRegistryValue = new io.quarkus.runtime.RuntimeValue(valueRegistry);
        io.quarkus.vertx.http.runtime.VertxHttpRecorder recorder = new io.quarkus.vertx.http.runtime.VertxHttpRecorder(buildTimeConfig, managementBuildTimeConfig, httpConfigValue, managementConfigValue, shutdownConfigValue, valueRegistryValue);
        // The handler is stored under proxykey321 here and read back further down as the
        // GracefulShutdownFilter given to finalizeRouter, so this put must stay ahead of that
        // read.
        context.putValue("proxykey321", recorder.createGracefulShutdownHandler());
        // This needs the main router from preinitializeRouter under proxykey99 and the framework
        // router from initializeRouter under proxykey319. The /q/ prefix matches the framework
        // root passed to finalizeRouter below.
        recorder.mountFrameworkRouter((io.quarkus.runtime.RuntimeValue)context.getValue("proxykey99"), (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey319"), "/q/");
        // The initial capacity of 6 equals the six SimpleFilter entries added below. The list
        // keeps insertion order, and each entry carries its own priority value.
        java.util.ArrayList filters = new java.util.ArrayList(6);
        io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter simpleFilter1 = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        // Each filter pairs a handler fetched from the context with a priority and a
        // failure-handler flag. This one takes the handler under proxykey80 at AUTHENTICATION
        // priority.
        simpleFilter1.setFailureHandler(false);
        simpleFilter1.setHandler((io.vertx.core.Handler)context.getValue("proxykey80"));
        simpleFilter1.setPriority(io.quarkus.vertx.http.runtime.security.SecurityHandlerPriorities.AUTHENTICATION);
        filters.add(simpleFilter1);
        io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter simpleFilter2 = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        simpleFilter2.setFailureHandler(false);
        simpleFilter2.setHandler((io.vertx.core.Handler)context.getValue("proxykey81"));
        simpleFilter2.setPriority(io.quarkus.vertx.http.runtime.security.SecurityHandlerPriorities.AUTHORIZATION);
        filters.add(simpleFilter2);
        io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter simpleFilter3 = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        simpleFilter3.setFailureHandler(false);
        // This is the handler the cors task stored under proxykey203, so that task must have run
        // first.
        simpleFilter3.setHandler((io.vertx.core.Handler)context.getValue("proxykey203"));
        simpleFilter3.setPriority(io.quarkus.vertx.http.runtime.security.SecurityHandlerPriorities.CORS);
        filters.add(simpleFilter3);
        io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter simpleFilter4 = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        simpleFilter4.setFailureHandler(false);
        simpleFilter4.setHandler((io.vertx.core.Handler)context.getValue("proxykey193"));
        // Two filters use literal priorities instead of a SecurityHandlerPriorities constant: 101
        // here and 199 for the last one.
        simpleFilter4.setPriority(101);
        filters.add(simpleFilter4);
        io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter simpleFilter5 = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        // This is the only entry with the failure-handler flag set to true. The other five are
        // registered as normal handlers.
        simpleFilter5.setFailureHandler(true);
        simpleFilter5.setHandler((io.vertx.core.Handler)context.getValue("proxykey309"));
        // AUTH_FAILURE_HANDLER is Integer.MIN_VALUE + 1, the lowest priority in the list by far.
        simpleFilter5.setPriority(io.quarkus.vertx.http.runtime.security.SecurityHandlerPriorities.AUTH_FAILURE_HANDLER);
        filters.add(simpleFilter5);
        io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter simpleFilter6 = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        simpleFilter6.setFailureHandler(false);
        simpleFilter6.setHandler((io.vertx.core.Handler)context.getValue("proxykey315"));
        simpleFilter6.setPriority(199);
        filters.add(simpleFilter6);
        // No management filters are added, so this list is handed over empty.
        java.util.ArrayList managementFilters = new java.util.ArrayList();
        io.quarkus.runtime.LiveReloadConfig liveReloadConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.runtime.LiveReloadConfig.class, "quarkus.live-reload");
        // The same empty Optional is passed twice to finalizeRouter. requireBodyHandlerConditions
        // is a zero-length array, so no body-handler conditions are supplied.
        java.util.Optional emptyOptional = java.util.Optional.empty();
        java.util.function.BooleanSupplier[] requireBodyHandlerConditions = new java.util.function.BooleanSupplier[0];
        io.quarkus.runtime.logging.LogBuildTimeConfig logBuildTimeConfig = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.runtime.logging.LogBuildTimeConfig.class, "quarkus.log");
        java.util.ArrayList additionalItems = new java.util.ArrayList();
        java.util.function.Consumer routeConsumer = (java.util.function.Consumer)context.getValue("proxykey195");
        java.util.function.Supplier vertx = (java.util.function.Supplier)context.getValue("proxykey95");
        io.quarkus.runtime.RuntimeValue mainRouter = (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey99");
        io.quarkus.runtime.RuntimeValue mutinyRouter = (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey104");
        io.quarkus.runtime.RuntimeValue frameworkRouter = (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey319");
        // valueOf needs the exact constant name, and any other string throws
        // IllegalArgumentException.
        io.quarkus.runtime.LaunchMode launchMode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        io.vertx.core.Handler handler = (io.vertx.core.Handler)context.getValue("proxykey53");
        io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter gracefulShutdownFilter = (io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter)context.getValue("proxykey321");
        java.util.concurrent.Executor executor = (java.util.concurrent.Executor)context.getValue("proxykey85");
        // Several arguments are fixed here: null in three places, "/" and "/q/" as the two root
        // paths, and the empty additionalItems list. The route consumer, Vert.x supplier, routers,
        // handler and executor all come from context keys filled by earlier tasks.
        recorder.finalizeRouter(routeConsumer, filters, managementFilters, vertx, liveReloadConfig, emptyOptional, mainRouter, mutinyRouter, frameworkRouter, null, "/", "/q/", launchMode, requireBodyHandlerConditions, handler, gracefulShutdownFilter, executor, logBuildTimeConfig, null, null, additionalItems, emptyOptional);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
