/*
 * Binds the audio rows of a playlist screen. The base class fills in the title and the
 * artist/album text, and then convert adds padding, a 1-based order number and a click on the more
 * button. After that, bindPlayingState decides whether the row is the audio now playing. A playing
 * row gets the animated playing view and accent colors through updateHolderPlaying, and any other
 * row goes back to theme colors through resetItemColors. When the check needs the contents of the
 * playing playlist, it runs on an io thread and posts its UI work to the main thread. Each
 * itemView tag under R.id.playingView records the audio last bound to that row, so late results
 * for a recycled row are dropped.
 */
package com.galrifen.player.music.ui.adapter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.View;

import app.music.audio.sort.AudioDataCache;
import app.music.audio.sort.AudioListModel;
import app.util2.MediaUiUtils;
import app.util.ScreenUtils;
import app.audio.history.PlaybackStatus;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnobex.feature.audio.player.views.AudioPlayingView;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.videoplayer.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import skin.support.content.res.SkinCompatResources;

public final class AudioListAdapter extends BaseAudioAdapter<AudioListAdapter.Holder> {
   /**
    * When true, a row that matches the playing audio is highlighted only if this list is the
    * playing playlist, or, for playlist 1, if the playing playlist contains that audio. When
    * false, a matching audio id alone is enough.
    */
   public final boolean highlightPlaying;
   /**
    * Repository that hasPlayingAudio uses to load the playing playlist's audio. Each adapter
    * builds its own.
    */
   public final AudioListModel audioRepo;
   public final long playlistId;

   public AudioListAdapter(long playlistId, boolean highlightPlaying) {
      super(R.layout.item_audio_list);
      this.playlistId = playlistId;
      this.highlightPlaying = highlightPlaying;
      this.audioRepo = new AudioListModel();
   }

   @Override
   @SuppressLint("CheckResult")
   public void convert(Holder helper, AudioInfo item) {
      super.convert(helper, item);
      if (helper != null) {
         // Padding in dp is start 12, top 8, end 4 and bottom 8, converted to pixels for this
         // context.
         helper.itemView.setPaddingRelative(ScreenUtils.dp2px(this.mContext, 12.0F), ScreenUtils.dp2px(this.mContext, 8.0F), ScreenUtils.dp2px(this.mContext, 4.0F), ScreenUtils.dp2px(this.mContext, 8.0F));
         // The order text is the position plus one, so the first row shows 1. A holder with no
         // adapter position (-1) would show 0.
         helper.setText(R.id.tvOrder, String.valueOf(helper.getAdapterPosition() + 1));
         helper.addOnClickListener(R.id.ivMore);
         if (item == null) {
            Intrinsics.throwNpe();
            throw null;
         } else {
            this.bindPlayingState(item, helper);
         }
      }
   }

