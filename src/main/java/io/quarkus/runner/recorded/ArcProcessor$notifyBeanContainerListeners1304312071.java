/*
 * Reads the Arc container under proxykey181, wraps it as a bean container with an empty listener
 * list, and puts the result under proxykey183, where HibernateValidatorProcessor.init reads it.
 * Any failure propagates unchanged.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;

public class ArcProcessor$notifyBeanContainerListeners1304312071 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.notifyBeanContainerListeners");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        try {
            ArcRecorder recorder = new ArcRecorder();
            // No extension of this application contributes a BeanContainerListener, so the list
            // stays empty.
            ArrayList listeners = new ArrayList();
            java.lang.Object beanContainer = recorder.initBeanContainer(
                    ((ArcContainer) startupContext.getValue("proxykey181")), listeners);
            startupContext.putValue("proxykey183", beanContainer);
        } catch (java.lang.Throwable t) {
            throw rethrow(t);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    /**
     * The cast to T is unchecked and erased, so a checked Throwable leaves deploy_0 neither
     * wrapped nor declared. The RuntimeException return type only allows callers to write throw
     * rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
