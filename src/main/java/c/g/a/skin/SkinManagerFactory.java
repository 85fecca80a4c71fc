package c.g.a.skin;

import g.f.b.l_2;

/**
 * Creates a new SkinManager on each invoke(). The shared instance is kept in SkinManager.holder.
 */
public final class SkinManagerFactory extends l_2<SkinManager> implements g.f.a.a_2<SkinManager> {
    public static final SkinManagerFactory INSTANCE = new SkinManagerFactory();

    public SkinManagerFactory() {
        super(0);
    }

    @Override
    public final SkinManager invoke() {
        return new SkinManager();
    }
}
