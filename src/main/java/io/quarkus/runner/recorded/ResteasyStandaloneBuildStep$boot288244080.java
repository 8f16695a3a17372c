package io.quarkus.runner.recorded;

import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.smallrye.config.SmallRyeConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * Publishes the RESTEasy request handler (proxykey308, routed at "/" and "/*" by initializeRouter)
 * and its authentication failure handler (proxykey309, a finalizeRouter filter). Both use the
 * deployment that ResteasyStandaloneBuildStep.staticInit left in the recorder's static field; without
 * it both are null. Needs proxykey95 (Vert.x) and proxykey85 (executor).
 */
public class ResteasyStandaloneBuildStep$boot288244080 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        VertxHttpBuildTimeConfig httpBuildTimeConfig = config.getConfigMapping(VertxHttpBuildTimeConfig.class, "quarkus.http");
        ResteasyStandaloneRecorder recorder_0 = new ResteasyStandaloneRecorder(
            config.getConfigMapping(ResteasyVertxConfig.class, "quarkus.resteasy.vertx"), httpBuildTimeConfig,
            new RuntimeValue(config.getConfigMapping(VertxHttpConfig.class, "quarkus.http")));

        // Only the Spring web extension fills the non-JAX-RS class paths.
        Map nonJaxRsClassNameToMethodPaths = new HashMap();
        context.putValue("proxykey308", recorder_0.vertxRequestHandler(((Supplier) context.getValue("proxykey95")),
            ((Executor) context.getValue("proxykey85")), nonJaxRsClassNameToMethodPaths));

        // With proactive auth the build passes true for each of the three exceptions that has no
        // application ExceptionMapper (the application declares none for them), else false.
        boolean noCustomExMapper = httpBuildTimeConfig.auth().proactive();
        context.putValue("proxykey309", recorder_0.vertxFailureHandler(((Supplier) context.getValue("proxykey95")),
            ((Executor) context.getValue("proxykey85")), noCustomExMapper, noCustomExMapper, noCustomExMapper));

        // No extension requires virtual HTTP, so buffers are direct. Registers deployment.stop() as a
        // shutdown task.
        recorder_0.start(((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext")), false);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
