/*
 * Binds audio rows for a picker that adds songs to a list. The base class fills in the text, and
 * each row shows either an add button or an already-added label, depending on whether an audio
 * with the same id is in selectedAudios. Both views forward clicks to the adapter's child click
 * listener, and the screen can swap the selection list through setSelectedAudios.
 */
package com.galrifen.player.music.ui.adapter;

import app.util.ScreenUtils;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectAudioAdapter extends BaseAudioAdapter<BaseAudioAdapter.BaseAudioHolder> {
   /**
    * May be null, which makes every row show the add button.
    */
   public ArrayList<AudioInfo> selectedAudios;

   @Override
   public void convert(BaseAudioAdapter.BaseAudioHolder helper, AudioInfo item) {
      super.convert(helper, item);
      if (helper != null) {
         // Padding is left 0, top 8, right 16 and bottom 8 dp, set without the relative form.
         helper.itemView.setPadding(0, ScreenUtils.dp2px(this.mContext, 8.0F), ScreenUtils.dp2px(this.mContext, 16.0F), ScreenUtils.dp2px(this.mContext, 8.0F));
         // The order text is the position plus one, so the first row shows 1.
         helper.setText(R.id.tvOrder, String.valueOf(helper.getAdapterPosition() + 1));
         boolean containsItem = false;
         if (this.selectedAudios != null) {
            ArrayList<AudioInfo> list = this.selectedAudios;
            if (list == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            // A linear search by id rather than by object identity, so a different AudioInfo
            // instance with the same id counts as added. The search stops at the first match.
            Iterator<AudioInfo> iterator = list.iterator();

            while(iterator.hasNext()) {
               AudioInfo it = iterator.next();
               if (it.getId() == item.getId()) {
                  containsItem = true;
                  break;
               }
            }
         }

         // true shows a view, so an added audio shows the label and hides the add button, and the
         // reverse holds otherwise.
         if (containsItem) {
            helper.setGone(R.id.ivAdd, false);
            helper.setGone(R.id.tvHaveAdded, true);
         } else {
            helper.setGone(R.id.ivAdd, true);
            helper.setGone(R.id.tvHaveAdded, false);
         }

         helper.addOnClickListener(R.id.ivAdd);
         helper.addOnClickListener(R.id.tvHaveAdded);
      }

   }

   /**
    * Only replaces the reference; rows already on screen keep their state until they are bound
    * again.
    */
   public final void setSelectedAudios(ArrayList<AudioInfo> selectedAudios) {
      this.selectedAudios = selectedAudios;
   }

   public SelectAudioAdapter(ArrayList<AudioInfo> selectedAudios) {
      super(R.layout.item_audio_select);
      this.selectedAudios = selectedAudios;
   }
}
