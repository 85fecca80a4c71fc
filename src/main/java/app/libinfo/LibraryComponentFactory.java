package app.libinfo;

import c.c.c.b.e_2;

public class LibraryComponentFactory {
    public static e_2<?> create(String name, String version) {
        // Each call builds a new Library, so repeated calls give distinct instances.
        return e_2.a(Library.create(name, version), Library.class);
    }
}
