package io.quarkus.runner.recorded;

import io.quarkus.agroal.runtime.AgroalRecorder;
import io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig;
import io.quarkus.datasource.runtime.DataSourcesRuntimeConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * Publishes the check-active supplier (proxykey101) and the creation function (proxykey103) of the
 * AgroalDataSource bean of the "objects" datasource. SyntheticBeansProcessor.initRuntime puts both
 * in its bean maps.
 */
public class AgroalProcessor$generateDataSourceBeans121882814 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("AgroalProcessor.generateDataSourceBeans");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        RuntimeValue runtimeConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(DataSourcesRuntimeConfig.class,
            "quarkus.datasource"));
        RuntimeValue jdbcRuntimeConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(DataSourcesJdbcRuntimeConfig.class,
            "quarkus.datasource"));
        AgroalRecorder recorder_0 = new AgroalRecorder(runtimeConfig, jdbcRuntimeConfig);

        // Inactive when quarkus.datasource.objects.active=false or when jdbc.url is missing.
        context.putValue("proxykey101", recorder_0.agroalDataSourceCheckActiveSupplier("objects"));

        // No OpenTelemetry extension, so the Optional is empty; no extension adds JDBC properties.
        // The function gets the DataSources bean from its creational context.
        Map jdbcProperties = new HashMap();
        context.putValue("proxykey103", recorder_0.agroalDataSourceSupplier("objects", Optional.empty(), jdbcProperties));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
