package app.subtitle.parse;

import java.util.HashMap;
import java.util.List;

/**
 * 1. The `SubtitleDocument` class is used to represent a subtitle document with tracks and cues organized by language.
 */
public class SubtitleDocument implements CaptionData {

    public List<SubtitleTrack> tracks;
    public String title;
    /**
     * Keyed by the lang value from the style block, with each list in file order. It stays null
     * until set.
     */
    public HashMap<String, List<Cue>> cuesByLanguage;

    public SubtitleDocument() {
    }

    public HashMap<String, List<Cue>> getCuesByLanguage() {
        return cuesByLanguage;
    }

    public List<SubtitleTrack> getTracks() {
        return tracks;
    }

    public void setCuesByLanguage(HashMap<String, List<Cue>> val) {
        cuesByLanguage = val;
    }

    public void setTracks(List<SubtitleTrack> tracks) {
        this.tracks = tracks;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
