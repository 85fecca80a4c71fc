/*
 * Message view that receives a list of UIVideoInfo to display through showVideos.
 */
package app.contract.api;

import app.contract.MessageView;

import com.galrifen.player.bean.ui.UIVideoInfo;

import java.util.List;

/**
 * Base interface for videolist view.
 */
public interface VideoListView extends MessageView{
   void showVideos( List<UIVideoInfo> videos);
}