   /**
    * A row counts as playing only when the service reports a status whose id equals this audio's
    * id. For example, with highlightPlaying true, list 5 and playing list 5, the row is updated at
    * once. With list 1 and playing list 7, the membership check runs off the main thread.
    */
   public final void bindPlayingState(AudioInfo item, Holder helper) {
      // The tag is set before any async work so that the callbacks below can compare it with the
      // audio they were started for.
      helper.itemView.setTag(R.id.playingView, item);
      PlaybackStatus playbackStatus = MediaUiUtils.getAudioPlayerService().getPlaybackStatus();
      long playingPlaylistId = AudioDataCache.Companion.getInstance().getPlayingPlaylistId();
      if (playbackStatus != null && item.getId() == playbackStatus.getId()) {
         long playlistId = this.playlistId;
         if (playlistId != playingPlaylistId && this.highlightPlaying) {
            // Playlist 1 holds all songs: check off the main thread whether the playing audio is in the playing list
            if (playlistId == 1L) {
               Schedulers.io().scheduleDirect(() -> {
                  if (this.hasPlayingAudio()) {
                     this.updateHolderPlaying(helper, playbackStatus);
                  } else {
                     // The reset is posted to the main thread and applied only if the row is still
                     // bound to the same AudioInfo object, because the holder may have been
                     // recycled while the query ran.
                     AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if (helper.itemView.getTag(R.id.playingView) == item) {
                           this.resetItemColors(helper);
                        }
                     });
                  }
               });
            }
         } else {
            this.updateHolderPlaying(helper, playbackStatus);
         }
      } else {
         this.resetItemColors(helper);
      }

   }

   /**
    * Posts every view change to the main thread, so it may be called from the io thread above. The
    * update is skipped when the tag holds an audio with a different id; a null or non-AudioInfo
    * tag does not stop it.
    */
   public final void updateHolderPlaying(Holder helper, PlaybackStatus playbackStatus) {
      AndroidSchedulers.mainThread().scheduleDirect(() -> {
         Object bound = helper.itemView.getTag(R.id.playingView);
         if (bound instanceof AudioInfo && ((AudioInfo) bound).getId() != playbackStatus.getId()) {
            return;
         }
         // The second argument of setGone is visibility, so the playing animation is shown and the
         // order number is hidden.
         helper.setGone(R.id.playingView, true);
         helper.setGone(R.id.tvOrder, false);
         // State 1 means the audio is playing
         if (playbackStatus.getState() == 1) {
            helper.getPlayingView().start();
         } else {
            helper.getPlayingView().stop();
         }
         // Colors come from the current skin through SkinCompatResources, and the default color of
         // the accent state list is applied to all three texts.
         ColorStateList accentColors = SkinCompatResources.getColorStateList(this.mContext, R.color.colorAccent);
         helper.setTextColor(R.id.tvSongName, accentColors.getDefaultColor());
         helper.setTextColor(R.id.tvArtistAndAlbum, accentColors.getDefaultColor());
         helper.setTextColor(R.id.tvOrder, accentColors.getDefaultColor());
      });
   }

   /**
    * Undoes updateHolderPlaying by hiding the playing view, showing the order number again and
    * restoring the theme text colors. Callers here run it from convert or from a main-thread post.
    */
   public final void resetItemColors(BaseViewHolder helper) {
      helper.setGone(R.id.playingView, false);
      helper.setGone(R.id.tvOrder, true);
      ColorStateList titleColors = SkinCompatResources.getColorStateList(this.mContext, R.color.textColorPrimary);
      helper.setTextColor(R.id.tvSongName, titleColors.getDefaultColor());
      ColorStateList infoColors = SkinCompatResources.getColorStateList(this.mContext, R.color.textColorPrimaryDark);
      helper.setTextColor(R.id.tvArtistAndAlbum, infoColors.getDefaultColor());
      ColorStateList orderColors = SkinCompatResources.getColorStateList(this.mContext, R.color.textColorPrimaryDark);
      helper.setTextColor(R.id.tvOrder, orderColors.getDefaultColor());
   }

   @Override
   public long getItemId(int position) {
      // The row position serves as the item id, so an id follows the slot rather than the audio.
      return (long)position;
   }

   /**
    * Runs a repository query, which is why bindPlayingState calls it from the io scheduler. It
    * returns true only when a playback status exists and its id matches an audio in the playing
    * playlist. An empty list or a null status gives false.
    */
   public final boolean hasPlayingAudio() {
      long playlistId = AudioDataCache.Companion.getInstance().getPlayingPlaylistId();
      List<AudioInfo> playingList = this.audioRepo.queryPlaylistAudio(playlistId);
      PlaybackStatus status = MediaUiUtils.getAudioPlayerService().getPlaybackStatus();
      if (status != null) {
         for (AudioInfo audioInfo : playingList) {
            if (status.getId() == audioInfo.getId()) {
               return true;
            }
         }
      }

      return false;
   }

   public static final class Holder extends BaseAudioAdapter.BaseAudioHolder {
      public final AudioPlayingView playingView;

      public Holder(View itemView) {
         super(itemView);
         // Caches the playing-animation view so that updateHolderPlaying can start or stop it
         // without a lookup.
         this.playingView = (AudioPlayingView)itemView.findViewById(R.id.playingView);
      }

      public final AudioPlayingView getPlayingView() {
         return this.playingView;
      }
   }
}
