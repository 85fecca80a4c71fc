/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.webplayer;

public class PlaceholderView {
}
