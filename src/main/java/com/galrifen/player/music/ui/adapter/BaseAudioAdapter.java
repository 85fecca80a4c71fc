/*
 * Shared base for the audio list adapters. Its convert fills in the song title and the
 * artist/album line, and subclasses call it before adding their own row state. The holder type
 * parameter lets each subclass supply a BaseAudioHolder subclass with its own cached views.
 */
package com.galrifen.player.music.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

public class BaseAudioAdapter<T extends BaseAudioAdapter.BaseAudioHolder> extends BaseQuickAdapter<AudioInfo, T> {
   @Override
   public void convert(T helper, AudioInfo item) {
      if (helper != null) {
         // A null item throws NullPointerException through the Kotlin runtime instead of binding
         // an empty row.
         if (item == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         // A non-empty album gives artist-album, for example A-B. Otherwise the artist appears
         // alone, and a null artist is shown as the text null.
         String artistAndAlbum = !TextUtils.isEmpty(item.getAlbum()) ? item.getArtist() + "-" + item.getAlbum() : String.valueOf(item.getArtist());
         helper.setText(R.id.tvSongName, item.getTitle());
         helper.setText(R.id.tvArtistAndAlbum, artistAndAlbum);
      }

   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   public BaseAudioAdapter(int layoutResId) {
      super(layoutResId);
   }

   public static class BaseAudioHolder extends BaseViewHolder {
      public BaseAudioHolder(View itemView) {
         super(itemView);
      }
   }
}
