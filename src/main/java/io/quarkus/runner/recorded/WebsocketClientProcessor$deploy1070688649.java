/*
 * Sets up the WebSocket server container at startup. A WebsocketCoreRecorder builds deployment
 * info from a set holding one server endpoint class name, two empty class sets, the number 2097152
 * and true, then stores it under proxykey188. It reads that value back to build the server
 * container with the bean container under proxykey183 and the factory under proxykey71, storing
 * the container under proxykey189. Any throwable is rethrown unchanged via rethrow$.
 */
package io.quarkus.runner.recorded;

public class WebsocketClientProcessor$deploy1070688649 implements io.quarkus.runtime.StartupTask {

    public WebsocketClientProcessor$deploy1070688649() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("WebsocketClientProcessor.deploy");
        this.deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] $quarkus$args) {
        try {
            io.quarkus.websockets.client.runtime.WebsocketCoreRecorder recorder = new io.quarkus.websockets.client.runtime.WebsocketCoreRecorder();
            java.util.HashSet serverEndpoints = new java.util.HashSet();
            // The endpoint is named by its fully qualified class name as a string, so renaming or
            // moving that class requires changing this string too.
            serverEndpoints.add("eu.storware.osserver.websocket.WebsocketServerEndpoint");
            java.util.HashSet endpointClasses = new java.util.HashSet();
            java.util.HashSet annotatedClasses = new java.util.HashSet();
            io.quarkus.runtime.RuntimeValue deploymentInfo = recorder.createDeploymentInfo(serverEndpoints, endpointClasses, annotatedClasses, 2097152, true);
            context.putValue("proxykey188", deploymentInfo);
            // proxykey188 is read back right after it is stored, so the put above must stay before
            // this call.
            context.putValue("proxykey189", recorder.createServerContainer((io.quarkus.arc.runtime.BeanContainer)context.getValue("proxykey183"), (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey188"), (io.quarkus.websockets.client.runtime.ServerWebSocketContainerFactory)context.getValue("proxykey71")));
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable unchanged without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
