/*
 * Creates the WebSocket server handler from the two RuntimeValues stored under proxykey188 and
 * proxykey189, and stores it under proxykey193. Both inputs must already be in the context. Any
 * Throwable from the recorder, checked or not, is thrown on unchanged through rethrow$ instead of
 * being wrapped.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.websockets.runtime.WebsocketServerRecorder;

public class ServerWebSocketProcessor$deploy340955602 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ServerWebSocketProcessor.deploy");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] __quarkus_array) {
        try {
  WebsocketServerRecorder recorder_1 = new WebsocketServerRecorder();
  context.putValue("proxykey193", recorder_1.createHandler((RuntimeValue)context.getValue("proxykey188"), (RuntimeValue)context.getValue("proxykey189")));
        } catch (Throwable throwable) {
            // The call is written as "throw rethrow$(...)" so the compiler treats this path as
            // ending here, although rethrow$ itself always throws.
            throw rethrow$(throwable);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    /**
     * The unchecked cast to T is erased at run time, so t is thrown as it is. Because callers
     * infer T as an unchecked type, the original exception, even a checked one, escapes without a
     * throws clause. The method never returns, and the RuntimeException return type exists only so
     * callers can write "throw".
     */
    static private <T extends java.lang.Throwable> RuntimeException rethrow$(java.lang.Throwable t) throws T { throw (T) t; }
}
