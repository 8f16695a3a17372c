/*
 * Creates, once at class initialization, the converters, fifteen build-time mapping descriptors, a
 * SmallRye config read from application.properties on the classpath, and fifteen mapping instances
 * taken from that config. Static fields initialize top to bottom, so the converters and
 * descriptors exist before buildTimeSources and buildTimeConfig use them. buildTimeConfig in turn
 * exists before the mapping fields read it. buildTimeRunTimeFixed runs later, on demand, and
 * reuses the loaded sources and the same fifteen descriptors to build a new config source on each
 * call.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.quarkus.runtime.configuration.CharsetConverter;
import io.quarkus.runtime.configuration.CidrAddressConverter;
import io.quarkus.runtime.configuration.DurationConverter;
import io.quarkus.runtime.configuration.InetAddressConverter;
import io.quarkus.runtime.configuration.InetSocketAddressConverter;
import io.quarkus.runtime.configuration.LocaleConverter;
import io.quarkus.runtime.configuration.MemorySizeConverter;
import io.quarkus.runtime.configuration.PathConverter;
import io.quarkus.runtime.configuration.RegexConverter;
import io.quarkus.runtime.configuration.ZoneIdConverter;
import io.quarkus.runtime.logging.InheritableLevelConverter;
import io.quarkus.runtime.logging.LevelConverter;
import io.quarkus.vertx.http.runtime.TrustedProxyCheckPartConverter;
import io.quarkus.runtime.configuration.DisableableConfigSource;
import io.smallrye.config.ConfigMappings;
import io.smallrye.config.ConfigMappings.ConfigClass;
import io.smallrye.config.PropertiesConfigSourceLoader;
import io.smallrye.config.PropertyName;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.common.MapBackedConfigSource;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.microprofile.config.spi.ConfigSource;
import org.eclipse.microprofile.config.spi.Converter;

/**
 * Shared by the config customizers: the converters, the build-time mapping classes and their
 * instances, read from this project's build-time values (application.properties and the defaults).
 */
public final class SharedConfig {
    /**
     * Thirteen converters. Only conv$6, conv$7, conv$8, conv$10 and conv$11 are registered with
     * buildTimeConfig below; the others are only exposed as public fields.
     */
    public static final Converter conv$0 = new InetSocketAddressConverter();
    public static final Converter conv$1 = new CharsetConverter();
    public static final Converter conv$2 = new CidrAddressConverter();
    public static final Converter conv$3 = new InetAddressConverter();
    public static final Converter conv$4 = new RegexConverter();
    public static final Converter conv$5 = new PathConverter();
    public static final Converter conv$6 = new DurationConverter();
    public static final Converter conv$7 = new MemorySizeConverter();
    public static final Converter conv$8 = new LocaleConverter();
    public static final Converter conv$9 = new ZoneIdConverter();
    public static final Converter conv$10 = new LevelConverter();
    public static final Converter conv$11 = new InheritableLevelConverter();
    public static final Converter conv$12 = new TrustedProxyCheckPartConverter();

