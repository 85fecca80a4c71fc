/*
 * Mutable data holder for a video's numeric id, title and hidden flag.
 */
package app.player.control.model;

public class VideoInfo2 {
    public int id;
    public String title;
    public boolean isHidden;
}
