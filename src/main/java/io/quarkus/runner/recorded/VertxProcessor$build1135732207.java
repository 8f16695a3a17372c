/*
 * Prepares and starts Vert.x at startup through a VertxEventBusConsumerRecorder. configureVertx
 * gets the Vert.x supplier under proxykey95, NORMAL launch mode, the shutdown context and three
 * empty collections for codec classes, addresses and TCP clustering addresses. forceStart then
 * receives the same supplier, and its result is stored under proxykey149.
 */
package io.quarkus.runner.recorded;

public class VertxProcessor$build1135732207 implements io.quarkus.runtime.StartupTask {

    public VertxProcessor$build1135732207() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        this.deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] $quarkus$args) {
        io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder recorder = new io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder();
        java.util.ArrayList codecClasses = new java.util.ArrayList();
        java.util.HashMap addresses = new java.util.HashMap();
        java.util.ArrayList tcpClusteringAddresses = new java.util.ArrayList();
        java.util.function.Supplier vertx = (java.util.function.Supplier)context.getValue("proxykey95");
        io.quarkus.runtime.LaunchMode launchMode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        io.quarkus.runtime.ShutdownContext shutdownContext = (io.quarkus.runtime.ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext");
        // This call comes before forceStart on the same supplier, so keep that order when adding
        // steps.
        recorder.configureVertx(vertx, codecClasses, launchMode, shutdownContext, addresses, tcpClusteringAddresses);
        context.putValue("proxykey149", recorder.forceStart((java.util.function.Supplier)context.getValue("proxykey95")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