    /**
     * Each descriptor names a mapping interface by its class name and gives its prefix. The
     * numeric suffixes follow no order, so match descriptors by field name, not by position.
     */
    public static final ConfigClass configClass$8 = AbstractConfigBuilder.configClass(
            "io.quarkus.resteasy.reactive.common.runtime.ResteasyReactiveConfig", "quarkus.rest");
    public static final ConfigClass configClass$13 = AbstractConfigBuilder.configClass(
            "io.quarkus.jackson.runtime.JacksonBuildTimeConfig", "quarkus.jackson");
    public static final ConfigClass configClass$14 = AbstractConfigBuilder.configClass(
            "io.quarkus.scheduler.runtime.SchedulerConfig", "quarkus.scheduler");
    public static final ConfigClass configClass$15 = AbstractConfigBuilder.configClass(
            "io.quarkus.virtual.threads.VirtualThreadsConfig", "quarkus.virtual-threads");
    public static final ConfigClass configClass$16 = AbstractConfigBuilder.configClass(
            "io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig", "quarkus.hibernate-validator");
    public static final ConfigClass configClass$17 = AbstractConfigBuilder.configClass(
            "io.quarkus.runtime.ApplicationConfig", "quarkus.application");
    public static final ConfigClass configClass$6 = AbstractConfigBuilder.configClass(
            "io.quarkus.runtime.LiveReloadConfig", "quarkus.live-reload");
    /**
     * This mapping sits at the root prefix, quarkus itself.
     */
    public static final ConfigClass configClass$18 = AbstractConfigBuilder.configClass(
            "io.quarkus.runtime.LocalesBuildTimeConfig", "quarkus");
    public static final ConfigClass configClass$19 = AbstractConfigBuilder.configClass(
            "io.quarkus.runtime.logging.LogBuildTimeConfig", "quarkus.log");
    public static final ConfigClass configClass$20 = AbstractConfigBuilder.configClass(
            "io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig", "quarkus.http");
    public static final ConfigClass configClass$3 = AbstractConfigBuilder.configClass(
            "io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig", "quarkus.management");
    public static final ConfigClass configClass$12 = AbstractConfigBuilder.configClass(
            "io.quarkus.elytron.security.jdbc.JdbcSecurityRealmBuildTimeConfig", "quarkus.security.jdbc");
    /**
     * Two different mapping types share the quarkus.datasource prefix: this one and configClass$0
     * below.
     */
    public static final ConfigClass configClass$2 = AbstractConfigBuilder.configClass(
            "io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig", "quarkus.datasource");
    public static final ConfigClass configClass$0 = AbstractConfigBuilder.configClass(
            "io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig", "quarkus.datasource");
    public static final ConfigClass configClass$21 = AbstractConfigBuilder.configClass(
            "io.quarkus.flyway.runtime.FlywayBuildTimeConfig", "quarkus.flyway");

    /**
     * Read once, at ordinal 250, through the context class loader; buildTimeConfig and
     * buildTimeRunTimeFixed both use this same list.
     */
    private static final List<ConfigSource> buildTimeSources = PropertiesConfigSourceLoader.inClassPath(
            "application.properties", 250, Thread.currentThread().getContextClassLoader());

    /**
     * Converters are added at priority 200, and all fifteen descriptors are registered as
     * mappings. withValidateUnknown(false) lets properties that no mapping claims pass without
     * error. If build() fails to map a value, the exception escapes the static initializer and the
     * class fails to initialize, which makes every field here unusable.
     */
    private static final SmallRyeConfig buildTimeConfig = new SmallRyeConfigBuilder()
            .forClassLoader(Thread.currentThread().getContextClassLoader())
            .addDefaultInterceptors()
            .withSources(buildTimeSources)
            .withConverter(java.time.Duration.class, 200, conv$6)
            .withConverter(io.quarkus.runtime.configuration.MemorySize.class, 200, conv$7)
            .withConverter(java.util.Locale.class, 200, conv$8)
            .withConverter(java.util.logging.Level.class, 200, conv$10)
            .withConverter(io.quarkus.runtime.logging.InheritableLevel.class, 200, conv$11)
            .withMapping(configClass$8).withMapping(configClass$13).withMapping(configClass$14)
            .withMapping(configClass$15).withMapping(configClass$16).withMapping(configClass$17)
            .withMapping(configClass$6).withMapping(configClass$18).withMapping(configClass$19)
            .withMapping(configClass$20).withMapping(configClass$3).withMapping(configClass$12)
            .withMapping(configClass$2).withMapping(configClass$0).withMapping(configClass$21)
            .withValidateUnknown(false)
            .build();

