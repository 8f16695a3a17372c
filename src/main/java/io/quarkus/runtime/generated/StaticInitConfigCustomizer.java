/*
 * Sets up a SmallRye config builder: it loads fixed default values, registers type converters,
 * adds a properties-location source factory and binds prebuilt mapping instances. The two static
 * maps are filled once, when the class initializes. After that, configBuilder reads them on every
 * call, so all instances and builders share the same map objects. configBuilder hands each step to
 * static helpers on AbstractConfigBuilder and takes converters, mapping classes and mapping
 * instances from SharedConfig.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps are raw, so a value of any type would compile here; keys and
 * values are meant to be Strings.
 */
@SuppressWarnings("unchecked")
public final class StaticInitConfigCustomizer extends AbstractConfigBuilder
        implements SmallRyeConfigBuilderCustomizer {
    /**
     * Static and non-final, so one map is shared by all instances; each entry maps a property name
     * to its default text.
     */
    static Map defaults;
    static {
        // An initial capacity of 21 gives a table of 32 slots with a resize threshold of 24 under
        // the default load factor, so the 15 entries below fit without rehashing.
        defaults = new HashMap(21);
        // A logger name that contains dots is wrapped in escaped double quotes, so the whole name
        // forms one segment of the property key.
        defaults.put("quarkus.log.filter.\"io.vertx.core.impl.ContextImpl\".if-starts-with",
                "You have disabled TCCL checks");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".target-level",
                "WARN");
        // An if-starts-with value can hold several comma-separated prefixes; this one holds two.
        defaults.put("quarkus.log.filter.\"com.arjuna.ats.jbossatx\".if-starts-with",
                "ARJUNA032010:,ARJUNA032013:");
        defaults.put("quarkus.log.category.\"io.vertx.core.http.impl.Http1xServerRequest\".level", "OFF");
        defaults.put("quarkus.log.console.darken", "0");
        defaults.put(
                "quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".if-starts-with",
                "Can not find io.netty.resolver.dns.macos.MacOSDnsServerAddressStreamProvider in the classpath");
        defaults.put("quarkus.log.filter.\"org.hibernate.validator.internal.util.Version\".if-starts-with",
                "HV000001:");
        defaults.put("quarkus.log.filter.\"io.smallrye.openapi.api.OpenApiDocument\".if-starts-with",
                "OpenAPI document initialized:");
        defaults.put("quarkus.profile", "prod");
        defaults.put("quarkus.log.category.\"io.agroal.pool\".level", "WARNING");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with",
                "Failed to load and parse hosts file");
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".target-level", "TRACE");
        // This key holds three comma-separated prefixes, and the target-level entry just above
        // uses the same quoted logger name.
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".if-starts-with",
                "direct buffer constructor,jdk.internal.misc.Unsafe,sun.misc.Unsafe");
        defaults.put("quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        defaults.put("quarkus.log.category.\"io.vertx.core.impl.ContextImpl\".level", "ERROR");
    }
    /**
     * Sized for one entry, but nothing is added to it here, so withRuntimeValues receives an empty
     * map.
     */
    static Map runtimeValues;
    static {
        runtimeValues = new HashMap(1);
    }
    /**
     * Reads both static maps, which the static initializers have already filled, because class
     * initialization finishes before any instance method can run.
     */
    @Override
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        // Defaults are registered before runtime values, and both calls are given the static maps.
        AbstractConfigBuilder.withDefaultValues(builder, defaults);
        AbstractConfigBuilder.withRuntimeValues(builder, runtimeValues);
        // Each converter is keyed by its fully qualified type name as a string, and all thirteen
        // use the same priority value of 200.
        AbstractConfigBuilder.withConverter(builder, "java.net.InetSocketAddress", 200, SharedConfig.conv$0);
        AbstractConfigBuilder.withConverter(builder, "java.nio.charset.Charset", 200, SharedConfig.conv$1);
        AbstractConfigBuilder.withConverter(builder, "io.smallrye.common.net.CidrAddress", 200, SharedConfig.conv$2);
        AbstractConfigBuilder.withConverter(builder, "java.net.InetAddress", 200, SharedConfig.conv$3);
        AbstractConfigBuilder.withConverter(builder, "java.util.regex.Pattern", 200, SharedConfig.conv$4);
        AbstractConfigBuilder.withConverter(builder, "java.nio.file.Path", 200, SharedConfig.conv$5);
        AbstractConfigBuilder.withConverter(builder, "java.time.Duration", 200, SharedConfig.conv$6);
        AbstractConfigBuilder.withConverter(builder, "io.quarkus.runtime.configuration.MemorySize", 200,
                SharedConfig.conv$7);
        AbstractConfigBuilder.withConverter(builder, "java.util.Locale", 200, SharedConfig.conv$8);
        AbstractConfigBuilder.withConverter(builder, "java.time.ZoneId", 200, SharedConfig.conv$9);
        AbstractConfigBuilder.withConverter(builder, "java.util.logging.Level", 200, SharedConfig.conv$10);
        AbstractConfigBuilder.withConverter(builder, "io.quarkus.runtime.logging.InheritableLevel", 200,
                SharedConfig.conv$11);
        // The nested class is named with a dollar sign, its binary-name form, rather than a dot.
        AbstractConfigBuilder.withConverter(builder, "io.quarkus.vertx.http.runtime.TrustedProxyCheck$TrustedProxyCheckPart",
                200, SharedConfig.conv$12);
        // A new factory is created on every call, unlike the maps and converters, which are shared
        // static values.
        AbstractConfigBuilder.withSource(builder, new PropertiesLocationConfigSourceFactory());
        // In each call the mapping class and mapping instance pair up by position. The class
        // indices run out of order while the mapping indices climb from 0 to 14, so keep each pair
        // together when reordering these lines.
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$8, SharedConfig.mapping$0);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$13, SharedConfig.mapping$1);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$14, SharedConfig.mapping$2);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$15, SharedConfig.mapping$3);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$16, SharedConfig.mapping$4);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$17, SharedConfig.mapping$5);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$6, SharedConfig.mapping$6);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$18, SharedConfig.mapping$7);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$19, SharedConfig.mapping$8);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$20, SharedConfig.mapping$9);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$3, SharedConfig.mapping$10);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$12, SharedConfig.mapping$11);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$2, SharedConfig.mapping$12);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$0, SharedConfig.mapping$13);
        AbstractConfigBuilder.withMappingInstance(builder, SharedConfig.configClass$21, SharedConfig.mapping$14);
    }
}
