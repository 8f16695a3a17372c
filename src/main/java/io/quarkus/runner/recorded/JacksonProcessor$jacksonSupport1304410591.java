package io.quarkus.runner.recorded;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.jackson.runtime.JacksonRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import java.util.Optional;

import org.eclipse.microprofile.config.ConfigProvider;

public class JacksonProcessor$jacksonSupport1304410591 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("JacksonProcessor.jacksonSupport");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] $quarkus_arguments) {
        JacksonRecorder recorder_0 = new JacksonRecorder();
        JacksonBuildTimeConfig jacksonConfig = ((SmallRyeConfig) ConfigProvider.getConfig())
                .getConfigMapping(JacksonBuildTimeConfig.class, "quarkus.jackson");
        // Empty unless quarkus.jackson.property-naming-strategy is set; then the class name, as the
        // build step resolves it.
        Optional namingStrategy = jacksonConfig.propertyNamingStrategy().map(JacksonProcessor$jacksonSupport1304410591::strategyClassName);
        // A Supplier<JacksonSupport>; SyntheticBeansProcessor.initStatic wraps it.
        context.putValue("proxykey28", recorder_0.supplier(namingStrategy));
    }

    /**
     * A PropertyNamingStrategies constant (e.g. SNAKE_CASE) becomes the class of its value; anything
     * else is taken as a class name already.
     */
    private static String strategyClassName(String value) {
        try {
            return PropertyNamingStrategies.class.getField(value).get(null).getClass().getName();
        } catch (ReflectiveOperationException e) {
            return value;
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
