package app.player.datasource;

import android.text.TextUtils;

import app.media.info.TrackInfo;
import app.media.info.TrackItem;
import app.player2.TrackInfoProvider;

import c.c.b.b.H;
import c.c.b.b.m.h_2;
import c.c.b.b.m.i_2;
import c.c.b.b.m.j_2;
import c.c.b.b.o.G;
import c.c.b.b.o.r;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Exposes the tracks of the renderer found by findRendererIndex as TrackInfo, and selects one by
 * id through a selection override.
 */
public class PlayerTrackSelection implements TrackInfoProvider {

    public H mPlayer;
    public DefaultTrackSelector trackSelector;

    public PlayerTrackSelection(H player,
                                DefaultTrackSelector trackSelector) {
        mPlayer = player;
        this.trackSelector = trackSelector;
    }

    @Override
    public boolean isPrepared() {
        // Always true; callers must still handle null from getTrackInfo.
        return true;
    }

    @Override
    public TrackInfo getTrackInfo() {
        if (mPlayer == null || trackSelector == null) {
            return null;
        }
        h_2.a_2 trackInfo = trackSelector.DT();
        if (trackInfo == null) {
            return null;
        }
        int rendererIndex = findRendererIndex();
        if (rendererIndex == -1) {
            return null;
        }

        // selectedTrackId is the id of the first non-null selection whose format's HYa passes
        // r.Kc. Without one, no TrackInfo is returned.
        j_2 trackSelectionArray = mPlayer.VN();
        String selectedTrackId = null;
        for (int i = 0; i < trackSelectionArray.length; i++) {
            i_2 selection = trackSelectionArray.get(i);
            if (selection == null) {
                continue;
            }
            Format format = selection.kl();
            if (r.Kc(format.HYa)) {
                selectedTrackId = format.id;
                break;
            }
        }

        if (TextUtils.isEmpty(selectedTrackId)) {
            return null;
        }

        TrackInfo player2Info = new TrackInfo();
        List<TrackItem> list = new ArrayList<>();

        TrackGroupArray trackGroupArray = trackInfo.wi(rendererIndex);
        // Every track of every group is listed, not only the selected one.
        for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
            TrackGroup group = trackGroupArray.get(groupIndex);
            for (int trackIndex = 0; trackIndex < group.length; ++trackIndex) {
                Format format = group.p(trackIndex);

                TrackItem pItem = new TrackItem();
                pItem.id = format.id;
                pItem.mimeType = format.HYa;
                pItem.language = getLanguageName(format.language);
                // selected comes from E, apart from selectedTrackId, so the two can disagree.
                pItem.selected = trackInfo.E(rendererIndex, groupIndex, trackIndex) == 4;

                // groupName holds a track id. It is set only if the selected id appears in this
                // renderer's groups; otherwise it stays unset.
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
     * Returns the first renderer with at least one track whose sg value is 1, or -1 when mapped
     * info is missing or none matches.
     */
    public int findRendererIndex() {
        h_2.a_2 trackInfo = trackSelector.DT();
        if (trackInfo == null) {
            return -1;
        }
        for (int i = 0; i < trackInfo.AT(); i++) {
            // Ignore renderers with no tracks.
            if (trackInfo.wi(i).length == 0) {
                continue;
            }
            // 1: audio renderer
            if (mPlayer.sg(i) == 1) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean hasCache(String targetStr) {
        if (TextUtils.isEmpty(targetStr) || trackSelector == null) {
            return false;
        }
        h_2.a_2 trackInfo = trackSelector.DT();
        if (trackInfo == null) {
            return false;
        }
        int rendererIndex = findRendererIndex();
        if (rendererIndex == -1) {
            return false;
        }

        TrackGroupArray trackGroupArray = trackInfo.wi(rendererIndex);
        SelectionOverride selectionOverride = null;
        for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
            TrackGroup group = trackGroupArray.get(groupIndex);
            for (int trackIndex = 0; trackIndex < group.length; ++trackIndex) {
                Format format = group.p(trackIndex);
                if (targetStr.equals(format.id)) {
                    selectionOverride = new SelectionOverride(groupIndex, trackIndex);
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
        // Existing parameters are rebuilt with the override for this renderer's groups, then set
        // back on the selector.
        DefaultTrackSelector.c_2 builder = trackSelector.ET();
        builder.a(rendererIndex, trackGroupArray, selectionOverride);
        trackSelector.a(builder);
        return true;
    }

    public String getLanguageName(String lang) {
        // "und" is the ISO 639 code for an undetermined language. Both it and an empty tag yield
        // an empty name.
        if (TextUtils.isEmpty(lang) || "und".equals(lang)) {
            return "";
        }
        Locale locale;
        // forLanguageTag parses BCP 47 tags such as en-US into language and region. The older
        // constructor takes the whole string as the language.
        if (G.SDK_INT >= 21) {
            locale = Locale.forLanguageTag(lang);
        } else {
            locale = new Locale(lang);
        }
        // The name is given in the device's default locale, so fr gives French on an English
        // device.
        return locale.getDisplayLanguage();
    }

}
