package eu.storware.osserver.featuretoggle.manager.usecase;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import jakarta.enterprise.context.ApplicationScoped;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;

/**
 * The feature toggles, in memory; their first values come from {@code osserver.feature-toggles.<name>}.
 */
@ApplicationScoped
public class FeatureToggleService {

    private static final String PREFIX = "osserver.feature-toggles.";

    // Sorted by name.
    private final Map<String, Boolean> toggles = new ConcurrentSkipListMap<>();

    public FeatureToggleService() {
        Config config = ConfigProvider.getConfig();
        for (String property : config.getPropertyNames()) {
            if (property.startsWith(PREFIX)) {
                toggles.put(property.substring(PREFIX.length()), config.getValue(property, Boolean.class));
            }
        }
    }

    public List<FeatureToggle> list() {
        return toggles.entrySet().stream()
                .map(toggle -> new FeatureToggle(toggle.getKey(), toggle.getValue()))
                .toList();
    }

    /**
     * Turns a toggle on or off; false for an unknown name.
     */
    public boolean update(String name, boolean enabled) {
        return toggles.replace(name, enabled) != null;
    }
}
