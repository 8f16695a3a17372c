/*
 * Builds the table that maps controller methods to security checks and stores it in the shared
 * StartupContext. A builder goes in under proxykey135 first. Each addMethod call then reads that
 * builder back and adds one entry: the declaring class name, the method name, the parameter type
 * names in declaration order, and a SecurityCheck object that an earlier task put under another
 * key. The checks are read from proxykey118–121 and proxykey131–133, which the
 * gatherSecurityChecks task fills, so that task must run before this one. Finally create turns the
 * builder into a storage object and stores it under proxykey137.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;

/**
 * A stateless StartupTask: it has no fields, so everything it needs comes from the context and
 * everything it produces goes back into it.
 */
public class SecurityProcessor$createSecurityCheckStorage1282948564 implements StartupTask {

    public void deploy(StartupContext context) {
        // The step name is set on the context before any recorder call, so it is in place while
        // deploy_0 runs.
        context.setCurrentBuildStepName("SecurityProcessor.createSecurityCheckStorage");
        // The array from $quarkus$createArray is always empty, and deploy_0 never reads its second
        // parameter.
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] __quarkus_array) {
  // Each task creates its own recorder; the storage moves between steps only as context values.
  SecurityCheckRecorder recorder_1 = new SecurityCheckRecorder();
  // Every addMethod below reads the builder back from proxykey135, so this put must come before
  // all of them.
  context.putValue("proxykey135", recorder_1.newBuilder());
  // Parameter types are given as fully qualified name strings, one per parameter. A method is
  // matched by class name, method name and this exact list, so overloads with different parameters
  // stay separate.
  String[] methodparameterarray_2 = new String[1];
  methodparameterarray_2[0] = "java.lang.String";
  // proxykey131 holds rolesAllowed("NODE"), as put by gatherSecurityChecks.
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.TaskController", "getTask", methodparameterarray_2, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey131"));
  String[] methodparameterarray_3 = new String[2];
  methodparameterarray_3[0] = "java.lang.String";
  methodparameterarray_3[1] = "java.lang.String";
  // proxykey132 holds rolesAllowed("AGENT"); most ProtectedObjectController entries here use it.
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.ProtectedObjectController", "cancelFileTransfer", methodparameterarray_3, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_4 = new String[2];
  methodparameterarray_4[0] = "java.lang.String";
  methodparameterarray_4[1] = "eu.storware.osserver.dto.DumpAllStoredPathsRequest";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.PurgeController", "dumpAllStoredPaths", methodparameterarray_4, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey131"));
  String[] methodparameterarray_5 = new String[4];
  methodparameterarray_5[0] = "java.lang.String";
  methodparameterarray_5[1] = "java.lang.String";
  methodparameterarray_5[2] = "java.lang.String";
  // "[B" is the JVM class name of byte[] (what Class.getName returns for it), so this entry
  // matches a method taking three Strings and a byte array.
  methodparameterarray_5[3] = "[B";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.ProtectedObjectController", "backupTransfer", methodparameterarray_5, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_6 = new String[1];
  methodparameterarray_6[0] = "java.lang.String";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.TaskController", "next", methodparameterarray_6, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_7 = new String[2];
  methodparameterarray_7[0] = "java.lang.String";
  methodparameterarray_7[1] = "java.util.List";
  // backupMetadata, backupDirectory and transferFinished share the same (String, List) signature.
  // Only the raw List name is recorded, because generic arguments are not part of the name.
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.ProtectedObjectController", "backupMetadata", methodparameterarray_7, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_8 = new String[2];
  methodparameterarray_8[0] = "java.lang.String";
  methodparameterarray_8[1] = "java.lang.String";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.ProtectedObjectController", "deleteProtectedObject", methodparameterarray_8, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_9 = new String[2];
  methodparameterarray_9[0] = "java.lang.String";
  methodparameterarray_9[1] = "eu.storware.osserver.dto.RestoreTaskProgressRequest";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.TaskController", "updateRestoreTaskProgress", methodparameterarray_9, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  // A zero-length array, not null, marks a method that takes no parameters, so it matches only the
  // no-argument list().
  String[] methodparameterarray_10 = new String[0];
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.FeatureToggleController", "list", methodparameterarray_10, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey131"));
  String[] methodparameterarray_11 = new String[1];
  methodparameterarray_11[0] = "eu.storware.osserver.featuretoggle.manager.usecase.FeatureToggle";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.FeatureToggleController", "mapToFeatureToggleResponse", methodparameterarray_11, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey131"));
  String[] methodparameterarray_12 = new String[1];
  methodparameterarray_12[0] = "java.lang.String";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.TaskController", "delete", methodparameterarray_12, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey131"));
  String[] methodparameterarray_13 = new String[2];
  methodparameterarray_13[0] = "java.lang.String";
  methodparameterarray_13[1] = "eu.storware.osserver.dto.UpdateFeatureToggleRequest";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.FeatureToggleController", "update", methodparameterarray_13, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey131"));
  String[] methodparameterarray_14 = new String[1];
  methodparameterarray_14[0] = "java.lang.String";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.MetadataDatabaseController", "prepare", methodparameterarray_14, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_15 = new String[1];
  methodparameterarray_15[0] = "java.lang.String";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.MetadataDatabaseController", "release", methodparameterarray_15, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_16 = new String[1];
  methodparameterarray_16[0] = "eu.storware.osserver.dto.ReRegisterRequest";
  // proxykey121 holds a permitAll check, so reRegister is open to any caller.
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.AuthController", "reRegister", methodparameterarray_16, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey121"));
  String[] methodparameterarray_17 = new String[2];
  methodparameterarray_17[0] = "java.lang.String";
  methodparameterarray_17[1] = "java.util.List";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.ProtectedObjectController", "backupDirectory", methodparameterarray_17, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_18 = new String[2];
  methodparameterarray_18[0] = "java.lang.String";
  methodparameterarray_18[1] = "java.lang.String";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.ProtectedObjectController", "getObject", methodparameterarray_18, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_19 = new String[0];
  // "<clinit>" is the JVM name of a class's static initializer. It takes no parameters, so its
  // array is empty. The same pattern appears for FeatureToggleController below.
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.PurgeController", "<clinit>", methodparameterarray_19, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey131"));
  String[] methodparameterarray_20 = new String[1];
  methodparameterarray_20[0] = "java.lang.String";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.AgentController", "heartbeat", methodparameterarray_20, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_21 = new String[2];
  methodparameterarray_21[0] = "java.lang.String";
  methodparameterarray_21[1] = "java.lang.String";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.ProtectedObjectController", "deleteProtectedObjectAsync", methodparameterarray_21, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_22 = new String[2];
  methodparameterarray_22[0] = "java.lang.String";
  methodparameterarray_22[1] = "eu.storware.osserver.dto.BackupTaskProgressRequest";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.TaskController", "updateBackupTaskProgress", methodparameterarray_22, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_23 = new String[1];
  methodparameterarray_23[0] = "java.lang.String";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.MetadataDatabaseController", "download", methodparameterarray_23, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_24 = new String[4];
  methodparameterarray_24[0] = "java.lang.String";
  methodparameterarray_24[1] = "java.lang.String";
  methodparameterarray_24[2] = "java.lang.String";
  methodparameterarray_24[3] = "java.lang.String";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.ProtectedObjectController", "restoreTransfer", methodparameterarray_24, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_25 = new String[2];
  methodparameterarray_25[0] = "java.lang.String";
  methodparameterarray_25[1] = "java.util.List";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.ProtectedObjectController", "transferFinished", methodparameterarray_25, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_26 = new String[0];
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.FeatureToggleController", "<clinit>", methodparameterarray_26, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey131"));
  String[] methodparameterarray_27 = new String[1];
  methodparameterarray_27[0] = "eu.storware.osserver.auth.node.infrastructure.web.beans.LoginNodeRequest";
  // proxykey118 is a permitAll check, so loginNode needs no role.
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.auth.node.infrastructure.web.AuthNodeController", "loginNode", methodparameterarray_27, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey118"));
  String[] methodparameterarray_28 = new String[1];
  methodparameterarray_28[0] = "java.lang.String";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.AsyncController", "checkAsyncJob", methodparameterarray_28, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_29 = new String[1];
  methodparameterarray_29[0] = "eu.storware.osserver.dto.RegisterRequest";
  // register uses the permitAll check under proxykey120.
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.AuthController", "register", methodparameterarray_29, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey120"));
  String[] methodparameterarray_30 = new String[1];
  methodparameterarray_30[0] = "eu.storware.osserver.dto.LoginRequest";
  // login uses the permitAll check under proxykey119. Each login and register entry has its own
  // key even though all of them are permitAll.
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.AuthController", "login", methodparameterarray_30, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey119"));
  String[] methodparameterarray_31 = new String[2];
  methodparameterarray_31[0] = "java.lang.String";
  methodparameterarray_31[1] = "eu.storware.osserver.dto.TaskStateRequest";
  // proxykey133 is rolesAllowed with both NODE and AGENT, so updateState is the only
  // TaskController entry here open to either role.
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.TaskController", "updateState", methodparameterarray_31, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey133"));
  String[] methodparameterarray_32 = new String[1];
  methodparameterarray_32[0] = "java.lang.String";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.ProtectedObjectController", "restoreMetadata", methodparameterarray_32, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  String[] methodparameterarray_33 = new String[0];
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.TaskController", "allFinished", methodparameterarray_33, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey131"));
  String[] methodparameterarray_34 = new String[1];
  methodparameterarray_34[0] = "eu.storware.osserver.dto.CreateTaskRequest";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.TaskController", "create", methodparameterarray_34, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey131"));
  String[] methodparameterarray_35 = new String[5];
  methodparameterarray_35[0] = "java.lang.String";
  methodparameterarray_35[1] = "java.lang.String";
  methodparameterarray_35[2] = "eu.storware.osserver.enums.FilterObjects";
  // Primitive parameters are named by their keyword, so "long" matches the primitive type, not
  // java.lang.Long.
  methodparameterarray_35[3] = "long";
  methodparameterarray_35[4] = "long";
  recorder_1.addMethod((RuntimeValue)context.getValue("proxykey135"), "eu.storware.osserver.controller.ProtectedObjectController", "getChildren", methodparameterarray_35, (io.quarkus.security.spi.runtime.SecurityCheck)context.getValue("proxykey132"));
  // create runs last, once every entry has been added. Its result goes under proxykey137, where
  // later consumers look it up.
  context.putValue("proxykey137", recorder_1.create((RuntimeValue)context.getValue("proxykey135")));
  }

    /**
     * Returns an empty array because this task passes no extra values into deploy_0.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
