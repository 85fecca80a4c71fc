/*
 * Supplies new NavControllerHelper objects as a no-argument Kotlin function, which serves as the
 * initializer of the helper's lazy singleton. The shared INSTANCE holds no state, so one object
 * serves every caller.
 */
package app.util2;

public final class NavControllerFactory extends kotlin.jvm.internal.Lambda<NavControllerHelper>
        implements kotlin.jvm.functions.Function0<NavControllerHelper> {

    public static final NavControllerFactory INSTANCE = new NavControllerFactory();

    public NavControllerFactory() {
        // The 0 is the function's arity, since invoke takes no arguments.
        super(0);
    }

    @Override
    public final NavControllerHelper invoke() {
        return new NavControllerHelper();
    }

}
