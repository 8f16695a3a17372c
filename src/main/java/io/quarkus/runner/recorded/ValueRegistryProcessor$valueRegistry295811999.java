package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ValueRegistryRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Publishes proxykey64, the supplier of the ValueRegistry bean. The runner must have stored the
 * application's registry under "io.quarkus.value.registry.ValueRegistry" before this task runs.
 */
public class ValueRegistryProcessor$valueRegistry295811999 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ValueRegistryProcessor.valueRegistry");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        ValueRegistryRecorder recorder_0 = new ValueRegistryRecorder(
            new RuntimeValue(context.getValue("io.quarkus.value.registry.ValueRegistry")));

        // SyntheticBeansProcessor.initRuntime wraps this supplier as proxykey159.
        context.putValue("proxykey64", recorder_0.valueRegistry());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
