/*
 * Builds wrapped bean-creation functions from values that earlier startup tasks left in the shared
 * StartupContext, then hands them to ArcRecorder to initialise beans at runtime. deploy records
 * the step name and calls deploy_0. deploy_0 first stores sixteen createFunction results under new
 * context keys, then reads those keys and a few others back into two maps. Every key read here
 * must already be set, so this task has to run after the tasks that publish them. One example is
 * the Vert.x build task, which stores proxykey95, proxykey96 and proxykey97.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        // Records the step name on the shared context before deploy_0 begins reading and writing
        // values.
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        // $quarkus$createArray yields a zero-length array, so deploy_0 receives no extra
        // arguments.
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        // A new recorder instance is made for this call; results reach later code through
        // context.putValue.
        ArcRecorder recorder_4 = new ArcRecorder();

        // Each input is cast to Supplier before wrapping: a value of another type fails here with
        // ClassCastException, while a null passes the cast unchanged.
        context.putValue("proxykey159", recorder_4.createFunction((
                (Supplier) context.getValue("proxykey64"))));

        context.putValue("proxykey160", recorder_4.createFunction((
                (Supplier) context.getValue("proxykey69"))));

        // This input is read from a named context key, not a numbered one, but it is wrapped the
        // same way as the others.
        context.putValue("proxykey162",
            recorder_4.createFunction((Supplier) context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args")));

        // The RuntimeValue cast, rather than a Supplier cast, decides at compile time which
        // createFunction overload Java calls.
        context.putValue("proxykey164", recorder_4.createFunction(((RuntimeValue) context.getValue("proxykey35"))));

        context.putValue("proxykey165", recorder_4.createFunction((
                (Supplier) context.getValue("proxykey30"))));

        // With no cast, the Object-typed value selects the overload that accepts Object;
        // proxykey85 holds the executor that the thread-pool setup task stores.
        context.putValue("proxykey166", recorder_4.createFunction(context.getValue("proxykey85")));

        // proxykey95, proxykey97 and proxykey96 come from the Vert.x build task's configureVertx,
        // bossSupplier and mainSupplier calls.
        context.putValue("proxykey167", recorder_4.createFunction((
                (Supplier) context.getValue("proxykey95"))));

        context.putValue("proxykey168", recorder_4.createFunction((
                (Supplier) context.getValue("proxykey97"))));

        context.putValue("proxykey169", recorder_4.createFunction((
                (Supplier) context.getValue("proxykey96"))));

        context.putValue("proxykey170", recorder_4.createFunction(((RuntimeValue) context.getValue("proxykey99"))));

        context.putValue("proxykey171", recorder_4.createFunction(((RuntimeValue) context.getValue("proxykey104"))));

        context.putValue("proxykey172", recorder_4.createFunction((
                (Supplier) context.getValue("proxykey92"))));

        context.putValue("proxykey173", recorder_4.createFunction((
                (Supplier) context.getValue("proxykey106"))));

        context.putValue("proxykey174", recorder_4.createFunction((
                (Supplier) context.getValue("proxykey41"))));

        context.putValue("proxykey175", recorder_4.createFunction((
                (Supplier) context.getValue("proxykey155"))));

        context.putValue("proxykey176", recorder_4.createFunction((
                (Supplier) context.getValue("proxykey153"))));

        // A raw HashMap keyed by bean identifier strings, whose values are read back from the
        // context. Each value therefore depends on the putValue calls above or on earlier tasks.
        // All nineteen keys are distinct, so no put overwrites another.
        Map beanMap = new HashMap();
        beanMap.put("io_netty_channel_EventLoopGroup_06abb04b8d3bf6733527a55687d18606021e7fd3",
            context.getValue("proxykey168"));
        beanMap.put("io_quarkus_tls_TlsConfigurationRegistry_c3690e7f4866a79befda78c4c24a5b11fe6d5e3a",
            context.getValue("proxykey176"));
        beanMap.put("java_lang_Object_b49eef409da9bd88621c260e1a58c4aaaa2f771a",
            context.getValue("proxykey162"));
        beanMap.put("io_vertx_ext_web_Router_c4b5b978284772a5145c279f1fc79bbfdf406675",
            context.getValue("proxykey170"));
        beanMap.put("io_quarkus_value_registry_ValueRegistry_70832a9fe79dea83f84eed026d6a333ef3afc854",
            context.getValue("proxykey159"));
        // proxykey103, proxykey113 and proxykey115 are not written in this method and must already
        // be in the context.
        beanMap.put("io_agroal_api_AgroalDataSource_b025ea1f7c8a92103b148475dbc823e1f8730458",
            context.getValue("proxykey103"));
        beanMap.put("java_util_concurrent_ExecutorService_5c890da2586422cd5c2dcc05d69bab75eda938b4",
            context.getValue("proxykey174"));
        beanMap.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_5d8cd432eb19b071245394468a24fceab684333e",
            context.getValue("proxykey165"));
        beanMap.put("io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8",
            context.getValue("proxykey172"));
        beanMap.put("io_quarkus_agroal_runtime_AgroalDataSourceSupport_347068e313f91775d62fdb7a08244b466149d415",
            context.getValue("proxykey173"));
        beanMap.put("io_netty_channel_EventLoopGroup_67c518110073b27accf75cf9340a9d4b218043d8",
            context.getValue("proxykey169"));
        beanMap.put("java_util_concurrent_ScheduledExecutorService_1b99e1c346b34659814e428c17b35c11784b2a51",
            context.getValue("proxykey166"));
        beanMap.put("io_quarkus_flyway_runtime_FlywayContainer_4151968dcfbc5a3877861f4d49a83cc056df3fa5",
            context.getValue("proxykey113"));
        beanMap.put("io_quarkus_datasource_runtime_DataSourceSupport_f2cd6de2f5ebdf7a97f46dda37f1938b9d43bde4",
            context.getValue("proxykey164"));
        beanMap.put("io_quarkus_vertx_http_HttpServer_7f423cd22fab98f7d1ad994ff7679b44bf982003",
            context.getValue("proxykey160"));
        beanMap.put("io_vertx_mutiny_ext_web_Router_699a59409fb0af34fca1a238b17f88f025b00790",
            context.getValue("proxykey171"));
        beanMap.put("io_vertx_core_Vertx_74affa450965de1cd6a7217ce7ce0dbad2c16185",
            context.getValue("proxykey167"));
        beanMap.put("org_flywaydb_core_Flyway_cbbc080f106fe2834d687e35949c2c5375bd68e7",
            context.getValue("proxykey115"));
        beanMap.put("io_quarkus_scheduler_common_runtime_SchedulerContext_13d0105025376204c07ded01863131f2c70f0ef5",
            context.getValue("proxykey175"));
        // secondBeanMap reuses three identifiers from beanMap (FlywayContainer, AgroalDataSource,
        // Flyway) but takes their values from different context keys. The maps are separate, so
        // neither entry replaces the other.
        Map secondBeanMap = new HashMap();
        secondBeanMap.put("io_quarkus_flyway_runtime_FlywayContainer_4151968dcfbc5a3877861f4d49a83cc056df3fa5",
            context.getValue("proxykey111"));
        secondBeanMap.put("io_agroal_api_AgroalDataSource_b025ea1f7c8a92103b148475dbc823e1f8730458",
            context.getValue("proxykey101"));
        secondBeanMap.put("org_flywaydb_core_Flyway_cbbc080f106fe2834d687e35949c2c5375bd68e7",
            context.getValue("proxykey114"));

        // Runs last, once both maps hold all their entries.
        recorder_4.initRuntimeSupplierBeans(beanMap, secondBeanMap);
    }

    /**
     * Returns a new zero-length array on each call.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
