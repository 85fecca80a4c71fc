/*
 * Initializer for SkinManager's lazy holder: each invoke builds a new SkinManager, and the
 * synchronized lazy calls it only once.
 */
package c.g.a.skin;

import kotlin.jvm.internal.Lambda;

public final class SkinManagerFactory extends Lambda<SkinManager> implements kotlin.jvm.functions.Function0<SkinManager> {
    public static final SkinManagerFactory INSTANCE = new SkinManagerFactory();

    public SkinManagerFactory() {
        super(0);
    }

    @Override
    public final SkinManager invoke() {
        return new SkinManager();
    }
}
