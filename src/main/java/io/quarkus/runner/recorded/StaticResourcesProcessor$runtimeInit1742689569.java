package io.quarkus.runner.recorded;

import io.quarkus.runner.ApplicationImpl;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;
import io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.smallrye.config.SmallRyeConfig;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * Publishes proxykey195, the route consumer serving META-INF/resources, which finalizeRouter
 * installs as the default route.
 */
public class StaticResourcesProcessor$runtimeInit1742689569 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        try {
            SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
            StaticResourcesRecorder recorder_0 = new StaticResourcesRecorder(
                config.getConfigMapping(VertxHttpBuildTimeConfig.class, "quarkus.http"),
                new RuntimeValue(config.getConfigMapping(VertxHttpConfig.class, "quarkus.http")));

            // With no known path the consumer adds no handler, and the route falls through.
            context.putValue("proxykey195", recorder_0.start(knownPaths()));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // The build collects every file under META-INF/resources of the class path, as "/" plus the
    // path below META-INF/resources, e.g. "/index.html".
    private static Set<String> knownPaths() throws Exception {
        Set<String> knownPaths = new HashSet<>();
        ApplicationImpl.classPathFiles(StaticResourcesRecorder.META_INF_RESOURCES).forEach(file -> knownPaths.add("/" + file));
        return knownPaths;
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
