package og;

import java.util.Queue;

import app.logging.SubstituteLogger;

/**
 * Every call, whatever the method, queues one c_2 holding d and the call's arguments. The message
 * text is never stored.
 */
public class a implements ng.b_2 {
    public String c;
    public Queue<c_2> e;

    public SubstituteLogger d;

    public a(SubstituteLogger d, Queue<c_2> e) {
        this.d = d;
        // c is copied from d once, at construction.
        this.c = d.name;
        this.e = e;
    }

    @Override
    public void a(String msg, Object arg) {
        logEvent(new Object[]{arg});
    }

    @Override
    public void b(String msg) {
        logEvent(null);
    }

    @Override
    public void c(String msg, Throwable throwable) {
        logEvent(null);
    }

    @Override
    public void d(String msg) {
        logEvent(null);
    }

    @Override
    public void e(String msg) {
        logEvent(null);
    }

    @Override
    public void f(String msg, Object arg1, Object arg2) {
        logEvent(new Object[]{arg1, arg2});
    }

    void logEvent(Object[] args) {
        c_2 logEvent = new c_2();
        System.currentTimeMillis();
        logEvent.a = d;
        logEvent.b = args;
        Thread.currentThread().getName();
        // Events are only added here. The queue grows until its owner drains it.
        e.add(logEvent);
    }

    @Override
    public void g(String msg) {
        logEvent(null);
    }
}
