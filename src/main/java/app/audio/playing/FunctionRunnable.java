/*
 * Adapts a Kotlin no-argument function to Runnable so it can be posted to a View; run calls the
 * function and discards its return value.
 */
package app.audio.playing;

public final class FunctionRunnable implements Runnable {

    public final kotlin.jvm.functions.Function0 function;

    @Override
    public final void run() {
        this.function.invoke();
    }

    public FunctionRunnable(kotlin.jvm.functions.Function0 function) {
        this.function = function;
    }
}
