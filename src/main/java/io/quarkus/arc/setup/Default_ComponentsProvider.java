/*
 * Supplies the Arc container with its beans and observers, built by reflection. getComponents
 * registers the synthetic beans first, whose instances come from creation functions that
 * ArcRecorder holds by id. It then registers each class bean, followed by the producer and
 * observer methods found on it. When a bean is created, resolve decides what each constructor,
 * field, initializer, producer or observer parameter receives: a config value, a config mapping,
 * an @All list, an Instance or Event handle, or a bean from the container. AbstractBean.get then
 * picks, by scope, between a new instance, a client proxy and the instance held by the active
 * context.
 */
package io.quarkus.arc.setup;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.lang.reflect.Proxy;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.annotation.Priority;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.Dependent;
import jakarta.enterprise.context.RequestScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.event.Event;
import jakarta.enterprise.event.Observes;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.Default;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.Produces;
import jakarta.enterprise.inject.spi.EventContext;
import jakarta.enterprise.util.AnnotationLiteral;
import jakarta.enterprise.util.TypeLiteral;
import jakarta.enterprise.inject.literal.NamedLiteral;
import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Qualifier;
import jakarta.inject.Singleton;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.inject.ConfigProperty;

import io.agroal.api.AgroalDataSource;
import io.quarkus.agroal.DataSource;
import io.quarkus.arc.ActiveResult;
import io.quarkus.arc.All;
import io.quarkus.arc.Arc;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.CurrentContextFactory;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableInstance;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.InstanceHandle;
import io.quarkus.arc.InterceptionProxy;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.flyway.FlywayDataSource;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.quarkus.virtual.threads.VirtualThreads;
import io.vertx.ext.web.RoutingContext;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.SmallRyeConfig;

