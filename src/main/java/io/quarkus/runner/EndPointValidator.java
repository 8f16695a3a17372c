/*
 * Serves as both the resolver and the GeneralValidator that RESTEasy uses. Only method parameters
 * are checked, and only on methods that have a @Valid parameter; bean validation and return value
 * validation do nothing.
 */
package io.quarkus.runner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.Valid;
import jakarta.validation.Validator;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.ext.ContextResolver;
import jakarta.ws.rs.ext.Provider;

import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.validation.GeneralValidator;

import io.quarkus.arc.Arc;
import io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyViolationExceptionImpl;

/**
 * Validates the {@code @Valid} parameters of resource methods with the recorded validator, as the
 * Quarkus endpoint validation interceptor does: violations become a 400 response through
 * ResteasyViolationExceptionMapper.
 */
@Provider
public class EndPointValidator implements ContextResolver<GeneralValidator>, GeneralValidator {

    @Override
    public GeneralValidator getContext(Class<?> type) {
        // Returns the same instance for every requested type.
        return this;
    }

    @Override
    public boolean isMethodValidatable(Method method) {
        // A method without any @Valid parameter is reported as not validatable.
        return Arrays.stream(method.getParameters()).anyMatch(parameter -> parameter.isAnnotationPresent(Valid.class));
    }

    @Override
    public void validateAllParameters(HttpRequest request, Object object, Method method, Object[] parameterValues,
            Class<?>... groups) {
        // Looks the Validator bean up in Arc on each call and validates all parameters against the
        // given groups.
        Set<ConstraintViolation<Object>> violations = Arc.container().instance(Validator.class).get().forExecutables()
                .validateParameters(object, method, parameterValues, groups);
        if (!violations.isEmpty()) {
            // All violations go into one exception, with JSON as the accepted media type; an empty
            // set returns normally.
            throw new ResteasyViolationExceptionImpl(violations, List.of(MediaType.APPLICATION_JSON_TYPE));
        }
    }

    @Override
    public boolean isValidatable(Class<?> clazz) {
        // Class-level validation is off, matching the empty validate method.
        return false;
    }

    @Override
    public void validate(HttpRequest request, Object object, Class<?>... groups) {
    }

    @Override
    public void validateReturnValue(HttpRequest request, Object object, Method method, Object returnValue,
            Class<?>... groups) {
    }

    @Override
    public void checkViolations(HttpRequest request) {
    }
}
