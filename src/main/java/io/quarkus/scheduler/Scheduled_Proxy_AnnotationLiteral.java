/*
 * Implements the Scheduled annotation as an ordinary object, so code can create an instance of it
 * at run time. The constructor stores the twelve attribute values in final fields, and each
 * attribute method returns its field as given, with no defaults or checks; a null argument comes
 * back as null. AnnotationLiteral supplies annotationType, equals, hashCode and toString by
 * calling these attribute methods, so an instance equals a real @Scheduled that has the same
 * values.
 */
package io.quarkus.scheduler;

import java.util.concurrent.TimeUnit;

import jakarta.enterprise.util.AnnotationLiteral;

/**
 * An instance of {@link Scheduled}; the constructor takes its attributes in name order.
 */
public class Scheduled_Proxy_AnnotationLiteral extends AnnotationLiteral<Scheduled> implements Scheduled {
    private final Scheduled.ConcurrentExecution concurrentExecution;
    private final String cron;
    private final long delay;
    private final TimeUnit delayUnit;
    private final String delayed;
    private final String every;
    private final String executeWith;
    private final String executionMaxDelay;
    private final String identity;
    private final String overdueGracePeriod;
    private final Class skipExecutionIf;
    private final String timeZone;

    /**
     * Eight of the twelve parameters are Strings, six of them in a row from delayed to
     * overdueGracePeriod. Swapping two of them still compiles, so callers must pass them in the
     * fields' alphabetical order.
     */
    public Scheduled_Proxy_AnnotationLiteral(Scheduled.ConcurrentExecution concurrentExecution, String cron, long delay,
            TimeUnit delayUnit, String delayed, String every, String executeWith, String executionMaxDelay, String identity,
            String overdueGracePeriod, Class skipExecutionIf, String timeZone) {
        this.concurrentExecution = concurrentExecution;
        this.cron = cron;
        this.delay = delay;
        this.delayUnit = delayUnit;
        this.delayed = delayed;
        this.every = every;
        this.executeWith = executeWith;
        this.executionMaxDelay = executionMaxDelay;
        this.identity = identity;
        this.overdueGracePeriod = overdueGracePeriod;
        this.skipExecutionIf = skipExecutionIf;
        this.timeZone = timeZone;
    }

    public Scheduled.ConcurrentExecution concurrentExecution() {
        return concurrentExecution;
    }

    public String cron() {
        return cron;
    }

    public long delay() {
        return delay;
    }

    public TimeUnit delayUnit() {
        return delayUnit;
    }

    public String delayed() {
        return delayed;
    }

    public String every() {
        return every;
    }

    public String executeWith() {
        return executeWith;
    }

    public String executionMaxDelay() {
        return executionMaxDelay;
    }

    public String identity() {
        return identity;
    }

    public String overdueGracePeriod() {
        return overdueGracePeriod;
    }

    public Class skipExecutionIf() {
        return skipExecutionIf;
    }

    public String timeZone() {
        return timeZone;
    }
}
