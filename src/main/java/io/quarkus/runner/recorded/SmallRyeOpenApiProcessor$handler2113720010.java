package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.openapi.runtime.OpenApiConstants;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * Publishes proxykey317, the handler of /q/openapi (and .json, .yaml, .yml) that initializeRouter
 * registers. With quarkus.smallrye-openapi.enable=false it answers 404.
 */
public class SmallRyeOpenApiProcessor$handler2113720010 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        OpenApiRecorder recorder_0 = new OpenApiRecorder(
            new RuntimeValue(config.getConfigMapping(OpenApiRuntimeConfig.class, "quarkus.smallrye-openapi")),
            new RuntimeValue(config.getConfigMapping(VertxHttpConfig.class, "quarkus.http")));

        // Not dynamic: no per-request filter and always-run-filter unset, so the handler serves the
        // document prepared once by prepareDocuments.
        context.putValue("proxykey317", recorder_0.handler(OpenApiConstants.DEFAULT_DOCUMENT_NAME, false));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
