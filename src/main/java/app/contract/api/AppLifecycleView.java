package app.contract.api;

import app.contract.LifecycleCallbacks;

public interface AppLifecycleView extends LifecycleCallbacks {

    /**
     * Interface fields are implicitly static final, so Companion always refers to the single
     * Holder instance.
     */
    Holder Companion = Holder.INSTANCE;

    final class Holder {
        public static final Holder INSTANCE = new Holder();
    }
}
