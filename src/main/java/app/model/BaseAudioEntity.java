package app.model;

/**
 * Common base of the music rows (AudioInfo): the file path and title the lists, pickers and
 * selection callbacks show.
 */
public abstract class BaseAudioEntity {
    public String path;
    public String title;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
