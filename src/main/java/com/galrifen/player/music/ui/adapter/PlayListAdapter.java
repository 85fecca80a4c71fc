/*
 * Binds playlist rows with a cover, a name, a song count and, when showPlayingView is set, either
 * a play button or a playing animation. convert fills in the static parts on the main thread. An
 * io task then checks whether this playlist is the playing one and contains the playing audio, and
 * posts the result to updatePlayingState. Each holder's boundItem records the playlist last bound
 * to it, so a result that arrives after the row was rebound is dropped. resetItemColors restores
 * theme colors whenever the row is not shown as playing.
 */
package com.galrifen.player.music.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.music.audio.sort.AudioDataCache;
import app.music.audio.sort.AudioListModel;
import app.util2.MediaUiUtils;
import app.util.ScreenUtils;
import app.audio.history.PlaybackStatus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnobex.feature.audio.player.views.AudioPlayingView;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.videoplayer.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import skin.support.content.res.SkinCompatResources;

public final class PlayListAdapter extends BaseQuickAdapter<Playlist, PlayListAdapter.Holder> {
   /**
    * When false, the play button is hidden, no playing check runs and rows always use theme
    * colors.
    */
   public boolean showPlayingView;
   public final AudioListModel audioRepo;

   public PlayListAdapter() {
      // Defaults to showing the playing state.
      this(true);
   }

   public PlayListAdapter(boolean showPlayingView) {
      super(R.layout.item_play_list);
      this.showPlayingView = showPlayingView;
      this.audioRepo = new AudioListModel();
   }

