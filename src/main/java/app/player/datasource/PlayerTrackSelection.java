/*
 * Reports audio track information from an ExoPlayer and its DefaultTrackSelector through the
 * TrackInfoProvider interface, and switches the audio track. Both getTrackInfo and hasCache find
 * the audio renderer with findRendererIndex and walk its track groups in order. getTrackInfo
 * builds a TrackItem list with readable language names, while hasCache looks up a track by format
 * id and installs it as a selection override. Both read the selector's current mapped track info,
 * so they return null or false until tracks are mapped.
 */
package app.player.datasource;

import android.text.TextUtils;

import app.media.info.TrackInfo;
import app.media.info.TrackItem;
import app.player2.TrackInfoProvider;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlayerTrackSelection implements TrackInfoProvider {

    public SimpleExoPlayer mPlayer;
    public DefaultTrackSelector trackSelector;

    public PlayerTrackSelection(SimpleExoPlayer player,
                                DefaultTrackSelector trackSelector) {
        mPlayer = player;
        this.trackSelector = trackSelector;
    }

    /**
     * Always returns true, whatever state the player is in.
     */
    @Override
    public boolean isPrepared() {
        return true;
    }

    @Override
    public TrackInfo getTrackInfo() {
        // getTrackInfo returns null if either the player or the track selector is null.
        if (mPlayer == null || trackSelector == null) {
            return null;
        }
        // This stays null until the selector has mapped tracks for the current media.
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo == null) {
            return null;
        }
        // Only tracks of the first audio renderer are listed, and when there is no audio renderer,
        // no TrackInfo is built.
        int rendererIndex = findRendererIndex();
        if (rendererIndex == -1) {
            return null;
        }

        // selectedTrackId is the id of the first non-null selection whose sample MIME type is
        // audio. Without one, no TrackInfo is returned.
        TrackSelectionArray trackSelectionArray = mPlayer.getCurrentTrackSelections();
        String selectedTrackId = null;
        for (int i = 0; i < trackSelectionArray.length; i++) {
            TrackSelection selection = trackSelectionArray.get(i);
            if (!(selection instanceof ExoTrackSelection)) {
                continue;
            }
            Format format = ((ExoTrackSelection) selection).getSelectedFormat();
            if (MimeTypes.isAudio(format.sampleMimeType)) {
                selectedTrackId = format.id;
                break;
            }
        }

        // This check catches both a missing audio selection and a selection whose format id is
        // null or empty.
        if (TextUtils.isEmpty(selectedTrackId)) {
            return null;
        }

        // Every track of every group in the audio renderer becomes a TrackItem, in group order and
        // then track order; for example, groups of two tracks and one track give three items.
        TrackInfo player2Info = new TrackInfo();
        List<TrackItem> list = new ArrayList<>();

        TrackGroupArray trackGroupArray = trackInfo.getTrackGroups(rendererIndex);
        for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
            TrackGroup group = trackGroupArray.get(groupIndex);
            for (int trackIndex = 0; trackIndex < group.length; ++trackIndex) {
                Format format = group.getFormat(trackIndex);

                TrackItem pItem = new TrackItem();
                pItem.id = format.id;
                pItem.mimeType = format.sampleMimeType;
                // A missing or undetermined language becomes an empty string.
                pItem.language = getLanguageName(format.language);
                // selected comes from the track support, apart from selectedTrackId, so the two can
                // disagree.
                pItem.selected = trackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex) == 4;

                // groupName receives the selected track's id, and this method leaves it unset when
                // that id matches no listed format.
                if (selectedTrackId.equals(format.id)) {
                    player2Info.groupName = format.id;
                }

                list.add(pItem);
            }
        }
        player2Info.tracks = list;
        return player2Info;
    }

    /**
     * Returns the first renderer with at least one track whose type is 1, or -1 when mapped
     * info is missing or none matches.
     */
    public int findRendererIndex() {
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo == null) {
            return -1;
        }
        for (int i = 0; i < trackInfo.getRendererCount(); i++) {
            // Ignore renderers with no tracks.
            if (trackInfo.getTrackGroups(i).length == 0) {
                continue;
            }
            // 1: audio renderer
            if (mPlayer.getRendererType(i) == 1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds the audio track whose format id equals targetStr and makes the selector use it through
     * a selection override. It returns true once the override is set, and false when targetStr is
     * empty, when there is no mapped info or audio renderer, or when no track matches.
     */
    @Override
    public boolean hasCache(String targetStr) {
        if (TextUtils.isEmpty(targetStr) || trackSelector == null) {
            return false;
        }
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo == null) {
            return false;
        }
        int rendererIndex = findRendererIndex();
        if (rendererIndex == -1) {
            return false;
        }

        TrackGroupArray trackGroupArray = trackInfo.getTrackGroups(rendererIndex);
        SelectionOverride selectionOverride = null;
        // The first match in group order and then track order wins, so a duplicate id at a later
        // position is never used.
        for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
            TrackGroup group = trackGroupArray.get(groupIndex);
            for (int trackIndex = 0; trackIndex < group.length; ++trackIndex) {
                Format format = group.getFormat(trackIndex);
                if (targetStr.equals(format.id)) {
                    selectionOverride = new SelectionOverride(groupIndex, trackIndex);
                    // This break leaves only the track loop, and the check below ends the group
                    // loop as well.
                    break;
                }
            }
            if (selectionOverride != null) {
                break;
            }
        }
        if (selectionOverride == null) {
            return false;
        }
        // Building on the current parameters keeps the other settings. The override replaces any
        // earlier override for this renderer and group array, and setParameters makes the selector
        // select tracks again.
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        builder.setSelectionOverride(rendererIndex, trackGroupArray, selectionOverride);
        trackSelector.setParameters(builder);
        return true;
    }

    /**
     * Turns a language code into its display name in the device's default locale, for example fr
     * into French under an English default. Null, empty or und gives an empty string.
     */
    public String getLanguageName(String lang) {
        if (TextUtils.isEmpty(lang) || "und".equals(lang)) {
            return "";
        }
        Locale locale;
        // From API 21 the code is parsed as a BCP 47 tag, so pt-BR gives Portuguese, while the
        // older constructor takes the whole string as a language.
        if (Util.SDK_INT >= 21) {
            locale = Locale.forLanguageTag(lang);
        } else {
            locale = new Locale(lang);
        }
        return locale.getDisplayLanguage();
    }

}
