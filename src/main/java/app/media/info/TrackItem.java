/*
 * Mutable holder for one track's id, language, MIME type and selection.
 */
package app.media.info;

public class TrackItem {
    public String id;
    public String language;
    public String mimeType;
    public boolean selected;
}
