package io.quarkus.runner.recorded;

import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * Publishes proxykey315, the handler that replaces the default authentication failure handler so
 * that RESTEasy exception mappers can shape the response. finalizeRouter adds it as the priority 199
 * filter (authentication is 200).
 */
public class ResteasyStandaloneBuildStep$addDefaultAuthFailureHandler334719971 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.addDefaultAuthFailureHandler");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        ResteasyStandaloneRecorder recorder_0 = new ResteasyStandaloneRecorder(
            config.getConfigMapping(ResteasyVertxConfig.class, "quarkus.resteasy.vertx"),
            config.getConfigMapping(VertxHttpBuildTimeConfig.class, "quarkus.http"),
            new RuntimeValue(config.getConfigMapping(VertxHttpConfig.class, "quarkus.http")));

        // The handler reads the recorder's static deployment on each request, not now.
        context.putValue("proxykey315", recorder_0.defaultAuthFailureHandler());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
