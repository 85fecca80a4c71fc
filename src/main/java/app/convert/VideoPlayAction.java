package app.convert;

import android.content.Context;

import com.galrifen.player.bean.ui.UIVideoInfo;

import g.f.b.l_2;
import g.p;

import java.util.ArrayList;

/**
 * Captures a play request with all its arguments. It is handed to
 * MainActivity.showVideoThumbnailAnim, which decides when it runs.
 */
public final class VideoPlayAction extends l_2 implements g.f.a.a_2 {
    public final Context $context;
    public final int $position;
    public final ArrayList $uiVideoInfoList;
    public final UIVideoInfo $videoInfo;
    public final String $videoPlaySkinName;

    public VideoPlayAction(UIVideoInfo uIVideoInfo, Context context, int i, ArrayList arrayList, String str) {
        super(0);
        this.$videoInfo = uIVideoInfo;
        this.$context = context;
        this.$position = i;
        this.$uiVideoInfoList = arrayList;
        this.$videoPlaySkinName = str;
    }

    @Override
    public Object invoke() {
        invoke_2();
        return p.INSTANCE;
    }

    public final void invoke_2() {
        // Uses the list copied in playVideo, so later changes to the caller's list cannot shift
        // the position.
        VideoPlayHelper.playFromList(VideoPlayHelper.INSTANCE, this.$position, this.$context, this.$uiVideoInfoList, this.$videoPlaySkinName);
    }
}
