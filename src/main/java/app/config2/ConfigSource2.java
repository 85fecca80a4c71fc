/*
 * Supplies a source string; ConfigSetting falls back to ConfigSignatureProvider for it.
 */
package app.config2;

public interface ConfigSource2 {
    String getSource();
}
