/*
 * Wraps a name and version as a Library and contributes it to the container's set of Library.
 */
package app.libinfo;

import com.google.firebase.components.Component;

public class LibraryComponentFactory {
    public static Component<?> create(String name, String version) {
        return Component.intoSet(Library.create(name, version), Library.class);
    }
}
