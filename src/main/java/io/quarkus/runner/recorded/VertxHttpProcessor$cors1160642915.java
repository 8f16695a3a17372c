/*
 * Builds the CORS handler at startup. A CORSRecorder is given the runtime HTTP config mapped under
 * prefix quarkus.http, and it turns the value stored under proxykey198 into a handler. The handler
 * is stored under proxykey203, where finalizeRouter picks it up as the CORS-priority filter.
 */
package io.quarkus.runner.recorded;

public class VertxHttpProcessor$cors1160642915 implements io.quarkus.runtime.StartupTask {

    public VertxHttpProcessor$cors1160642915() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.cors");
        this.deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] $quarkus$args) {
        io.quarkus.vertx.http.runtime.cors.CORSRecorder recorder = new io.quarkus.vertx.http.runtime.cors.CORSRecorder(
            new io.quarkus.runtime.RuntimeValue(
                ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpConfig.class, "quarkus.http")));
        // proxykey198 must already be in the context, so the task that stores it has to run before
        // this one.
        context.putValue("proxykey203", recorder.corsHandler(
            (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey198")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
