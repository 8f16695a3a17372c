package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.websockets.client.runtime.WebsocketCoreRecorder;

import java.util.concurrent.Executor;

/**
 * Hands the worker pool published by ThreadPoolSetup.createExecutor (proxykey85) to the WebSocket
 * container, which dispatches endpoint methods to it.
 */
public class WebsocketClientProcessor$setupWorker1469862720 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("WebsocketClientProcessor.setupWorker");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        new WebsocketCoreRecorder().setupWorker(((Executor) context.getValue("proxykey85")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
