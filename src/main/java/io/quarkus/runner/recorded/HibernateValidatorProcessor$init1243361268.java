/*
 * Reads the bean container that ArcProcessor.notifyBeanContainerListeners puts under proxykey183
 * and passes it to the validator recorder, so it must run after that task.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HibernateValidatorProcessor$init1243361268 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HibernateValidatorProcessor.init");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        HibernateValidatorRecorder recorder = new HibernateValidatorRecorder();
        // Creates the HibernateValidatorFactory bean now, at static init; nothing is stored.
        recorder.hibernateValidatorFactoryInit(((BeanContainer) startupContext.getValue("proxykey183")));
    }

    /**
     * This step takes no recorded arguments, and deploy_0 does not use the array.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
