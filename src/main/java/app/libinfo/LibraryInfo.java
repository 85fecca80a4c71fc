/*
 * Builds a text of name/version pairs from the container's set of Library plus the shared
 * LibraryRegistry. describeComponent declares the dependency on that set and uses
 * LibraryInfoProvider as its factory, which calls create to collect the set. The container set is
 * formatted once at construction, while the registry is read on every describe call.
 */
package app.libinfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryInfo implements LibraryDescriber {
    public final String libraryList;
    public final LibraryRegistry registry;

    public LibraryInfo(Set<Library> libraries, LibraryRegistry registry) {
        this.libraryList = formatLibraries(libraries);
        this.registry = registry;
    }

    public static LibraryDescriber create(ComponentContainer container) {
        return new LibraryInfo(container.setOf(Library.class), LibraryRegistry.getInstance());
    }

    /**
     * Example: libraries a/1 and b/2 give "a/1 b/2", in the set's iteration order; an empty set
     * gives an empty string.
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

    public static Component<LibraryDescriber> describeComponent() {
        Component.Builder<LibraryDescriber> builder = Component.builder(LibraryDescriber.class);
        builder.add(Dependency.setOf(Library.class));
        builder.factory(LibraryInfoProvider.getInstance());
        return builder.build();
    }

    @Override
    public String describe() {
        // The separating space is added only when the registry has entries, so an empty registry
        // returns the container list unchanged.
        if (this.registry.getLibraries().isEmpty()) {
            return this.libraryList;
        }
        return this.libraryList + " " + formatLibraries(this.registry.getLibraries());
    }
}
