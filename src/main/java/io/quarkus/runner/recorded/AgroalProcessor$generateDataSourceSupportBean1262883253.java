package io.quarkus.runner.recorded;

import io.quarkus.agroal.runtime.AgroalDataSourceSupport;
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
 * Publishes proxykey106, the supplier of the AgroalDataSourceSupport bean, which DataSources reads
 * when it creates the datasource. The entry values are the ones the build resolved.
 */
public class AgroalProcessor$generateDataSourceSupportBean1262883253 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("AgroalProcessor.generateDataSourceSupportBean");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        RuntimeValue runtimeConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(DataSourcesRuntimeConfig.class,
            "quarkus.datasource"));
        RuntimeValue jdbcRuntimeConfig = new RuntimeValue(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(DataSourcesJdbcRuntimeConfig.class,
            "quarkus.datasource"));
        AgroalRecorder recorder_0 = new AgroalRecorder(runtimeConfig, jdbcRuntimeConfig);

        // One named datasource, "objects" (so not the default one), db-kind sqlite, no db-version.
        // sqlite has no JDBC extension, so the build took the driver from
        // quarkus.datasource.objects.jdbc.driver. DataSources loads this class name at run time;
        // the config property itself is not read again.
        Map entries = new HashMap();
        entries.put("objects",
            new AgroalDataSourceSupport.Entry("objects", "sqlite", Optional.empty(), "org.sqlite.JDBC", false));
        // SSL left enabled (quarkus.ssl.native not set to false), no metrics extension.
        AgroalDataSourceSupport support = new AgroalDataSourceSupport(false, false, entries);

        // SyntheticBeansProcessor.initRuntime wraps this supplier as proxykey173.
        context.putValue("proxykey106", recorder_0.dataSourceSupportSupplier(support));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
