package io.quarkus.runner.recorded;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.ArrayList;

/**
 * Tells BlockingOperationControl how to detect an IO thread: the Vert.x event loop detector is the
 * only one.
 */
public class BlockingOperationControlBuildStep$blockingOP558072755 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        // The detector reads no config, so the recorder gets empty values.
        VertxCoreRecorder recorder_0 = new VertxCoreRecorder(new RuntimeValue(), new RuntimeValue(), new RuntimeValue());
        ArrayList detectors = new ArrayList(1);
        detectors.add(recorder_0.detector());
        new BlockingOperationRecorder().control(detectors);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
