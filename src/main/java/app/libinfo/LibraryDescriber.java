/*
 * Produces one line of text describing the libraries in use.
 */
package app.libinfo;

public interface LibraryDescriber {
    String describe();
}
