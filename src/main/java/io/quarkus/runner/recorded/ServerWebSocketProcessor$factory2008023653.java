/*
 * Creates the WebSocket factory with no inputs and stores it under proxykey71. It reads nothing
 * from the context, so its only ordering need is to run before whatever reads proxykey71.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.websockets.runtime.WebsocketServerRecorder;

public class ServerWebSocketProcessor$factory2008023653 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ServerWebSocketProcessor.factory");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] __quarkus_array) {
  WebsocketServerRecorder recorder_1 = new WebsocketServerRecorder();
  context.putValue("proxykey71", recorder_1.createFactory());
  }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