/**
 * The beans of this application: the synthetic beans whose creation functions the recorded
 * SyntheticBeansProcessor tasks hand to ArcRecorder, and the class beans, created and injected
 * from their {@code @Inject} constructor, {@code @Inject} fields and {@code @PostConstruct} methods.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    /**
     * These are handed to Components as a set at the end of getComponents, so their order does not
     * matter.
     */
    private static final String[] QUALIFIERS = { "jakarta.enterprise.inject.Any", "jakarta.enterprise.inject.Default",
            "jakarta.enterprise.context.Initialized", "jakarta.enterprise.context.BeforeDestroyed",
            "jakarta.enterprise.context.Destroyed", "jakarta.inject.Named", "io.quarkus.agroal.DataSource",
            "io.quarkus.agroal.runtime.JdbcDriver", "io.quarkus.flyway.FlywayDataSource",
            "io.quarkus.netty.MainEventLoopGroup", "io.quarkus.netty.BossEventLoopGroup",
            "io.quarkus.runtime.annotations.CommandLineArguments", "io.quarkus.virtual.threads.VirtualThreads" };

    /**
     * Builds new bean and observer lists on each call. Each id given to SyntheticBean must equal a
     * key in ArcRecorder's maps, or create throws for that bean and checkActive counts it as
     * active.
     */
    @Override
    public Components getComponents(CurrentContextFactory currentContextFactory) {
        List<InjectableBean<?>> beans = new ArrayList<>();
        // One literal is shared by the data-source bean of the objects data source, and the Flyway
        // literal tags both Flyway beans of that same data source.
        Annotation objects = new DataSource.DataSourceLiteral("objects");
        Annotation flywayObjects = FlywayDataSource.FlywayDataSourceLiteral.of("objects");
        // Synthetic beans, by the ids of the recorded bean maps.
        beans.add(new SyntheticBean("jakarta_validation_Validator_cc4ad66a17b1613cb2f3c90cebaea03765ed7c62",
                jakarta.validation.Validator.class));
        beans.add(new SyntheticBean(
                "io_quarkus_security_runtime_interceptor_SecurityConstrainer_ec7500e1346eec0fcbb23e01b9726e9c807a0fe7",
                io.quarkus.security.runtime.interceptor.SecurityConstrainer.class));
        beans.add(new SyntheticBean(
                "io_quarkus_security_spi_runtime_SecurityCheckStorage_8e218ad25c9b826390c6f8810253ca0ed89fa2fc",
                io.quarkus.security.spi.runtime.SecurityCheckStorage.class));
        // Calling qualifiers replaces the default set, so Default is listed again here to keep
        // unqualified injection of this bean working. Both types are listed because SyntheticBean
        // adds no supertypes by itself.
        beans.add(new SyntheticBean(
                "org_hibernate_validator_HibernateValidatorFactory_0a13438860acd148012034c1912c5ef4d51b8873",
                org.hibernate.validator.HibernateValidatorFactory.class, jakarta.validation.ValidatorFactory.class)
                .qualifiers(NamedLiteral.of("quarkus-hibernate-validator-factory"), Default.Literal.INSTANCE));
        beans.add(new SyntheticBean("io_quarkus_jackson_runtime_JacksonSupport_56c398dc3fd5ab91aef6017dac718758e82b45da",
                io.quarkus.jackson.runtime.JacksonSupport.class));
        // This bean and the next share the type EventLoopGroup and lack Default, so only the Boss
        // or Main qualifier at an injection point tells them apart.
        beans.add(new SyntheticBean("io_netty_channel_EventLoopGroup_06abb04b8d3bf6733527a55687d18606021e7fd3",
                io.netty.channel.EventLoopGroup.class).qualifiers(BossEventLoopGroup.Literal.INSTANCE));
        beans.add(new SyntheticBean("io_netty_channel_EventLoopGroup_67c518110073b27accf75cf9340a9d4b218043d8",
                io.netty.channel.EventLoopGroup.class).qualifiers(MainEventLoopGroup.Literal.INSTANCE));
        beans.add(new SyntheticBean("io_quarkus_tls_TlsConfigurationRegistry_c3690e7f4866a79befda78c4c24a5b11fe6d5e3a",
                io.quarkus.tls.TlsConfigurationRegistry.class));
        // Because the first type becomes the bean class, getBeanClass returns String[].class here.
        // The anonymous AnnotationLiteral subclass is the CommandLineArguments qualifier instance.
        beans.add(new SyntheticBean("java_lang_Object_b49eef409da9bd88621c260e1a58c4aaaa2f771a", String[].class)
                .qualifiers(new AnnotationLiteral<CommandLineArguments>() {
                }));
        beans.add(new SyntheticBean("io_vertx_ext_web_Router_c4b5b978284772a5145c279f1fc79bbfdf406675",
                io.vertx.ext.web.Router.class));
        beans.add(new SyntheticBean("io_quarkus_value_registry_ValueRegistry_70832a9fe79dea83f84eed026d6a333ef3afc854",
                io.quarkus.value.registry.ValueRegistry.class));
        // Exposed as both the Agroal and the JDBC DataSource type, but qualified only by the
        // objects data source, so an injection point must carry that qualifier to match.
        beans.add(new SyntheticBean("io_agroal_api_AgroalDataSource_b025ea1f7c8a92103b148475dbc823e1f8730458",
                AgroalDataSource.class, javax.sql.DataSource.class).qualifiers(objects));
        beans.add(new SyntheticBean("java_util_concurrent_ExecutorService_5c890da2586422cd5c2dcc05d69bab75eda938b4",
                java.util.concurrent.ExecutorService.class).qualifiers(VirtualThreads.Literal.INSTANCE));
        beans.add(new SyntheticBean(
                "io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_5d8cd432eb19b071245394468a24fceab684333e",
                io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism.class,
                io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism.class));
        beans.add(new SyntheticBean("io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8",
                io.smallrye.context.SmallRyeManagedExecutor.class,
                org.eclipse.microprofile.context.ManagedExecutor.class));
        beans.add(new SyntheticBean(
                "io_quarkus_agroal_runtime_AgroalDataSourceSupport_347068e313f91775d62fdb7a08244b466149d415",
                io.quarkus.agroal.runtime.AgroalDataSourceSupport.class));
        // This bean keeps the default qualifiers, unlike the virtual-thread executor above, so an
        // unqualified ExecutorService or Executor injection point matches this bean.
        beans.add(new SyntheticBean(
                "java_util_concurrent_ScheduledExecutorService_1b99e1c346b34659814e428c17b35c11784b2a51",
                java.util.concurrent.ScheduledExecutorService.class, java.util.concurrent.ExecutorService.class,
                java.util.concurrent.Executor.class));
        // Like the Flyway bean further down, it carries the objects FlywayDataSource qualifier and
        // no Default.
        beans.add(new SyntheticBean("io_quarkus_flyway_runtime_FlywayContainer_4151968dcfbc5a3877861f4d49a83cc056df3fa5",
                io.quarkus.flyway.runtime.FlywayContainer.class).qualifiers(flywayObjects));
        beans.add(new SyntheticBean(
                "io_quarkus_datasource_runtime_DataSourceSupport_f2cd6de2f5ebdf7a97f46dda37f1938b9d43bde4",
                io.quarkus.datasource.runtime.DataSourceSupport.class));
        beans.add(new SyntheticBean("io_quarkus_vertx_http_HttpServer_7f423cd22fab98f7d1ad994ff7679b44bf982003",
                io.quarkus.vertx.http.HttpServer.class));
        beans.add(new SyntheticBean("io_vertx_mutiny_ext_web_Router_699a59409fb0af34fca1a238b17f88f025b00790",
                io.vertx.mutiny.ext.web.Router.class));
        beans.add(new SyntheticBean("io_vertx_core_Vertx_74affa450965de1cd6a7217ce7ce0dbad2c16185",
                io.vertx.core.Vertx.class));
        beans.add(new SyntheticBean("org_flywaydb_core_Flyway_cbbc080f106fe2834d687e35949c2c5375bd68e7",
                org.flywaydb.core.Flyway.class).qualifiers(flywayObjects));
        beans.add(new SyntheticBean(
                "io_quarkus_scheduler_common_runtime_SchedulerContext_13d0105025376204c07ded01863131f2c70f0ef5",
                io.quarkus.scheduler.common.runtime.SchedulerContext.class));

        // Class beans of the runtime, then of the application.
        List<ClassBean<?>> classBeans = new ArrayList<>();
        // CurrentVertxRequest and the two security-identity beans marked RequestScoped are handed
        // out as client proxies by get. The rest are held by their context.
        Collections.addAll(classBeans,
                new ClassBean<>(CurrentVertxRequest.class, RequestScoped.class),
                new ClassBean<>(io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider.class,
                        Singleton.class),
                new ClassBean<>(io.quarkus.jackson.runtime.ObjectMapperProducer.class, Singleton.class),
                new ClassBean<>(io.quarkus.jackson.runtime.ConfigurationCustomizer.class, Singleton.class),
                new ClassBean<>(io.quarkus.narayana.jta.runtime.NarayanaJtaProducers.class, Singleton.class),
                new ClassBean<>(io.quarkus.agroal.runtime.DataSources.class, Singleton.class),
                new ClassBean<>(io.quarkus.flyway.runtime.FlywayContainerProducer.class, Singleton.class),
                new ClassBean<>(io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService.class,
                        ApplicationScoped.class),
                new ClassBean<>(io.quarkus.security.spi.runtime.AuthorizationController.class, Singleton.class),
                new ClassBean<>(io.quarkus.security.runtime.IdentityProviderManagerCreator.class, Singleton.class),
                new ClassBean<>(io.quarkus.security.runtime.SecurityIdentityProxy.class, RequestScoped.class),
                new ClassBean<>(io.quarkus.vertx.http.runtime.security.DuplicatedContextSecurityIdentityAssociation.class,
                        RequestScoped.class),
                new ClassBean<>(io.quarkus.vertx.http.runtime.security.HttpAuthenticator.class, Singleton.class),
                new ClassBean<>(io.quarkus.resteasy.runtime.SecurityContextFilter.class, Singleton.class),
                new ClassBean<>(io.quarkus.vertx.http.runtime.security.HttpAuthorizer.class, Singleton.class),
                new ClassBean<>(io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy.class,
                        Singleton.class),
                new ClassBean<>(io.quarkus.vertx.http.runtime.HttpCertificateUpdateEventListener.class, Singleton.class),
                new ClassBean<>(io.quarkus.scheduler.runtime.SimpleScheduler.class, Singleton.class));
        // OnlyOncePredicate is a nested class, registered as a bean of its own with singleton
        // scope.
        Collections.addAll(classBeans,
                new ClassBean<>(eu.storware.osserver.auth.AgentRepository.class, ApplicationScoped.class),
                new ClassBean<>(eu.storware.osserver.auth.NodeCredentials.class, ApplicationScoped.class),
                new ClassBean<>(eu.storware.osserver.auth.AgentIdentityProvider.class, ApplicationScoped.class),
                new ClassBean<>(eu.storware.osserver.service.TaskService.class, ApplicationScoped.class),
                new ClassBean<>(eu.storware.osserver.featuretoggle.manager.usecase.FeatureToggleService.class,
                        ApplicationScoped.class),
                new ClassBean<>(eu.storware.osserver.service.FeatureToggleBannerService.class, ApplicationScoped.class),
                new ClassBean<>(eu.storware.osserver.service.FeatureToggleBannerService.OnlyOncePredicate.class,
                        Singleton.class),
                new ClassBean<>(eu.storware.osserver.timer.HeartbeatTimer.class, ApplicationScoped.class),
                new ClassBean<>(eu.storware.osserver.service.ProtectedObjectService.class, ApplicationScoped.class),
                new ClassBean<>(eu.storware.osserver.service.AsyncJobService.class, ApplicationScoped.class),
                new ClassBean<>(eu.storware.osserver.service.MetadataDatabaseService.class, ApplicationScoped.class),
                new ClassBean<>(eu.storware.osserver.db.DBPreviewConnectionHolder.class, ApplicationScoped.class),
                new ClassBean<>(eu.storware.osserver.timer.StagingSpaceMonitoringTimer.class, ApplicationScoped.class),
                new ClassBean<>(eu.storware.osserver.controller.AuthController.class, Singleton.class),
                new ClassBean<>(eu.storware.osserver.auth.node.infrastructure.web.AuthNodeController.class,
                        Singleton.class),
                new ClassBean<>(eu.storware.osserver.controller.AgentController.class, Singleton.class),
                new ClassBean<>(eu.storware.osserver.controller.TaskController.class, Singleton.class),
                new ClassBean<>(eu.storware.osserver.controller.ProtectedObjectController.class, Singleton.class),
                new ClassBean<>(eu.storware.osserver.controller.AsyncController.class, Singleton.class),
                new ClassBean<>(eu.storware.osserver.controller.MetadataDatabaseController.class, Singleton.class),
                new ClassBean<>(eu.storware.osserver.controller.PurgeController.class, Singleton.class),
                new ClassBean<>(eu.storware.osserver.controller.FeatureToggleController.class, Singleton.class));

        // Each class bean enters the bean list just before its producers. Observers are gathered
        // from its whole class hierarchy, while producers come only from methods declared on the
        // class itself.
        List<InjectableObserverMethod<?>> observers = new ArrayList<>();
        for (ClassBean<?> bean : classBeans) {
            beans.add(bean);
            bean.addObservers(observers);
            bean.addProducers(beans);
        }
        // Only the bean list, the observer list and the qualifier names carry content; the other
        // arguments are passed empty.
        return new Components(beans, observers, List.of(), Set.of(), Map.of(), Collections::emptyList, Map.of(),
                Set.of(QUALIFIERS), Map.of());
    }

    static Annotation[] qualifiers(Annotation[] annotations) {
        return Arrays.stream(annotations).filter(a -> a.annotationType().isAnnotationPresent(Qualifier.class))
                .toArray(Annotation[]::new);
    }

    /**
     * List<String> gives List, and a plain class gives itself. Anything else, such as a type
     * variable, wildcard or generic array, gives Object.
     */
    static Class<?> raw(Type type) {
        return type instanceof ParameterizedType ? raw(((ParameterizedType) type).getRawType())
                : type instanceof Class ? (Class<?>) type : Object.class;
    }

    /**
     * The type must be parameterized, otherwise the cast throws ClassCastException.
     */
    static Type argument(Type type) {
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    /**
     * What an injection point of the given type and annotations receives.
     */
    static Object resolve(Type type, Annotation[] annotations) {
        // A @ConfigProperty annotation takes precedence over every other rule and ends the search
        // at the first one found.
        Class<?> raw = raw(type);
        for (Annotation annotation : annotations) {
            if (annotation instanceof ConfigProperty) {
                ConfigProperty property = (ConfigProperty) annotation;
                // For Optional<Integer> the lookup type is Integer and an Optional is returned;
                // for a String field the lookup type is String and the bare value is returned.
                boolean optional = raw == Optional.class;
                Class<?> valueType = optional ? raw(argument(type)) : raw;
                Optional<?> value = ConfigProvider.getConfig().getOptionalValue(property.name(), valueType);
                // The default is converted only when the property is absent and the annotation
                // holds a real default rather than the unconfigured marker. SmallRye's converter
                // for the value type turns that text into the value.
                if (value.isEmpty() && !property.defaultValue().equals(ConfigProperty.UNCONFIGURED_VALUE)) {
                    value = ConfigProvider.getConfig().unwrap(SmallRyeConfig.class).getConverter(valueType)
                            .map(converter -> converter.convert(property.defaultValue()));
                }
                // With no value and no usable default, a non-Optional point throws
                // NoSuchElementException, while an Optional point receives the empty Optional.
                return optional ? value : value.orElseThrow();
            }
        }
        // Config and @ConfigMapping types come straight from the configuration, not from a bean.
        if (raw == Config.class) {
            return ConfigProvider.getConfig();
        }
        if (raw.isAnnotationPresent(ConfigMapping.class)) {
            return ConfigProvider.getConfig().unwrap(SmallRyeConfig.class).getConfigMapping(raw);
        }
        Annotation[] qualifiers = qualifiers(annotations);
        // For @All List<InstanceHandle<Foo>>, the double unwrap yields Foo, listAll is asked for
        // Foo, and the handles are returned as they are. With any other element type, each
        // handle's instance is collected instead.
        if (Arrays.stream(annotations).anyMatch(a -> a instanceof All)) {
            List<? extends InstanceHandle<?>> handles = Arc.container().listAll(raw(argument(argument(type))));
            return raw(argument(type)) == InstanceHandle.class ? handles
                    : handles.stream().map(InstanceHandle::get).collect(Collectors.toList());
        }
        // Instance, InjectableInstance and Provider points all receive a selection of the type
        // argument with the point's qualifiers, and nothing is created until the caller asks for
        // it.
        if (raw == Instance.class || raw == InjectableInstance.class || raw == Provider.class) {
            return Arc.container().select(raw(argument(type)), qualifiers);
        }
        // Event<T> points receive an event handle narrowed to T and to the point's qualifiers.
        if (raw == Event.class) {
            return Arc.container().beanManager().getEvent().select(raw(argument(type)), qualifiers);
        }
        // This is a direct lookup by raw class and qualifiers, so the point's type arguments are
        // not used: List<String> and List<Integer> ask for the same type.
        return Arc.container().instance(raw, qualifiers).get();
    }

    /**
     * Resolves each parameter in declaration order, giving the argument array for constructor,
     * initializer, producer and observer calls.
     */
    static Object[] arguments(Parameter[] parameters) {
        Object[] values = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            values[i] = resolve(parameters[i].getParameterizedType(), parameters[i].getAnnotations());
        }
        return values;
    }

    /**
     * setAccessible lets private callbacks and producers be called. A RuntimeException from the
     * target reaches the caller unchanged, while checked exceptions and errors are wrapped in
     * IllegalStateException.
     */
    static Object invoke(Method method, Object target, Object... arguments) {
        try {
            method.setAccessible(true);
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Class<? extends Annotation> scope(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(jakarta.inject.Scope.class)
                    || annotation.annotationType().isAnnotationPresent(jakarta.enterprise.context.NormalScope.class)) {
                return annotation.annotationType();
            }
        }
        return Dependent.class;
    }

    /**
     * Holds what every bean kind here shares: the bean class, the raw types matched against
     * injection points, the qualifiers and the scope that get uses. qualifiers is not final
     * because SyntheticBean and ProducerBean replace the default set after construction.
     */
    abstract static class AbstractBean<T> implements InjectableBean<T> {
        final Class<?> beanClass;
        final Set<Type> types = new HashSet<>();
        Set<Annotation> qualifiers = Qualifiers.DEFAULT_QUALIFIERS;
        final Class<? extends Annotation> scope;

        AbstractBean(Class<?> beanClass, Class<? extends Annotation> scope) {
            this.beanClass = beanClass;
            this.scope = scope;
            // Object is a bean type even for SyntheticBean, which never calls addTypes.
            types.add(Object.class);
        }

        /**
         * Walks superclasses up to, but not including, Object, adding each class and, recursively,
         * its interfaces. For ArrayList this adds ArrayList, AbstractList, AbstractCollection,
         * List, Collection, Iterable, RandomAccess and so on. Only raw classes are added. The null
         * check ends the walk for an interface or primitive return type, whose getSuperclass is
         * null.
         */
        void addTypes(Class<?> type) {
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                types.add(c);
                addInterfaces(c);
            }
        }

        /**
         * An interface reached twice through different paths is walked again each time, but the
         * set keeps it once.
         */
        private void addInterfaces(Class<?> c) {
            for (Class<?> i : c.getInterfaces()) {
                types.add(i);
                addInterfaces(i);
            }
        }

        @Override
        public Set<Type> getTypes() {
            return types;
        }

        @Override
        public Set<Annotation> getQualifiers() {
            return qualifiers;
        }

        @Override
        public Class<? extends Annotation> getScope() {
            return scope;
        }

        @Override
        public Class<?> getBeanClass() {
            return beanClass;
        }

        /**
         * Dependent beans get a new instance on each call, and request-scoped beans get a proxy
         * that looks up the current request's instance on every method call. Every other scope
         * gets the instance held by that scope's active context. The passed creationalContext is
         * used only in the dependent case.
         */
        @Override
        @SuppressWarnings("unchecked")
        public T get(CreationalContext<T> creationalContext) {
            if (scope == Dependent.class) {
                return create(creationalContext);
            }
            if (scope == RequestScoped.class) {
                return (T) clientProxy();
            }
            return contextualInstance();
        }

        T contextualInstance() {
            // A new CreationalContextImpl is passed each time, but the context uses it only when
            // it has to create the instance; otherwise it returns the one it already holds.
            return Arc.container().getActiveContext(scope).get(this, new CreationalContextImpl<>(this));
        }

        /**
         * The client proxy of a request-scoped bean: each call goes to the instance of the current request.
         */
        Object clientProxy() {
            // A JDK proxy can only implement interfaces, so this class bean instead gets a
            // subclass that forwards its methods.
            if (beanClass == CurrentVertxRequest.class) {
                return new CurrentVertxRequest_ClientProxy((AbstractBean<CurrentVertxRequest>) this);
            }
            // The proxy implements only the interface bean types. Every call, including equals,
            // hashCode and toString, is sent to the instance looked up anew for the current
            // request.
            Class<?>[] interfaces = types.stream().filter(t -> t instanceof Class && ((Class<?>) t).isInterface())
                    .toArray(Class<?>[]::new);
            return Proxy.newProxyInstance(beanClass.getClassLoader(), interfaces,
                    (proxy, method, arguments) -> invoke(method, contextualInstance(), arguments));
        }
    }

    /**
     * Forwards each overridden method to the current request's instance. Any method of
     * CurrentVertxRequest not overridden here runs on this proxy object's own state instead.
     */
    static final class CurrentVertxRequest_ClientProxy extends CurrentVertxRequest {
        private final AbstractBean<CurrentVertxRequest> bean;

        CurrentVertxRequest_ClientProxy(AbstractBean<CurrentVertxRequest> bean) {
            this.bean = bean;
        }

        @Override
        public RoutingContext getCurrent() {
            return bean.contextualInstance().getCurrent();
        }

        @Override
        public CurrentVertxRequest setCurrent(RoutingContext current) {
            return bean.contextualInstance().setCurrent(current);
        }

        @Override
        public CurrentVertxRequest setCurrent(RoutingContext current, Object otherHttpContextObject) {
            return bean.contextualInstance().setCurrent(current, otherHttpContextObject);
        }

        @Override
        public Object getOtherHttpContextObject() {
            return bean.contextualInstance().getOtherHttpContextObject();
        }

        @Override
        public void setOtherHttpContextObject(Object otherHttpContextObject) {
            bean.contextualInstance().setOtherHttpContextObject(otherHttpContextObject);
        }
    }

    /**
     * A bean made by the creation function that ArcRecorder holds under its id.
     */
    static final class SyntheticBean extends AbstractBean<Object> {
        private final String id;

        /**
         * The first type becomes the bean class, and all listed types become bean types, but
         * without their supertypes. Every synthetic bean is a singleton, so its creation function
         * runs when the singleton context first needs the instance.
         */
        SyntheticBean(String id, Class<?>... types) {
            super(types[0], Singleton.class);
            this.id = id;
            this.types.addAll(Arrays.asList(types));
        }

        /**
         * Replaces the default qualifiers instead of adding to them, so Default is lost unless it
         * is passed in; Any is always added.
         */
        SyntheticBean qualifiers(Annotation... qualifiers) {
            this.qualifiers = new HashSet<>(Arrays.asList(qualifiers));
            this.qualifiers.add(Any.Literal.INSTANCE);
            return this;
        }

        @Override
        public String getIdentifier() {
            return id;
        }

        @Override
        public Kind getKind() {
            return Kind.SYNTHETIC;
        }

        @Override
        public ActiveResult checkActive() {
            // A bean with no recorded check counts as active.
            Supplier<ActiveResult> check = ArcRecorder.syntheticBeanCheckActive.get(id);
            return check == null ? ActiveResult.active() : check.get();
        }

        @Override
        public Object create(CreationalContext<Object> creationalContext) {
            // The function is looked up at creation time, so ArcRecorder's map must already hold
            // it when the bean is first requested.
            Function<SyntheticCreationalContext<?>, ?> function = ArcRecorder.syntheticBeanProviders.get(id);
            if (function == null) {
                throw new IllegalStateException("No creation function for synthetic bean " + id);
            }
            return function.apply(new CreationContext(creationalContext));
        }
    }

    /**
     * This is what creation functions receive: it offers no parameters, resolves injected
     * references through the container, and forwards push and release to the given creational
     * context.
     */
    static final class CreationContext implements SyntheticCreationalContext<Object> {
        private final CreationalContext<Object> delegate;

        CreationContext(CreationalContext<Object> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Map<String, Object> getParams() {
            // No parameters are kept per bean, so a creation function that reads one finds it
            // missing.
            return Map.of();
        }

        @Override
        public <R> R getInjectedReference(Class<R> requiredType, Annotation... qualifiers) {
            return Arc.container().instance(requiredType, qualifiers).get();
        }

        @Override
        public <R> R getInjectedReference(TypeLiteral<R> requiredType, Annotation... qualifiers) {
            return Arc.container().instance(requiredType, qualifiers).get();
        }

        @Override
        public <R> InterceptionProxy<R> getInterceptionProxy() {
            // Interception proxies are not supported here, so a creation function asking for one
            // fails.
            throw new UnsupportedOperationException();
        }

        @Override
        public void push(Object incompleteInstance) {
            delegate.push(incompleteInstance);
        }

        @Override
        public void release() {
            delegate.release();
        }
    }

    /**
     * A bean of a class: its constructor, fields and post-construct callbacks are injected as Arc's
     * generated beans do.
     */
    static final class ClassBean<T> extends AbstractBean<T> {

        /**
         * Bean types are the class, its superclasses and their interfaces. The scope comes from
         * the caller, and qualifiers stay the defaults, so qualifier annotations on the class
         * itself are not read.
         */
        ClassBean(Class<T> beanClass, Class<? extends Annotation> scope) {
            super(beanClass, scope);
            addTypes(beanClass);
        }

        @Override
        public String getIdentifier() {
            // The class name is the id, and producer ids are built from it as the class name, #,
            // and the method name.
            return beanClass.getName();
        }

        @Override
        @SuppressWarnings("unchecked")
        public T create(CreationalContext<T> creationalContext) {
            try {
                // As in Arc, a class with one constructor needs no @Inject on it.
                Constructor<?>[] constructors = beanClass.getDeclaredConstructors();
                // With one constructor, it is used whatever its visibility or parameters. With
                // several, the first one in getDeclaredConstructors order that carries @Inject is
                // used, otherwise the declared no-argument one.
                Constructor<?> constructor = constructors.length == 1 ? constructors[0]
                        : Arrays.stream(constructors).filter(c -> c.isAnnotationPresent(Inject.class)).findFirst()
                                .orElse(beanClass.getDeclaredConstructor());
                constructor.setAccessible(true);
                T instance = (T) constructor.newInstance(arguments(constructor.getParameters()));
                // Orders the classes from the topmost superclass below Object down to the bean
                // class, so for Impl extends Base, Base's fields and methods are handled before
                // Impl's.
                List<Class<?>> hierarchy = new ArrayList<>();
                for (Class<?> c = beanClass; c != Object.class; c = c.getSuperclass()) {
                    hierarchy.add(0, c);
                }
                // Fields are set only after the constructor returns, so the constructor still sees
                // them unset. @ConfigProperty fields are filled even without @Inject.
                for (Class<?> c : hierarchy) {
                    for (Field field : c.getDeclaredFields()) {
                        if (field.isAnnotationPresent(Inject.class) || field.isAnnotationPresent(ConfigProperty.class)) {
                            field.setAccessible(true);
                            field.set(instance, resolve(field.getGenericType(), field.getAnnotations()));
                        }
                    }
                }
                // Initializer methods run only after the fields of every level have been set.
                for (Class<?> c : hierarchy) {
                    for (Method method : c.getDeclaredMethods()) {
                        if (method.isAnnotationPresent(Inject.class)) {
                            invoke(method, instance, arguments(method.getParameters()));
                        }
                    }
                }
                // @PostConstruct callbacks run last, base class first. An exception from any step
                // propagates, and no instance is returned.
                for (Class<?> c : hierarchy) {
                    for (Method method : c.getDeclaredMethods()) {
                        if (method.isAnnotationPresent(PostConstruct.class)) {
                            invoke(method, instance);
                        }
                    }
                }
                return instance;
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                        : new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void destroy(T instance, CreationalContext<T> creationalContext) {
            for (Class<?> c = beanClass; c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(PreDestroy.class)) {
                        invoke(method, instance);
                    }
                }
            }
            creationalContext.release();
        }

        void addProducers(List<InjectableBean<?>> beans) {
            for (Method method : beanClass.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Produces.class)) {
                    beans.add(new ProducerBean(this, method));
                }
            }
        }

        void addObservers(List<InjectableObserverMethod<?>> observers) {
            for (Class<?> c = beanClass; c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    for (int i = 0; i < method.getParameterCount(); i++) {
                        Parameter parameter = method.getParameters()[i];
                        if (parameter.isAnnotationPresent(Observes.class) && !Modifier.isStatic(method.getModifiers())) {
                            observers.add(new ObserverMethod(this, method, i));
                        }
                    }
                }
            }
        }
    }

    /**
     * A bean made by a {@code @Produces} method of a class bean.
     */
    static final class ProducerBean extends AbstractBean<Object> {
        private final ClassBean<?> declaringBean;
        private final Method method;

        ProducerBean(ClassBean<?> declaringBean, Method method) {
            // The bean class is the return type, and the scope comes from the method's
            // annotations, defaulting to Dependent. For example, a method with @Produces
            // @Singleton returning ObjectMapper gets Singleton scope, ObjectMapper with its
            // supertypes as types, and the default qualifiers.
            super(method.getReturnType(), scope(method.getAnnotations()));
            this.declaringBean = declaringBean;
            this.method = method;
            addTypes(method.getReturnType());
            // Without qualifier annotations the defaults stay and the bean matches unqualified
            // points. With qualifiers, Default is not added, so the bean matches only points that
            // name them.
            Annotation[] qualifiers = qualifiers(method.getAnnotations());
            if (qualifiers.length > 0) {
                this.qualifiers = new HashSet<>(Arrays.asList(qualifiers));
                this.qualifiers.add(Any.Literal.INSTANCE);
            }
        }

        @Override
        public String getIdentifier() {
            return declaringBean.getIdentifier() + "#" + method.getName();
        }

        @Override
        public Kind getKind() {
            return Kind.PRODUCER_METHOD;
        }

        @Override
        public InjectableBean<?> getDeclaringBean() {
            return declaringBean;
        }

        @Override
        public Object create(CreationalContext<Object> creationalContext) {
            // The declaring bean's instance comes from the container on each call, so a producer
            // on a singleton class reuses that one instance. The method's parameters are resolved
            // again on each call.
            return invoke(method, Arc.container().instance(declaringBean).get(), arguments(method.getParameters()));
        }
    }

    /**
     * An {@code @Observes} method of a class bean.
     */
    static final class ObserverMethod implements InjectableObserverMethod<Object> {
        private final ClassBean<?> bean;
        private final Method method;
        /**
         * Index of the event parameter; every other parameter is an injection point resolved on
         * each notification.
         */
        private final int eventPosition;

        ObserverMethod(ClassBean<?> bean, Method method, int eventPosition) {
            this.bean = bean;
            this.method = method;
            this.eventPosition = eventPosition;
        }

        @Override
        public Class<?> getBeanClass() {
            return bean.getBeanClass();
        }

        @Override
        public String getDeclaringBeanIdentifier() {
            return bean.getIdentifier();
        }

        @Override
        public Type getObservedType() {
            // The event parameter's full generic type is kept, so an observer of a parameterized
            // event keeps its type arguments.
            return method.getParameters()[eventPosition].getParameterizedType();
        }

        @Override
        public Set<Annotation> getObservedQualifiers() {
            // Only qualifier annotations on the event parameter count; @Observes is not a
            // qualifier and drops out.
            return new HashSet<>(
                    Arrays.asList(qualifiers(method.getParameters()[eventPosition].getAnnotations())));
        }

        @Override
        public int getPriority() {
            // @Priority is read from the event parameter, not from the method, and without it the
            // standard default observer priority applies.
            Priority priority = method.getParameters()[eventPosition].getAnnotation(Priority.class);
            return priority == null ? jakarta.enterprise.inject.spi.ObserverMethod.DEFAULT_PRIORITY : priority.value();
        }

        @Override
        public void notify(EventContext<Object> eventContext) {
            // Rebuilds the arguments for every event: the event object goes at eventPosition, and
            // every other parameter is resolved again. The method is then called on whatever
            // instance the container returns for the bean.
            Parameter[] parameters = method.getParameters();
            Object[] arguments = new Object[parameters.length];
            for (int i = 0; i < parameters.length; i++) {
                arguments[i] = i == eventPosition ? eventContext.getEvent()
                        : resolve(parameters[i].getParameterizedType(), parameters[i].getAnnotations());
            }
            invoke(method, Arc.container().instance(bean).get(), arguments);
        }
    }
}
