package app.libinfo;

import c.c.c.b.e_2;
import c.c.c.b.f_2;
import c.c.c.b.q;

import java.util.Iterator;
import java.util.Set;

/**
 * Library entries given at construction are formatted once; registry entries are formatted again
 * on every describe call.
 */
public class LibraryInfo implements LibraryDescriber {
    public final String libraryList;
    public final LibraryRegistry registry;

    public LibraryInfo(Set<Library> libraries, LibraryRegistry registry) {
        this.libraryList = formatLibraries(libraries);
        this.registry = registry;
    }

    public static LibraryDescriber create(f_2 container) {
        return new LibraryInfo(container.e(Library.class), LibraryRegistry.getInstance());
    }

    /**
     * Entries follow the set's iteration order, with a space only between them. An empty set gives
     * an empty string, and {a 1.0, b 2} gives "a/1.0 b/2".
     */
    public static String formatLibraries(Set<Library> libraries) {
        StringBuilder sb = new StringBuilder();
        Iterator<Library> iterator = libraries.iterator();
        while (iterator.hasNext()) {
            Library library = iterator.next();
            sb.append(library.getName());
            sb.append('/');
            sb.append(library.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static e_2<LibraryDescriber> describeComponent() {
        e_2.a_2<LibraryDescriber> builder = e_2.T(LibraryDescriber.class);
        builder.a(q.e(Library.class));
        builder.a(LibraryInfoProvider.getInstance());
        return builder.build();
    }

    @Override
    public String describe() {
        // The registry is read at call time, so later additions still appear. An empty registry
        // adds nothing, which avoids a trailing space.
        if (this.registry.getLibraries().isEmpty()) {
            return this.libraryList;
        }
        return this.libraryList + " " + formatLibraries(this.registry.getLibraries());
    }
}
