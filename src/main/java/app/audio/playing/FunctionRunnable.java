package app.audio.playing;

public final class FunctionRunnable implements Runnable {

    public final g.f.a.a_2 function;

    @Override
    public final void run() {
        // The return value is discarded; only the function's effect counts.
        this.function.invoke();
    }

    public FunctionRunnable(g.f.a.a_2 function) {
        this.function = function;
    }
}
