package io.quarkus.runner.recorded;

import io.quarkus.flyway.runtime.FlywayBuildTimeConfig;
import io.quarkus.flyway.runtime.FlywayRecorder;
import io.quarkus.flyway.runtime.FlywayRuntimeConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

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

    // Same paths as the build: "<location>/<path relative to the location>", e.g.
    // "db-migrations/V1__init.sql"; filesystem: locations are passed as they are.
    private static Set<String> migrationFiles(List<String> locations) throws Exception {
        Set<String> files = new LinkedHashSet<>();
        for (String location : locations) {
            if (location.startsWith("filesystem:")) {
                files.add(location);
                continue;
            }
            location = location.startsWith("classpath:") ? location.substring("classpath:".length()) : location;
            location = location.startsWith("/") ? location.substring(1) : location;
            location = location.endsWith("/") ? location : location + "/";
            Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources(location);
            while (roots.hasMoreElements()) {
                URI uri = roots.nextElement().toURI();
                FileSystem jar = null;
                if ("jar".equals(uri.getScheme())) {
                    try {
                        jar = FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException e) {
                        // already open, Path.of finds it
                    }
                }
                try (Stream<Path> walk = Files.walk(Path.of(uri))) {
                    Path root = Path.of(uri);
                    for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                        files.add(location + root.relativize(file).toString().replace('\\', '/'));
                    }
                } finally {
                    if (jar != null) {
                        jar.close();
                    }
                }
            }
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
