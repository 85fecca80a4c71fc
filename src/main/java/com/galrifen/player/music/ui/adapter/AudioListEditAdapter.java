/*
 * Binds the rows of an editable, draggable audio list. Each row shows the title and the
 * artist/album text in theme colors, a selection mark taken from the audio's selected flag, and a
 * move handle. The handle is visible only while dragging is enabled in the
 * BaseItemDraggableAdapter base, and clicks on it reach the adapter's child click listener.
 */
package com.galrifen.player.music.ui.adapter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.util.ScreenUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.videoplayer.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import skin.support.content.res.SkinCompatResources;

public final class AudioListEditAdapter extends BaseItemDraggableAdapter<AudioInfo, AudioListEditAdapter.Holder> {
   @Override
   @SuppressLint("CheckResult")
   public void convert(Holder helper, AudioInfo item) {
      if (helper != null) {
         // Start padding is 0 here, with top 8, end 4 and bottom 8 dp.
         helper.itemView.setPaddingRelative(0, ScreenUtils.dp2px(this.mContext, 8.0F), ScreenUtils.dp2px(this.mContext, 4.0F), ScreenUtils.dp2px(this.mContext, 8.0F));
         if (item == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         helper.setText(R.id.tvSongName, item.getTitle());
         // Artist and album are joined with a hyphen only when the album is non-empty. Artist A
         // and album B give A-B, while an empty album gives just A.
         String artistAndAlbum = !TextUtils.isEmpty(item.getAlbum()) ? item.getArtist() + "-" + item.getAlbum() : String.valueOf(item.getArtist());
         helper.setText(R.id.tvArtistAndAlbum, artistAndAlbum);
         ColorStateList titleSelectColorStateList = SkinCompatResources.getColorStateList(this.mContext, R.color.textColorPrimary);
         helper.setTextColor(R.id.tvSongName, titleSelectColorStateList.getDefaultColor());
         ColorStateList infoColorStateList = SkinCompatResources.getColorStateList(this.mContext, R.color.textColorPrimaryDark);
         helper.setTextColor(R.id.tvArtistAndAlbum, infoColorStateList.getDefaultColor());
         helper.addOnClickListener(R.id.ivMove);
         // Selection is read from the item on each bind, so changing the mark needs the item flag
         // changed and the row bound again.
         helper.getSelectView().setSelected(item.isSelected());
         // itemDragEnabled comes from the draggable base; true shows the handle and false removes
         // it from the layout.
         helper.setGone(R.id.ivMove, this.itemDragEnabled);
      }

   }

   @Override
   public long getItemId(int position) {
      // Ids equal positions, so a dragged item's id changes with its slot.
      return (long)position;
   }

   public AudioListEditAdapter(List<AudioInfo> list) {
      super(R.layout.item_audio_list_edit, list);
   }

   public static final class Holder extends BaseAudioAdapter.BaseAudioHolder {
      public ImageView ivSelect;

      public Holder(View itemView) {
         super(itemView);
         View view = itemView.findViewById(R.id.ivSelect);
         // Cached so that convert can set the selected state without a lookup on each bind.
         this.ivSelect = (ImageView)view;
      }

      public final ImageView getSelectView() {
         return this.ivSelect;
      }
   }
}
