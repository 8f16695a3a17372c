package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.openapi.OpenApiFilter;
import io.quarkus.smallrye.openapi.runtime.OpenApiConfigHelper;
import io.quarkus.smallrye.openapi.runtime.OpenApiConstants;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.openapi.api.SmallRyeOpenAPI;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.stream.Stream;

import org.eclipse.microprofile.config.ConfigProvider;
import org.jboss.jandex.IndexView;
import org.jboss.jandex.Indexer;

/**
 * Prepares the default OpenAPI document that the proxykey317 handler serves. Quarkus generates the
 * document at build time into META-INF/quarkus-generated-openapi-doc.JSON; here it is generated now,
 * by SmallRye OpenAPI's annotation scan over a Jandex index of the application classes, and given to
 * OpenApiDocumentService (an Arc bean) under that resource name.
 */
public class SmallRyeOpenApiProcessor$prepareDocuments252117661 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeOpenApiProcessor.prepareDocuments");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, Object[] $quarkus_arguments) {
        try {
            SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
            OpenApiRecorder recorder_0 = new OpenApiRecorder(
                new RuntimeValue(config.getConfigMapping(OpenApiRuntimeConfig.class, "quarkus.smallrye-openapi")),
                new RuntimeValue(config.getConfigMapping(VertxHttpConfig.class, "quarkus.http")));
            String documentName = OpenApiConstants.DEFAULT_DOCUMENT_NAME;
            ClassLoader loader = Thread.currentThread().getContextClassLoader();

            // The JAX-RS scanner is found through ServiceLoader (smallrye-open-api-jaxrs); without
            // it the document has no paths.
            byte[] document = SmallRyeOpenAPI.builder()
                .withConfig(OpenApiConfigHelper.wrap(config, documentName))
                .withIndex(indexApplicationClasses())
                .withApplicationClassLoader(loader)
                .withScannerClassLoader(loader)
                .enableStandardFilter(false)
                .build()
                .toJSON()
                .getBytes(StandardCharsets.UTF_8);
            String resourceName = OpenApiConstants.BASE_NAME + ".JSON";
            ClassLoader documentLoader = new ClassLoader(loader) {
                @Override
                public InputStream getResourceAsStream(String name) {
                    return resourceName.equals(name) ? new ByteArrayInputStream(document) : super.getResourceAsStream(name);
                }
            };

            // No OpenApiFilter classes: every stage gets an empty list (the service reads three of
            // them). No auto security filter is added.
            Map filtersByStage = new EnumMap(OpenApiFilter.RunStage.class);
            for (OpenApiFilter.RunStage stage : OpenApiFilter.RunStage.values()) {
                filtersByStage.put(stage, new ArrayList());
            }
            // The service reads the document from the context class loader.
            Thread.currentThread().setContextClassLoader(documentLoader);
            try {
                recorder_0.prepareDocument(null, filtersByStage, documentName);
            } finally {
                Thread.currentThread().setContextClassLoader(loader);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Indexes the classes under eu/storware/osserver in the class directory or jar this class
    // was loaded from, whatever classes exist there.
    private static IndexView indexApplicationClasses() throws Exception {
        Indexer indexer = new Indexer();
        Path location = Path.of(SmallRyeOpenApiProcessor$prepareDocuments252117661.class.getProtectionDomain()
            .getCodeSource().getLocation().toURI());
        try (FileSystem jar = Files.isDirectory(location) ? null : FileSystems.newFileSystem(location)) {
            Path base = (jar == null ? location : jar.getPath("/")).resolve("eu/storware/osserver");
            if (Files.isDirectory(base)) {
                try (Stream<Path> walk = Files.walk(base)) {
                    for (Path file : (Iterable<Path>) walk.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        try (InputStream in = Files.newInputStream(file)) {
                            indexer.index(in);
                        }
                    }
                }
            }
        }
        // The build's index holds the JAX-RS API too: the download methods return its StreamingOutput.
        indexer.indexClass(jakarta.ws.rs.core.StreamingOutput.class);
        return indexer.complete();
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