    /**
     * Each instance is looked up by the type and prefix its descriptor registered above. Field
     * indexes differ from descriptor indexes: for example, mapping$0 comes from configClass$8 and
     * mapping$9 from configClass$20.
     */
    public static final Object mapping$0 = buildTimeConfig.getConfigMapping(configClass$8.getType(), "quarkus.rest");
    public static final Object mapping$1 = buildTimeConfig.getConfigMapping(configClass$13.getType(), "quarkus.jackson");
    public static final Object mapping$2 = buildTimeConfig.getConfigMapping(configClass$14.getType(), "quarkus.scheduler");
    public static final Object mapping$3 = buildTimeConfig.getConfigMapping(configClass$15.getType(), "quarkus.virtual-threads");
    public static final Object mapping$4 = buildTimeConfig.getConfigMapping(configClass$16.getType(),
            "quarkus.hibernate-validator");
    public static final Object mapping$5 = buildTimeConfig.getConfigMapping(configClass$17.getType(), "quarkus.application");
    public static final Object mapping$6 = buildTimeConfig.getConfigMapping(configClass$6.getType(), "quarkus.live-reload");
    public static final Object mapping$7 = buildTimeConfig.getConfigMapping(configClass$18.getType(), "quarkus");
    public static final Object mapping$8 = buildTimeConfig.getConfigMapping(configClass$19.getType(), "quarkus.log");
    public static final Object mapping$9 = buildTimeConfig.getConfigMapping(configClass$20.getType(), "quarkus.http");
    public static final Object mapping$10 = buildTimeConfig.getConfigMapping(configClass$3.getType(), "quarkus.management");
    public static final Object mapping$11 = buildTimeConfig.getConfigMapping(configClass$12.getType(), "quarkus.security.jdbc");
    public static final Object mapping$12 = buildTimeConfig.getConfigMapping(configClass$2.getType(), "quarkus.datasource");
    public static final Object mapping$13 = buildTimeConfig.getConfigMapping(configClass$0.getType(), "quarkus.datasource");
    public static final Object mapping$14 = buildTimeConfig.getConfigMapping(configClass$21.getType(), "quarkus.flyway");

    /**
     * The build-time values of the build-time mappings, fixed above every other source of the runtime
     * config; the config-change check disables it to see what the other sources say.
     */
    public static ConfigSource buildTimeRunTimeFixed() {
        // Collects every property name of the fifteen mappings. Wrapping each name in PropertyName
        // makes contains use PropertyName matching, in which a * segment of a mapping name stands
        // for any one segment of a real name.
        Set<PropertyName> names = new HashSet<>();
        // These are the same fifteen descriptors registered with buildTimeConfig, in the same
        // order.
        for (ConfigClass configClass : List.of(configClass$8, configClass$13, configClass$14, configClass$15,
                configClass$16, configClass$17, configClass$6, configClass$18, configClass$19, configClass$20,
                configClass$3, configClass$12, configClass$2, configClass$0, configClass$21)) {
            // getProperties returns the mapping's properties keyed by full name; only the keys are
            // used here.
            ConfigMappings.getProperties(configClass).keySet().forEach(name -> names.add(new PropertyName(name)));
        }
        Map<String, String> values = new HashMap<>();
        // Only names that appear in the loaded application.properties sources are copied, so a
        // value that exists only as a mapping default is not in the map. When several sources hold
        // the same name, put keeps the value from the last source in list order.
        for (ConfigSource source : buildTimeSources) {
            for (String name : source.getPropertyNames()) {
                if (names.contains(new PropertyName(name))) {
                    values.put(name, source.getValue(name));
                }
            }
        }
        // The ordinal Integer.MAX_VALUE puts this source above every other. The empty braces
        // create an anonymous subclass because MapBackedConfigSource is abstract. Each call builds
        // a new source.
        return new DisableableConfigSource(new MapBackedConfigSource("BuildTime RunTime Fixed", values, Integer.MAX_VALUE) {
        });
    }

    /**
     * No instances are made; everything here is static.
     */
    private SharedConfig() {
    }
}
