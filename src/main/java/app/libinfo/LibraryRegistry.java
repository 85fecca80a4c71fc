/*
 * Process-wide set of Library held in a lazily created singleton; LibraryInfo.describe reads it on
 * each call.
 */
package app.libinfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryRegistry {
    public static volatile LibraryRegistry INSTANCE;
    public final Set<Library> libraries = new HashSet();

    /**
     * Double-checked locking; the volatile field makes the instance visible to other threads once
     * it is assigned.
     */
    public static LibraryRegistry getInstance() {
        if (INSTANCE == null) {
            synchronized (LibraryRegistry.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LibraryRegistry();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns a read-only view over the live set rather than a copy, so later additions show
     * through it.
     */
    public Set<Library> getLibraries() {
        Set<Library> unmodifiableSet;
        synchronized (this.libraries) {
            unmodifiableSet = Collections.unmodifiableSet(this.libraries);
        }
        return unmodifiableSet;
    }
}
