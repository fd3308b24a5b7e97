/*
 * Adapts ng.Logger to a caller-supplied queue: each logging method turns its call into a
 * SubstituteLoggingEvent, and the queue is the only place the call leaves a trace.
 */
package og;

import java.util.Queue;

import app.logging.SubstituteLogger;

/**
 * Every call, whatever the method, queues one SubstituteLoggingEvent holding logger and the call's
 * arguments. The message text is never stored.
 */
public class EventRecodingLogger implements ng.Logger {
    public String name;
    public Queue<SubstituteLoggingEvent> eventQueue;

    public SubstituteLogger logger;

    public EventRecodingLogger(SubstituteLogger logger, Queue<SubstituteLoggingEvent> eventQueue) {
        // logger must be non-null, since its name is read on the next step.
        this.logger = logger;
        // name is copied from logger once, at construction.
        this.name = logger.name;
        this.eventQueue = eventQueue;
    }

    @Override
    public void warn(String msg, Object arg) {
        // The single argument is wrapped in a one-element array, so a null argument still yields
        // an array of length one.
        logEvent(new Object[]{arg});
    }

    @Override
    public void debug(String msg) {
        logEvent(null);
    }

    @Override
    public void error(String msg, Throwable throwable) {
        // The throwable is discarded, so no part of an error call is recorded.
        logEvent(null);
    }

    @Override
    public void info(String msg) {
        logEvent(null);
    }

    @Override
    public void warn(String msg) {
        logEvent(null);
    }

    @Override
    public void warn(String msg, Object arg1, Object arg2) {
        logEvent(new Object[]{arg1, arg2});
    }

    void logEvent(Object[] args) {
        SubstituteLoggingEvent logEvent = new SubstituteLoggingEvent();
        System.currentTimeMillis();
        logEvent.logger = logger;
        logEvent.argArray = args;
        Thread.currentThread().getName();
        // Queue.add throws IllegalStateException on a full bounded queue, which would reach the
        // logging caller.
        eventQueue.add(logEvent);
    }

    @Override
    public void error(String msg) {
        logEvent(null);
    }
}
