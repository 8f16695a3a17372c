/*
 * Starts and stops the application in two phases that share one StartupContext, held in
 * STARTUP_CONTEXT. Class initialization sets JVM properties, installs a config built by config()
 * and runs the static-init tasks in a fixed order. doStart builds and installs a new config, sets
 * up logging and runs the runtime tasks on the same context, and doStop closes that context. Tasks
 * pass values to later tasks through the context under string keys such as proxykey183, so the
 * call order is a precondition.
 */
package io.quarkus.runner;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import org.eclipse.microprofile.config.ConfigProvider;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.runner.recorded.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.generated.SharedConfig;
import io.quarkus.runtime.generated.StaticInitConfigCustomizer;
import io.quarkus.runtime.logging.DiscoveredLogComponents;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogRuntimeConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.smallrye.config.SmallRyeConfig;

/**
 * The application: its static init builds the config and runs the static-init tasks, doStart runs
 * the runtime tasks, doStop closes the StartupContext, which runs every shutdown task.
 */
public class ApplicationImpl extends Application {
    /**
     * Assigned once, in the static initializer, before any task runs. doStart and doStop read it,
     * so values put at static init are still visible at start, and closing it covers the work of
     * both phases.
     */
    static StartupContext STARTUP_CONTEXT;

    static {
        // Set first because java.util.logging reads this property only when its LogManager is
        // first initialized; logging any earlier would fix the JDK's own manager for the whole
        // JVM.
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        System.setProperty("dev.resteasy.exception.mapper", "false");
        Timing.staticInitStarted(false);
        // Installed before the tasks run because they read their mappings through
        // ConfigProvider.getConfig().
        QuarkusConfigFactory.setConfig(config());
        StartupContext context = new StartupContext();
        STARTUP_CONTEXT = context;
        // The order matters: ArcProcessor.notifyBeanContainerListeners reads proxykey181 and puts
        // proxykey183, which HibernateValidatorProcessor.init reads two steps later, so moving
        // either one breaks that lookup.
        try {
            new SmallRyeContextPropagationProcessor$buildStatic677493008().deploy(context);
            new ServerWebSocketProcessor$factory2008023653().deploy(context);
            new HttpSecurityProcessor$createHttpAuthenticationHandler1734501983().deploy(context);
            new HttpSecurityProcessor$addRoutingCtxToSecurityEventsForCdiBeans714509288().deploy(context);
            new VertxProcessor$currentContextFactory166049300().deploy(context);
            new BlockingOperationControlBuildStep$blockingOP558072755().deploy(context);
            new JacksonProcessor$jacksonSupport1304410591().deploy(context);
            new SecurityProcessor$registerSecurityInterceptors1355215712().deploy(context);
            new HttpSecurityProcessor$setupAuthenticationMechanisms1564074368().deploy(context);
            new VirtualThreadsProcessor$setup1414761027().deploy(context);
            new HibernateValidatorProcessor$build523769098().deploy(context);
            new SecurityProcessor$gatherSecurityChecks510056170().deploy(context);
            new SecurityProcessor$createSecurityCheckStorage1282948564().deploy(context);
            new SyntheticBeansProcessor$initStatic1190120725().deploy(context);
            new ArcProcessor$initializeContainer643029769().deploy(context);
            new ArcProcessor$notifyBeanContainerListeners1304312071().deploy(context);
            new WebsocketClientProcessor$deploy1070688649().deploy(context);
            new HibernateValidatorProcessor$init1243361268().deploy(context);
            new ResteasyCommonProcessor$setupResteasyInjection131820800().deploy(context);
            new ResteasyStandaloneBuildStep$staticInit345281060().deploy(context);
        } catch (Throwable t) {
            // Closing runs the shutdown work registered by the tasks that completed before the
            // failure.
            context.close();
            // Thrown from a static initializer, this reaches the code that first loads the class
            // as an ExceptionInInitializerError, and later uses of the class fail with
            // NoClassDefFoundError.
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    public ApplicationImpl() {
        super(false);
    }

    /**
     * The config of this application: its sources (application.properties, system properties,
     * environment), the recorded defaults and build-time mappings, and the runtime mappings.
     */
    static SmallRyeConfig config() {
        // Builds a new instance on every call, so static init and doStart each get their own.
        // withValidateUnknown(false) lets keys that no listed mapping covers pass without an
        // error.
        return ConfigUtils.emptyConfigBuilder()
                .withCustomizers(new StaticInitConfigCustomizer())
                .withSources(SharedConfig.buildTimeRunTimeFixed())
                .withMapping(io.quarkus.vertx.core.runtime.config.VertxConfiguration.class)
                .withMapping(io.quarkus.runtime.ThreadPoolConfig.class)
                .withMapping(io.quarkus.runtime.shutdown.ShutdownConfig.class)
                .withMapping(io.quarkus.vertx.http.runtime.VertxHttpConfig.class)
                .withMapping(io.quarkus.vertx.http.runtime.management.ManagementConfig.class)
                .withMapping(io.quarkus.tls.runtime.config.TlsConfig.class)
                .withMapping(io.quarkus.datasource.runtime.DataSourcesRuntimeConfig.class)
                .withMapping(io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig.class)
                .withMapping(io.quarkus.flyway.runtime.FlywayRuntimeConfig.class)
                .withMapping(io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration.class)
                .withMapping(io.quarkus.resteasy.runtime.ResteasyVertxConfig.class)
                .withMapping(io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig.class)
                .withMapping(io.quarkus.security.runtime.SecurityConfig.class)
                .withMapping(io.quarkus.scheduler.runtime.SchedulerRuntimeConfig.class)
                .withMapping(LogRuntimeConfig.class)
                .withMapping(ConsoleRuntimeConfig.class)
                .withValidateUnknown(false)
                .build();
    }

    /**
     * The files below a folder of the class path, in every jar and directory, as paths relative to
     * that folder: what the Quarkus build collects for the tasks that serve or run them.
     */
    public static Set<String> classPathFiles(String folder) throws Exception {
        // The TreeSet sorts and removes duplicates: V1__init.sql found both in a jar and in a
        // directory is kept once, and V10__a.sql sorts before V2__b.sql.
        Set<String> files = new TreeSet<>();
        // Gives one URL for each jar or directory that holds the folder; if none holds it, the
        // loop is skipped and the set comes back empty.
        Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources(folder);
        while (roots.hasMoreElements()) {
            URI uri = roots.nextElement().toURI();
            // A jar URI becomes a Path only once its zip file system is open, so one is opened
            // here and closed at the end of the block; for a directory the resource is null, which
            // try-with-resources accepts. Resources close in reverse order, so the walk ends
            // before its file system.
            try (FileSystem jar = "jar".equals(uri.getScheme()) ? FileSystems.newFileSystem(uri, Map.of()) : null;
                    Stream<Path> walk = Files.walk(Path.of(uri))) {
                // Relativizing against the folder root turns .../db-migrations/sub/V1.sql into
                // sub/V1.sql.
                Path root = Path.of(uri);
                // Directories are dropped, and files at any depth are kept because Files.walk
                // recurses.
                walk.filter(Files::isRegularFile).forEach(file -> files.add(root.relativize(file).toString()));
            }
        }
        return files;
    }

    @Override
    protected void doStart(String[] args) {
        // Replaces the static-init config, so logging and the runtime tasks read their values from
        // an instance built at start.
        SmallRyeConfig config = config();
        QuarkusConfigFactory.setConfig(config);
        // Logging is set up from the new config before any runtime task runs. Every extra
        // component argument is empty, and the launch mode is NORMAL.
        new LoggingSetupRecorder(config.getConfigMapping(LogBuildTimeConfig.class, "quarkus.log"),
                new RuntimeValue<>(config.getConfigMapping(LogRuntimeConfig.class)),
                new RuntimeValue<>(config.getConfigMapping(ConsoleRuntimeConfig.class)))
                .initializeLogging(DiscoveredLogComponents.ofEmpty(), Map.of(), false, null, List.of(), List.of(),
                        List.of(), List.of(), List.of(), List.of(), new RuntimeValue<>(Optional.empty()),
                        LaunchMode.NORMAL, true);
        // This is the context that static init filled, so values put there, such as proxykey183,
        // can still be read.
        StartupContext context = STARTUP_CONTEXT;
        context.setCommandLineArguments(args);
        // Put before any runtime task runs, so each of them can read it.
        context.putValue("io.quarkus.value.registry.ValueRegistry", getValueRegistry());
        new ValueRegistryProcessor$valueRegistry295811999().deploy(context);
        new ValueRegistryProcessor$runtimeInfo1469417849().deploy(context);
        new DataSourcesExcludedFromHealthChecksProcessor$produceBean1426500354().deploy(context);
        new HttpSecurityProcessor$initBasicAuth285971087().deploy(context);
        new ConfigGenerationBuildStep$checkForBuildTimeConfigChange1532146938().deploy(context);
        new VertxCoreProcessor$eventLoopCount141325562().deploy(context);
        new VertxCoreProcessor$dontPropagateCdiContext731300267().deploy(context);
        new VertxCoreProcessor$createVertxThreadFactory1036986175().deploy(context);
        new VertxCoreProcessor$createVertxContextHandlers911410617().deploy(context);
        // Must come before ArcProcessor.setupExecutor, which reads the executor under proxykey85.
        new ThreadPoolSetup$createExecutor2117483448().deploy(context);
        new SmallRyeContextPropagationProcessor$build1909893707().deploy(context);
        new MutinyProcessor$runtimeInit1954432886().deploy(context);
        new ArcProcessor$setupExecutor1831044820().deploy(context);
        new WebsocketClientProcessor$setupWorker1469862720().deploy(context);
        new VertxCoreProcessor$build216427889().deploy(context);
        new VertxHttpProcessor$preinitializeRouter1141331088().deploy(context);
        // The Agroal and Flyway tasks put their suppliers and functions (proxykey101 to
        // proxykey115) before SyntheticBeansProcessor.initRuntime, which places them in its bean
        // maps.
        new AgroalProcessor$generateDataSourceSupportBean1262883253().deploy(context);
        new AgroalProcessor$generateDataSourceBeans121882814().deploy(context);
        new FlywayProcessor$createBeans1700510563().deploy(context);
        new SchedulerProcessor$build1437647741().deploy(context);
        new VertxProcessor$build1135732207().deploy(context);
        new CertificatesProcessor$initializeCertificate829381569().deploy(context);
        new SyntheticBeansProcessor$initRuntime975230615().deploy(context);
        // Runs after SyntheticBeansProcessor.initRuntime because it looks the FlywayContainer bean
        // up in Arc.
        new FlywayProcessor$startActions1575138505().deploy(context);
        new HttpSecurityProcessor$initializeHttpSecurity1654790034().deploy(context);
        new VertxHttpProcessor$cors1160642915().deploy(context);
        new ServerWebSocketProcessor$deploy340955602().deploy(context);
        new StaticResourcesProcessor$runtimeInit1742689569().deploy(context);
        new VertxHttpProcessor$bodyHandler1176441513().deploy(context);
        new ResteasyStandaloneBuildStep$boot288244080().deploy(context);
        new ResteasyStandaloneBuildStep$addDefaultAuthFailureHandler334719971().deploy(context);
        new SmallRyeOpenApiProcessor$prepareDocuments252117661().deploy(context);
        new SmallRyeOpenApiProcessor$handler2113720010().deploy(context);
        new VertxHttpProcessor$initializeRouter1170558285().deploy(context);
        new VertxHttpProcessor$finalizeRouter1664818879().deploy(context);
        new ShutdownListenerBuildStep$setupShutdown1533204416().deploy(context);
        new LifecycleEventsBuildStep$startupEvent1144526294().deploy(context);
        new VertxHttpProcessor$openSocket1873327713().deploy(context);
        // getValue throws if quarkus.application.version has no value, which ends the start after
        // every task has already run.
        Timing.printStartupTime(getName(), ConfigProvider.getConfig().getValue("quarkus.application.version", String.class),
                "3.33.2", "agroal, cdi, flyway, hibernate-validator, resteasy, resteasy-jackson, scheduler, security, "
                        + "smallrye-context-propagation, smallrye-openapi, vertx, websockets, websockets-client",
                List.of("prod"), false, false);
    }

    @Override
    protected void doStop() {
        // Runs the shutdown tasks of both phases, because static init and doStart used this one
        // context.
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        // Used as the application name in the startup message.
        return "osserver";
    }
}
