/*
 * Mutable data holder for a track's language, default flag and id.
 */
package app.player.control.model;

public class TrackInfo {
    public String language;
    public boolean isDefault;
    public String id;
}
