/*
 * Holds one subtitle track as SmiParser reads it from a style block: the lang from a lang: entry,
 * the name from a Name: entry, the subtitle file name, and whether it is the first, default track.
 */
package app.subtitle.parse;

public class SubtitleTrack {

    public String lang;
    public String name;
    public String fileName;
    public boolean defaultTrack;

    public String getLang() {
        return lang;
    }

    public String getFileName() {
        return fileName;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isDefaultTrack() {
        return defaultTrack;
    }

    public void setDefaultTrack(boolean defaultTrack) {
        this.defaultTrack = defaultTrack;
    }

    public String getName() {
        return name;
    }

    public void setName(String lang) {
        this.name = lang;
    }

}
