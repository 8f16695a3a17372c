package eu.storware.osserver.featuretoggle.manager.usecase;

/**
 * A feature toggle: a name and whether it is on.
 */
public record FeatureToggle(String name, boolean enabled) {
}
