/*
 * Holds logging settings: a callback, a key set, the upload host and path, async and debug flags,
 * batch size and timeout. Instances come from the nested Builder, which starts from defaults and
 * copies each field into a new config in build. The config's fields stay public, so later writes
 * change it directly.
 */
package app.log.api;

import java.util.Set;

public class LogConfig {

    public LogCallback callback;
    
    public Set<String> keys;
    
    public String host;
    
    public String path;

    public boolean async;

    public int batchSize;

    public int timeoutMs;

    public boolean enableDebug;

    public LogCallback getCallback() {
        return callback;
    }

    public boolean isEnableDebug() {
        return enableDebug;
    }

    public Set<String> getKeys() {
        return keys;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public boolean isAsync() {
        return async;
    }

    /**
     * Defaults are synchronous, debug off, batches of 10 and a 3000 ms timeout. Callback and keys
     * have no setter and stay null unless assigned through the public fields.
     */
    public static class Builder {
        
        public LogCallback callback;

        public Set<String> keys;

        public String host = "http://203.0.113.10:8009";

        public String path = "/api/app_log/addlogs";

        public boolean async = false;

        public boolean enableDebug = false;

        public int batchSize = 10;

        public int timeoutMs = 3000;

        public Builder setHost(String p) {
            host = p;
            return this;
        }

        public Builder setPath(String p) {
            path = p;
            return this;
        }

        public Builder setAsync(boolean p) {
            async = p;
            return this;
        }

        public Builder setEnableDebug(boolean p) {
            enableDebug = p;
            return this;
        }

        /**
         * Each call returns a fresh config, but the key set and callback are shared by reference,
         * not copied.
         */
        public LogConfig build() {
            LogConfig config = new LogConfig();
            StringBuilder url = new StringBuilder(host).append(path);
            config.host = host;
            config.path = path;
            config.async = async;
            config.enableDebug = enableDebug;
            config.batchSize = batchSize;
            config.timeoutMs = timeoutMs;
            config.keys = keys;
            config.callback = callback;
            return config;
        }
    }

}
