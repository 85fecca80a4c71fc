/*
 * Empty class with no fields or methods.
 */
package app.network.netlog;

public class NetLogMarker {}
