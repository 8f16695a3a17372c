package io.quarkus.runner.recorded;

import com.fasterxml.jackson.databind.ObjectMapper;
import io.quarkus.arc.Arc;
import io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory;
import io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver;
import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig;
import io.smallrye.config.SmallRyeConfig;

import java.util.List;

import org.eclipse.microprofile.config.ConfigProvider;
import org.jboss.resteasy.spi.InjectorFactory;

public class ResteasyStandaloneBuildStep$staticInit345281060 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.staticInit");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] $quarkus_arguments) {
        SmallRyeConfig config = ((SmallRyeConfig) ConfigProvider.getConfig());
        // The runtime HTTP config is only read by the request handlers, which boot creates later.
        ResteasyStandaloneRecorder recorder_0 = new ResteasyStandaloneRecorder(
            config.getConfigMapping(ResteasyVertxConfig.class, "quarkus.resteasy.vertx"),
            config.getConfigMapping(VertxHttpBuildTimeConfig.class, "quarkus.http"),
            new RuntimeValue());

        QuarkusResteasyDeployment deployment = new QuarkusResteasyDeployment();
        // Every META-INF/services/jakarta.ws.rs.ext.Providers entry (resteasy-core's built-ins and
        // resteasy-jackson2-provider's ResteasyJackson2Provider), then the contributed ones below.
        deployment.setRegisterBuiltin(true);

        // The JAX-RS resources, loaded by name in deployment.start().
        List resources = deployment.getScannedResourceClasses();
        resources.add("eu.storware.osserver.controller.AuthController");
        resources.add("eu.storware.osserver.auth.node.infrastructure.web.AuthNodeController");
        resources.add("eu.storware.osserver.controller.AgentController");
        resources.add("eu.storware.osserver.controller.TaskController");
        resources.add("eu.storware.osserver.controller.ProtectedObjectController");
        resources.add("eu.storware.osserver.controller.AsyncController");
        resources.add("eu.storware.osserver.controller.MetadataDatabaseController");
        resources.add("eu.storware.osserver.controller.PurgeController");
        resources.add("eu.storware.osserver.controller.FeatureToggleController");

        // The providers the extensions contribute, loaded by name.
        List providers = deployment.getProviderClasses();
        // quarkus-resteasy-common; QuarkusJacksonSerializer because quarkus.resteasy-json.json-default is true.
        providers.add("io.quarkus.resteasy.common.runtime.providers.ServerFormUrlEncodedProvider");
        providers.add("io.quarkus.resteasy.common.runtime.jackson.QuarkusJacksonSerializer");
        // quarkus-resteasy: security exception mappers and filters, Vert.x JSON readers/writers.
        providers.add("io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper");
        providers.add("io.quarkus.resteasy.runtime.ForbiddenExceptionMapper");
        providers.add("io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper");
        providers.add("io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper");
        providers.add("io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper");
        providers.add("io.quarkus.resteasy.runtime.CompositeExceptionMapper");
        providers.add("io.quarkus.resteasy.runtime.SecurityContextFilter");
        // EagerSecurityFilter's native getResourceFactory only gets a body from the Quarkus build's
        // bytecode transform, so this filter applies the recorded security checks in its place.
        providers.add("io.quarkus.runner.EagerSecurityCheckFilter");
        providers.add("io.quarkus.resteasy.runtime.vertx.JsonArrayReader");
        providers.add("io.quarkus.resteasy.runtime.vertx.JsonArrayWriter");
        providers.add("io.quarkus.resteasy.runtime.vertx.JsonObjectReader");
        providers.add("io.quarkus.resteasy.runtime.vertx.JsonObjectWriter");
        // quarkus-hibernate-validator: violations of @Valid endpoint parameters become 400.
        providers.add("io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyViolationExceptionMapper");
        providers.add("io.quarkus.runner.EndPointValidator");

        // The Quarkus build gives this resolver a no-args constructor; without that RESTEasy
        // cannot create it from its name, so it is registered as an instance on the Quarkus ObjectMapper.
        deployment.getProviders().add(new QuarkusObjectMapperContextResolver(
            Arc.container().instance(ObjectMapper.class).get()));

        deployment.setInjectorFactoryClass(QuarkusInjectorFactory.class.getName());
        deployment.setInjectorFactory(((InjectorFactory) ((RuntimeValue) context.getValue("proxykey300")).getValue()));

        // Starts the deployment: resources and providers are loaded and registered here.
        recorder_0.staticInit(deployment, "/");
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
