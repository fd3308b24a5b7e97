package app.logging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SubstituteLoggerTest {

    /** Records what reaches it, one line per call. */
    static class RecordingLogger implements ng.b_2 {
        final List<String> lines = new ArrayList<>();
        public void a(String msg, Object arg) { lines.add("a " + msg + " " + arg); }
        public void b(String msg) { lines.add("b " + msg); }
        public void c(String msg, Throwable t) { lines.add("c " + msg + " " + t.getMessage()); }
        public void d(String msg) { lines.add("d " + msg); }
        public void e(String msg) { lines.add("e " + msg); }
        public void f(String msg, Object arg1, Object arg2) { lines.add("f " + msg + " " + arg1 + " " + arg2); }
        public void g(String msg) { lines.add("g " + msg); }
    }

    @Test
    public void forwardsEveryCallToItsDelegate() {
        SubstituteLoggerFactory factory = new SubstituteLoggerFactory();
        SubstituteLogger logger = (SubstituteLogger) factory.a("cache");
        assertSame(logger, factory.a("cache"));
        RecordingLogger delegate = new RecordingLogger();
        logger.delegate = delegate;

        logger.e("no space left");
        logger.a("file {}", "x.mp4");
        logger.f("{} of {}", 1, 2);
        logger.c("failed", new RuntimeException("io"));

        assertEquals(List.of("e no space left", "a file {} x.mp4", "f {} of {} 1 2", "c failed io"), delegate.lines);
        assertEquals(0, factory.eventQueue.size());
    }

    @Test
    public void recordsEventsUntilADelegateIsSetAndDropsThemAfterInitialization() {
        SubstituteLoggerFactory factory = new SubstituteLoggerFactory();
        SubstituteLogger early = (SubstituteLogger) factory.a("early");
        early.f("{} {}", "one", "two");

        og.c_2 event = factory.eventQueue.poll();
        assertSame(early, event.a);
        assertArrayEquals(new Object[]{"one", "two"}, event.b);

        factory.postInitialization = true;
        SubstituteLogger late = (SubstituteLogger) factory.a("late");
        late.e("dropped");
        assertSame(NopLogger.INSTANCE, late.getDelegate());
        assertEquals(0, factory.eventQueue.size());
        assertSame(NopLogger.INSTANCE, ng.c_2.c("any"));
    }
}
