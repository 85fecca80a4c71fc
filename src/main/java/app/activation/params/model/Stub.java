/*
 * Empty class with no fields or methods.
 */
package app.activation.params.model;

public class Stub {
}
