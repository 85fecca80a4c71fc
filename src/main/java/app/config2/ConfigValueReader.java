/*
 * Reads one configuration value as a number, a string, or an object by Class or by reflective
 * Type.
 */
package app.config2;

import java.lang.reflect.Type;

public interface ConfigValueReader {

    int getInt();

    long getLong();

    double getDouble();

    String getString();

    <T> T getObjectByClass(Class<T> cls);

    <T> T getObjectByType(Type type);
}
