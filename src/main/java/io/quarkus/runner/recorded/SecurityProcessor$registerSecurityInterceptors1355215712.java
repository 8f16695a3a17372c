/*
 * Builds the security constrainer from the Supplier stored under proxykey58 and puts the result
 * under proxykey83. An earlier task must have stored proxykey58.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;

public class SecurityProcessor$registerSecurityInterceptors1355215712 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.registerSecurityInterceptors");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] __quarkus_array) {
  SecurityCheckRecorder recorder_1 = new SecurityCheckRecorder();
  // The value is cast to a raw Supplier, so its element type is not checked here.
  context.putValue("proxykey83", recorder_1.createSecurityConstrainer((java.util.function.Supplier)context.getValue("proxykey58")));
  }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
