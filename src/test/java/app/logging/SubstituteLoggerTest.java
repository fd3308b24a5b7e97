/*
 * Tests how a SubstituteLogger routes each call. With a delegate, every call goes straight to it.
 * With no delegate, each call becomes an event in its factory's eventQueue. Once
 * postInitialization is set, new loggers get NopLogger and their calls are dropped.
 */
package app.logging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SubstituteLoggerTest {

    /** Records what reaches it, one line per call. */
    static class RecordingLogger implements ng.Logger {
        final List<String> lines = new ArrayList<>();
        public void warn(String msg, Object arg) { lines.add("warn1 " + msg + " " + arg); }
        public void debug(String msg) { lines.add("debug " + msg); }
        public void error(String msg, Throwable t) { lines.add("error " + msg + " " + t.getMessage()); }
        public void info(String msg) { lines.add("info " + msg); }
        public void warn(String msg) { lines.add("warn " + msg); }
        public void warn(String msg, Object arg1, Object arg2) { lines.add("warn2 " + msg + " " + arg1 + " " + arg2); }
        public void error(String msg) { lines.add("error " + msg); }
    }

    @Test
    public void forwardsEveryCallToItsDelegate() {
        SubstituteLoggerFactory factory = new SubstituteLoggerFactory();
        SubstituteLogger logger = (SubstituteLogger) factory.getLogger("cache");
        // Asking again for the same name returns the same logger.
        assertSame(logger, factory.getLogger("cache"));
        RecordingLogger delegate = new RecordingLogger();
        // The delegate is set before any call, so nothing should reach eventQueue, as the last
        // assertion checks.
        logger.delegate = delegate;

        logger.warn("no space left");
        logger.warn("file {}", "x.mp4");
        logger.warn("{} of {}", 1, 2);
        logger.error("failed", new RuntimeException("io"));

        assertEquals(List.of("warn no space left", "warn1 file {} x.mp4", "warn2 {} of {} 1 2", "error failed io"), delegate.lines);
        assertEquals(0, factory.eventQueue.size());
    }

    @Test
    public void recordsEventsUntilADelegateIsSetAndDropsThemAfterInitialization() {
        SubstituteLoggerFactory factory = new SubstituteLoggerFactory();
        SubstituteLogger early = (SubstituteLogger) factory.getLogger("early");
        // There is no delegate yet, so this call is queued with its logger and its two arguments.
        early.warn("{} {}", "one", "two");

        // poll removes the event, so the later size check of 0 shows that late queued nothing.
        og.SubstituteLoggingEvent event = factory.eventQueue.poll();
        assertSame(early, event.logger);
        assertArrayEquals(new Object[]{"one", "two"}, event.argArray);

        // After this, loggers created by the factory use NopLogger: late's warn is neither
        // forwarded nor queued.
        factory.postInitialization = true;
        SubstituteLogger late = (SubstituteLogger) factory.getLogger("late");
        late.warn("dropped");
        assertSame(NopLogger.INSTANCE, late.getDelegate());
        assertEquals(0, factory.eventQueue.size());
        // The public LoggerFactory also returns NopLogger.INSTANCE for any name in this test run.
        assertSame(NopLogger.INSTANCE, ng.LoggerFactory.getLogger("any"));
    }
}
