/*
 * Empty configuration type; ProxyServer accepts one and uses nothing from it.
 */
package app.stream.server;

public class ProxyConfig {
}
