/*
 * Binds playlists for a multi-select edit screen, reusing the regular playlist row layout. Each
 * bind loads the cover with shared placeholder options, fills in the name and song count, hides
 * the more button, shows the select mark from the playlist's selected flag and sets the padding.
 * Selection state lives on each Playlist, so the screen changes that flag and binds the row again
 * to change the mark.
 */
package com.galrifen.player.music.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

public final class PlayListEditAdapter extends BaseQuickAdapter<Playlist, PlayListEditAdapter.Holder> {
   /**
    * Built once in the constructor and applied to every cover load, with the same placeholder
    * shown while loading and on error.
    */
   public RequestOptions requestOptions;

   @Override
   public void convert(Holder helper, Playlist item) {
      Context context = this.mContext;
      if (context == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      RequestManager requestManager = Glide.with(context);
      if (item == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      // Loads getCover with a single placeholder for all playlists, with no art chosen by playlist
      // id.
      RequestBuilder<Drawable> requestBuilder = requestManager.load(item.getCover()).apply(this.requestOptions);
      if (helper == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      requestBuilder.into(helper.getCoverView());
      helper.getPlaylistNameView().setText(item.getName());
      TextView audioNumView = helper.getAudioNumView();
      String songs = this.mContext.getString(R.string.songs);
      // The songs string resource is used as a format pattern, with the audio count as its only
      // argument.
      String audioNum = String.format(songs, item.getAudioCount());
      audioNumView.setText(audioNum);
      helper.addOnClickListener(R.id.ivMore);
      // Both are set on every bind so a reused row keeps the edit layout.
      helper.getMoreView().setVisibility(View.GONE);
      helper.getSelectView().setVisibility(View.VISIBLE);
      helper.getSelectView().setSelected(item.isSelected());
      // Uses setPadding, not the relative form: left 0, top 8, right 16 and bottom 8 dp, so in
      // right-to-left layouts the 16 dp stays on the right.
      helper.itemView.setPadding(0, ScreenUtils.dp2px(this.mContext, 8.0F), ScreenUtils.dp2px(this.mContext, 16.0F), ScreenUtils.dp2px(this.mContext, 8.0F));
   }

   public PlayListEditAdapter() {
      // Shares R.layout.item_play_list with PlayListAdapter; the edit look comes only from the
      // visibility changes in convert.
      super(R.layout.item_play_list);
      this.requestOptions = new RequestOptions().placeholder(R.drawable.audio_ic_placeholder).error(R.drawable.audio_ic_placeholder);
   }

   public static final class Holder extends BaseViewHolder {
      public ImageView ivCover;
      public TextView tvPlaylistName;
      public TextView tvAudioNum;
      public ImageView ivSelect;
      public ImageView ivMore;

      public final ImageView getCoverView() {
         return this.ivCover;
      }

      public final ImageView getSelectView() {
         return this.ivSelect;
      }

      public final TextView getAudioNumView() {
         return this.tvAudioNum;
      }

      public final TextView getPlaylistNameView() {
         return this.tvPlaylistName;
      }

      public final ImageView getMoreView() {
         return this.ivMore;
      }

      /**
       * Looks up the five views once per holder, and the getters return those cached references.
       */
      public Holder(View itemView) {
         super(itemView);
         View view = itemView.findViewById(R.id.ivCover);
         this.ivCover = (ImageView)view;
         view = itemView.findViewById(R.id.tvPlaylistName);
         this.tvPlaylistName = (TextView)view;
         view = itemView.findViewById(R.id.tvAudioNum);
         this.tvAudioNum = (TextView)view;
         view = itemView.findViewById(R.id.ivSelect);
         this.ivSelect = (ImageView)view;
         view = itemView.findViewById(R.id.ivMore);
         this.ivMore = (ImageView)view;
      }
   }
}
