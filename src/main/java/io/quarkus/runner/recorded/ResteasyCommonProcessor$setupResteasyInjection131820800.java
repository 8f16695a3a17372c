/*
 * Creates the RESTEasy injector factory through a fresh ResteasyInjectorFactoryRecorder and stores
 * the recorder's result in the startup context under proxykey300.
 */
package io.quarkus.runner.recorded;

import io.quarkus.resteasy.common.runtime.ResteasyInjectorFactoryRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyCommonProcessor$setupResteasyInjection131820800 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyCommonProcessor.setupResteasyInjection");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * The argument array is always the empty one from $quarkus$createArray, and this method never
     * reads it.
     */
    public void deploy_0(StartupContext context, Object[] $quarkus_arguments) {
        ResteasyInjectorFactoryRecorder recorder_0 = new ResteasyInjectorFactoryRecorder();
        // Runs after proxykey183 exists (the build step consumes BeanContainerBuildItem). A
        // RuntimeValue<InjectorFactory>; ResteasyStandaloneBuildStep.staticInit reads it.
        context.putValue("proxykey300", recorder_0.setup());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
