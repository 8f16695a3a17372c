/*
 * Compares the usable space of the staging folder with a configured minimum and logs a warning
 * when it is below. The folder is taken from ProtectedObjectService once, at construction. Unlike
 * the heartbeat check, action warns again on every call for as long as space stays short.
 */
package eu.storware.osserver.timer;

import java.nio.file.Path;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jboss.logging.Logger;

import eu.storware.osserver.service.ProtectedObjectService;
import io.quarkus.runtime.configuration.MemorySize;

/**
 * Warns when the staging folder runs short of space (scheduled every 10 s).
 */
@ApplicationScoped
public class StagingSpaceMonitoringTimer {

    private static final Logger LOG = Logger.getLogger(StagingSpaceMonitoringTimer.class);

    private final Path stagingFolder;
    private final MemorySize minFreeSpace;

    @Inject
    public StagingSpaceMonitoringTimer(ProtectedObjectService objects,
            @ConfigProperty(name = "osserver.staging.min-free-space") MemorySize minFreeSpace) {
        this.stagingFolder = objects.stagingFolder();
        this.minFreeSpace = minFreeSpace;
    }

    public void action() {
        // getUsableSpace gives 0 when the path names no partition, which also triggers the
        // warning.
        long usable = stagingFolder.toFile().getUsableSpace();
        // E.g. a 1 GiB minimum with 500 MiB usable warns; usable space equal to the minimum does
        // not.
        if (usable < minFreeSpace.asLongValue()) {
            LOG.warnf("Only %d bytes are free in the staging folder %s, less than %d", usable, stagingFolder,
                    minFreeSpace.asLongValue());
        }
    }
}
