/*
 * Checks that the service starts. The in-process instance serves its OpenAPI document, and
 * instances launched in a child JVM from the same class path report a build-time property
 * overridden at run time and listen on HTTPS with a freshly generated keystore. startInChildJvm
 * builds the java command, reads the merged stdout and stderr up to the start line, and stops the
 * process in a finally block.
 */
package eu.storware.osserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startedServiceAnswersHttp() {
        var response = OsServer.send("GET", "/q/openapi", null, null);
        assertEquals(200, response.statusCode());
        // The OpenAPI document comes back in YAML form, which starts with the "openapi:" key.
        assertTrue(response.body().contains("openapi:"));
    }

    @Test
    void buildTimePropertyChangedAtRunTimeIsReported() throws Exception {
        // The log level is fixed to DEBUG at build time, so passing INFO at run time has to
        // produce this warning before start-up completes.
        String output = startInChildJvm("-Dquarkus.log.min-level=INFO");
        assertTrue(output.contains("quarkus.log.min-level is set to 'INFO' but it is build time fixed to 'DEBUG'"), output);
    }

    @Test
    void startedWithCertificateListensOnHttps() throws Exception {
        Path keyStore = Files.createTempDirectory("osserver").resolve("osserver.p12");
        // keytool from the same JDK makes a self-signed RSA key pair, valid for two days, in a
        // PKCS12 file protected by "secret". Exit code 0 means it succeeded.
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "osserver", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", "secret")
                .redirectErrorStream(true).start();
        assertEquals(0, keytool.waitFor());
        // Port 0 lets the child pick any free HTTPS port.
        String output = startInChildJvm("-Dquarkus.http.ssl-port=0", "-Dquarkus.tls.key-store.p12.path=" + keyStore,
                "-Dquarkus.tls.key-store.p12.password=secret");
        // (?s) lets .* span lines, and the listening line must name both an http and an https
        // address.
        assertTrue(output.matches("(?s).*started in .*Listening on: http://\\S+ and https://.*"), output);
        assertFalse(output.contains("ERROR"), output);
    }

    /** Starts the service in a child JVM and returns its output up to the line that says it started (90 s at most). */
    private static String startInChildJvm(String... properties) throws Exception {
        Path storage = Files.createTempDirectory("osserver");
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dquarkus.http.port=0", "-Dosserver.storage.path=" + storage));
        command.addAll(List.of(properties));
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "io.quarkus.runner.GeneratedMain"));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // This watchdog kills a child that hangs, so readLine then hits end of stream and the loop
        // ends instead of blocking.
        CompletableFuture.delayedExecutor(90, TimeUnit.SECONDS).execute(process::destroyForcibly);
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line = reader.readLine();
            // The loop stops at the first line containing "started in", and that line is appended
            // after the loop without a newline. If the stream ends first, line is null and the
            // text "null" is appended.
            for (; line != null && !line.contains("started in"); line = reader.readLine()) {
                output.append(line).append('\n');
            }
            output.append(line);
        } finally {
            process.destroy();
            // The child gets at most 20 seconds to exit after the polite destroy.
            process.waitFor(20, TimeUnit.SECONDS);
        }
        return output.toString();
    }
}
