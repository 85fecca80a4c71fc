/*
 * Holds the settings VLog.start reads. Instances come only from VLog.create, since the constructor
 * is package-private, and each build replaces the active log configuration.
 */
package app.shared.base.common.log;

/**
 * Settings of the VLog file log; build() starts it with them.
 */
public final class VLogBuilder {

    public final String directory;
    public int maxFiles = 2;
    public long maxFileBytes = 1024 * 1024;
    public int level = PlayEvent.WARN;
    public boolean consoleEnabled = true;
    public String fileName = "vlog.log";

    VLogBuilder(String directory) {
        this.directory = directory;
    }

    public VLogBuilder setMaxFiles(int maxFiles) {
        // Values below one are raised to one: 0 or -3 give a single file that is deleted when
        // full.
        this.maxFiles = Math.max(1, maxFiles);
        return this;
    }

    public VLogBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    /**
     * Whether lines also go to logcat.
     */
    public VLogBuilder setConsoleEnabled(boolean consoleEnabled) {
        this.consoleEnabled = consoleEnabled;
        return this;
    }

    public VLogBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public void build() {
        VLog.start(this);
    }
}