   /**
    * Runs a repository query, so convert calls it only from the io scheduler. It is true only when
    * a playback status exists and its id matches an audio of the playing playlist. An empty
    * playlist or a null status gives false.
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

   @Override
   public void convert(Holder helper, Playlist item) {
      if (helper == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      helper.itemView.setPaddingRelative(ScreenUtils.dp2px(this.mContext, 16.0F), ScreenUtils.dp2px(this.mContext, 8.0F), ScreenUtils.dp2px(this.mContext, 4.0F), ScreenUtils.dp2px(this.mContext, 8.0F));
      if (item == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      long id = item.getId();
      int defaultRes;
      // Ids 1, 2 and 3 get their own default art, and any other id gets the generic holder. For
      // example, id 2 shows the recent image while the cover loads or if loading fails.
      if (id == 1L) {
         defaultRes = R.drawable.img_playlist_all;
      } else if (id == 2L) {
         defaultRes = R.drawable.img_playlist_recent;
      } else if (id == 3L) {
         defaultRes = R.drawable.img_playlist_favorite;
      } else {
         defaultRes = R.drawable.img_playlist_holder;
      }

      RequestOptions options = new RequestOptions().placeholder(defaultRes).error(defaultRes).centerCrop();
      Context context = this.mContext;
      if (context == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      // Glide loads the real cover into the cover view with that fallback art and center-crop.
      Glide.with(context).load(item.getRealCover()).apply(options).into(helper.getCoverView());
      helper.getPlaylistNameView().setText(item.getName());
      TextView audioNumView = helper.getAudioNumView();
      String songs = this.mContext.getString(R.string.songs);
      // The songs string resource is used as a format pattern, with the audio count as its only
      // argument.
      String audioNum = String.format(songs, item.getAudioCount());
      audioNumView.setText(audioNum);
      helper.addOnClickListener(R.id.ivPlay);
      helper.addOnClickListener(R.id.playingView);
      // Recorded before the async check so that the main-thread post can tell whether this holder
      // still shows this playlist.
      helper.boundItem = item;
      if (!this.showPlayingView) {
         helper.setGone(R.id.ivPlay, false);
         this.resetItemColors(helper);
         return;
      }

      // Check the playing state off the main thread, then update the item on it
      Schedulers.io().scheduleDirect(() -> {
         // Both conditions must hold: the playlist id equals the playing playlist id, and the
         // playing audio is found in it. The id test runs first, so the repository query runs only
         // for the playing playlist.
         boolean hasPlaying = item.getId() == AudioDataCache.Companion.getInstance().getPlayingPlaylistId() && this.hasPlayingAudio();
         AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // This is an identity comparison, so a holder rebound to another Playlist object in
            // the meantime ignores this result.
            if (helper.boundItem == item) {
               this.updatePlayingState(hasPlaying, helper, item);
            }
         });
      });
   }

   /**
    * Reads the playback status on the main thread. With a status and hasPlaying, the play button
    * gives way to the playing animation and both texts use the accent color. Otherwise, the play
    * button is shown only when showPlayingView is set and the playlist has at least one audio, so
    * a count of 0 hides it, and the colors are reset.
    */
   public final void updatePlayingState(boolean hasPlaying, Holder helper, Playlist item) {
      PlaybackStatus status = MediaUiUtils.getAudioPlayerService().getPlaybackStatus();
      boolean showPlay = false;
      if (status != null && hasPlaying) {
         helper.setGone(R.id.ivPlay, false);
         helper.setGone(R.id.playingView, true);
         // State 1 means the audio is playing
         if (status.getState() == 1) {
            helper.getPlayingView().start();
         } else {
            helper.getPlayingView().stop();
         }

         ColorStateList nameColors = SkinCompatResources.getColorStateList(this.mContext, R.color.colorAccent);
         helper.setTextColor(R.id.tvPlaylistName, nameColors.getDefaultColor());
         ColorStateList numColors = SkinCompatResources.getColorStateList(this.mContext, R.color.colorAccent);
         helper.setTextColor(R.id.tvAudioNum, numColors.getDefaultColor());
      } else {
         if (this.showPlayingView) {
            if (item == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            if (item.getAudioCount() > 0) {
               showPlay = true;
            }
         }

         helper.setGone(R.id.ivPlay, showPlay);
         this.resetItemColors(helper);
      }

   }

   /**
    * Hides the playing animation and restores the skin's primary and dark-primary text colors. The
    * play button's visibility is left to the caller.
    */
   public final void resetItemColors(Holder helper) {
      helper.setGone(R.id.playingView, false);
      ColorStateList nameColors = SkinCompatResources.getColorStateList(this.mContext, R.color.textColorPrimary);
      helper.setTextColor(R.id.tvPlaylistName, nameColors.getDefaultColor());
      ColorStateList numColors = SkinCompatResources.getColorStateList(this.mContext, R.color.textColorPrimaryDark);
      helper.setTextColor(R.id.tvAudioNum, numColors.getDefaultColor());
   }

   @Override
   public long getItemId(int position) {
      // Ids equal positions, so they follow the slot rather than the playlist.
      return (long)position;
   }

   public static final class Holder extends BaseViewHolder {
      public final AudioPlayingView playingView;
      public ImageView ivCover;
      public TextView tvPlaylistName;
      public TextView tvAudioNum;
      /**
       * Package-private record of the playlist last bound to this holder. convert sets it, and the
       * posted callback reads it.
       */
      Playlist boundItem;

      public final AudioPlayingView getPlayingView() {
         return this.playingView;
      }

      public final ImageView getCoverView() {
         return this.ivCover;
      }

      public final TextView getAudioNumView() {
         return this.tvAudioNum;
      }

      public final TextView getPlaylistNameView() {
         return this.tvPlaylistName;
      }

      public Holder(View itemView) {
         super(itemView);
         View view = itemView.findViewById(R.id.ivCover);
         this.ivCover = (ImageView)view;
         view = itemView.findViewById(R.id.tvPlaylistName);
         this.tvPlaylistName = (TextView)view;
         view = itemView.findViewById(R.id.tvAudioNum);
         this.tvAudioNum = (TextView)view;
         this.playingView = (AudioPlayingView)itemView.findViewById(R.id.playingView);
      }
   }
}
