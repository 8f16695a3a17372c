package eu.storware.osserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startedServiceAnswersHttp() {
        var response = OsServer.send("GET", "/q/openapi", null, null);
        assertEquals(200, response.statusCode());
        assertTrue(response.body().contains("openapi:"));
    }

    @Test
    void buildTimePropertyChangedAtRunTimeIsReported() throws Exception {
        Path storage = Files.createTempDirectory("osserver");
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dquarkus.log.min-level=INFO", "-Dquarkus.http.port=0", "-Dosserver.storage.path=" + storage,
                "-cp", System.getProperty("java.class.path"), "io.quarkus.runner.GeneratedMain")
                .redirectErrorStream(true).start();
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line = reader.readLine(); line != null && !line.contains("started in"); line = reader.readLine()) {
                output.append(line).append('\n');
            }
        } finally {
            process.destroy();
            process.waitFor(20, TimeUnit.SECONDS);
        }
        assertTrue(output.toString().contains("quarkus.log.min-level is set to 'INFO' but it is build time fixed to 'DEBUG'"),
                output.toString());
    }
}
