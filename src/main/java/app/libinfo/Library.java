/*
 * Name and version of one library; create builds the concrete instance.
 */
package app.libinfo;

public abstract class Library {
    public abstract String getName();

    public abstract String getVersion();

    public static Library create(String name, String version) {
        return new SimpleLibrary(name, version);
    }
}
