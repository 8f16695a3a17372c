/*
 * Wraps three context values with ArcRecorder.createFunction and stores them under new keys. It
 * then collects five context values into a bean map and passes that map, with an empty second map,
 * to initStaticSupplierBeans. Keys it reads but does not write, such as proxykey146 and
 * proxykey147, must already be in the StartupContext before deploy runs.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        ArcRecorder recorder_3 = new ArcRecorder();

        context.putValue("proxykey157", recorder_3.createFunction((
                (Supplier) context.getValue("proxykey83"))));

        context.putValue("proxykey161", recorder_3.createFunction((
                (Supplier) context.getValue("proxykey28"))));

        // Without a cast, the Object-accepting createFunction overload is chosen for proxykey137.
        context.putValue("proxykey163", recorder_3.createFunction(context.getValue("proxykey137")));

        // proxykey157 and proxykey163 are written just above, so those puts must come before these
        // reads.
        Map beanMap = new HashMap();
        beanMap.put("jakarta_validation_Validator_cc4ad66a17b1613cb2f3c90cebaea03765ed7c62",
            context.getValue("proxykey147"));
        beanMap.put("io_quarkus_security_runtime_interceptor_SecurityConstrainer_ec7500e1346eec0fcbb23e01b9726e9c807a0fe7",
            context.getValue("proxykey157"));
        beanMap.put("io_quarkus_security_spi_runtime_SecurityCheckStorage_8e218ad25c9b826390c6f8810253ca0ed89fa2fc",
            context.getValue("proxykey163"));
        beanMap.put("org_hibernate_validator_HibernateValidatorFactory_0a13438860acd148012034c1912c5ef4d51b8873",
            context.getValue("proxykey146"));
        beanMap.put("io_quarkus_jackson_runtime_JacksonSupport_56c398dc3fd5ab91aef6017dac718758e82b45da",
            context.getValue("proxykey161"));
        // Left empty; only beanMap carries entries for this step.
        Map secondBeanMap = new HashMap();

        // Called once both maps are filled.
        recorder_3.initStaticSupplierBeans(beanMap, secondBeanMap);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
