package ng;

/**
 * The logger interface that the bundled logging classes implement: the seven calls they make.
 * e is warn(String), a warn(String, Object), f warn(String, Object, Object), c error(String, Throwable);
 * b, d and g log a plain message.
 */
public interface b_2 {
    void a(String msg, Object arg);

    void b(String msg);

    void c(String msg, Throwable t);

    void d(String msg);

    void e(String msg);

    void f(String msg, Object arg1, Object arg2);

    void g(String msg);
}
