package io.quarkus.runner.recorded;

import io.quarkus.flyway.runtime.FlywayRecorder;
import io.quarkus.flyway.runtime.FlywayRuntimeConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * Runs the start actions of Flyway for the "objects" datasource (clean, validate, baseline, repair,
 * migrate, as quarkus.flyway.objects.*-at-start say). It looks the FlywayContainer bean up in Arc,
 * so it must run after SyntheticBeansProcessor.initRuntime.
 */
public class FlywayProcessor$startActions1575138505 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("FlywayProcessor.startActions");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        FlywayRecorder recorder_0 = new FlywayRecorder(
            new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(FlywayRuntimeConfig.class,
                "quarkus.flyway")));

        recorder_0.doStartActions("objects");
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
