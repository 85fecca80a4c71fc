/*
 * Groups a list of TrackItem entries under one group name.
 */
package app.media.info;

import java.util.List;

public class TrackInfo {
    public String groupName;
    public List<TrackItem> tracks;
}
