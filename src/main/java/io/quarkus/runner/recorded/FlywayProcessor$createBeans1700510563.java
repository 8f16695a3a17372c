package io.quarkus.runner.recorded;

import io.quarkus.flyway.runtime.FlywayBuildTimeConfig;
import io.quarkus.flyway.runtime.FlywayRecorder;
import io.quarkus.flyway.runtime.FlywayRuntimeConfig;
import io.quarkus.runner.ApplicationImpl;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * Publishes the beans of Flyway for the "objects" datasource: the check-active suppliers
 * (proxykey111 for FlywayContainer, proxykey114 for Flyway), the FlywayContainer function
 * (proxykey113) and the Flyway function (proxykey115).
 */
public class FlywayProcessor$createBeans1700510563 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("FlywayProcessor.createBeans");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        try {
            SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
            FlywayRecorder recorder_0 = new FlywayRecorder(
                new RuntimeValue(config.getConfigMapping(FlywayRuntimeConfig.class, "quarkus.flyway")));

            // Quarkus records this at static init (FlywayProcessor.build), which this program does
            // not have: Flyway does no class path scanning and only runs the files given here. They
            // are found as the build finds them, under quarkus.flyway.objects.locations.
            List<String> locations = config.getConfigMapping(FlywayBuildTimeConfig.class, "quarkus.flyway")
                .datasources().get("objects").locations();
            Set<String> migrationFiles = migrationFiles(locations);
            recorder_0.setApplicationMigrationFiles(migrationFiles);

            context.putValue("proxykey111", recorder_0.flywayCheckActiveSupplier("objects"));
            // No JdbcInitialSQLGenerator exists, so createPossible is false.
            context.putValue("proxykey113", recorder_0.flywayContainerFunction("objects", !migrationFiles.isEmpty(), false));
            context.putValue("proxykey114", recorder_0.flywayCheckActiveSupplier("objects"));
            context.putValue("proxykey115", recorder_0.flywayFunction("objects"));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // As the build names them: "<location>/<path below the location>", e.g. "db-migrations/V1__init.sql".
    private static Set<String> migrationFiles(List<String> locations) throws Exception {
        Set<String> files = new LinkedHashSet<>();
        for (String location : locations) {
            String folder = location.replaceFirst("^classpath:", "").replaceFirst("^/", "").replaceFirst("/?$", "/");
            ApplicationImpl.classPathFiles(folder).forEach(file -> files.add(folder + file));
        }
        return files;
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
