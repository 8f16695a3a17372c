/*
 * Creates the SecurityCheck objects that later tasks look up by key: permitAll under
 * proxykey118–124, authenticated under proxykey125–127, denyAll under proxykey128–129, and
 * rolesAllowed under proxykey130–133. Each call makes a separate entry under its own key, even
 * when the kind of check repeats, so a consumer refers to a specific key.
 * createSecurityCheckStorage reads proxykey118–121 and proxykey131–133, so this task has to run
 * before it.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;

public class SecurityProcessor$gatherSecurityChecks510056170 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] __quarkus_array) {
  SecurityCheckRecorder recorder_1 = new SecurityCheckRecorder();
  context.putValue("proxykey118", recorder_1.permitAll());
  context.putValue("proxykey119", recorder_1.permitAll());
  context.putValue("proxykey120", recorder_1.permitAll());
  context.putValue("proxykey121", recorder_1.permitAll());
  context.putValue("proxykey122", recorder_1.permitAll());
  context.putValue("proxykey123", recorder_1.permitAll());
  context.putValue("proxykey124", recorder_1.permitAll());
  context.putValue("proxykey125", recorder_1.authenticated());
  context.putValue("proxykey126", recorder_1.authenticated());
  context.putValue("proxykey127", recorder_1.authenticated());
  context.putValue("proxykey128", recorder_1.denyAll());
  context.putValue("proxykey129", recorder_1.denyAll());
  String[] __quarkus_rolesAllowed_var_2 = new String[1];
  __quarkus_rolesAllowed_var_2[0] = "";
  context.putValue("proxykey130", recorder_1.rolesAllowed(__quarkus_rolesAllowed_var_2));
  String[] __quarkus_rolesAllowed_var_3 = new String[1];
  __quarkus_rolesAllowed_var_3[0] = "NODE";
  // A one-element array means only callers with the NODE role pass.
  context.putValue("proxykey131", recorder_1.rolesAllowed(__quarkus_rolesAllowed_var_3));
  String[] __quarkus_rolesAllowed_var_4 = new String[1];
  __quarkus_rolesAllowed_var_4[0] = "AGENT";
  context.putValue("proxykey132", recorder_1.rolesAllowed(__quarkus_rolesAllowed_var_4));
  // Both roles go into one check. Under the usual RolesAllowed rule a caller holding either NODE
  // or AGENT passes.
  String[] __quarkus_rolesAllowed_var_5 = new String[2];
  __quarkus_rolesAllowed_var_5[0] = "NODE";
  __quarkus_rolesAllowed_var_5[1] = "AGENT";
  context.putValue("proxykey133", recorder_1.rolesAllowed(__quarkus_rolesAllowed_var_5));
  }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
