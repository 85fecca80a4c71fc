/*
 * Receives one result: a file name, that file's MD5 string and a ConfigSource.
 */
package app.config2;

public interface ConfigCallback {

    void onResult(String fileName, String fileMd5, ConfigSource transModel);

}
