package app.libinfo;

import c.c.c.b.f_2;
import c.c.c.b.i_2;

/**
 * Holds no state, so the one shared instance is returned on every lookup.
 */
public final class LibraryInfoProvider implements i_2 {
    public static final LibraryInfoProvider instance = new LibraryInfoProvider();

    public static i_2 getInstance() {
        return instance;
    }

    @Override
    public Object a(f_2 container) {
        return LibraryInfo.create(container);
    }
}
