package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownListener;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * Registers the graceful shutdown listeners. The only one here is the HTTP GracefulShutdownFilter
 * that finalizeRouter stored as proxykey321, so this task must run after it.
 */
public class ShutdownListenerBuildStep$setupShutdown1533204416 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        ShutdownRecorder recorder_0 = new ShutdownRecorder(
            new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ShutdownConfig.class,
                "quarkus.shutdown")));

        List listeners = new ArrayList(1);
        listeners.add(((ShutdownListener) context.getValue("proxykey321")));
        // false: quarkus.shutdown.delay-enabled is a build-time property, unset at build.
        recorder_0.setListeners(listeners, false);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
