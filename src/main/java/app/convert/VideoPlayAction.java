/*
 * Captures a playback request so it can run later as a no-argument Kotlin function. invoke
 * forwards the stored position, context, list and skin name to VideoPlayHelper.playFromList and
 * returns Unit. VideoPlayHelper.playVideo builds one and hands it to
 * MainActivity.showVideoThumbnailAnim.
 */
package app.convert;

import android.content.Context;

import com.galrifen.player.bean.ui.UIVideoInfo;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ArrayList;

public final class VideoPlayAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public final Context $context;
    public final int $position;
    public final ArrayList $uiVideoInfoList;
    public final UIVideoInfo $videoInfo;
    public final String $videoPlaySkinName;

    public VideoPlayAction(UIVideoInfo uIVideoInfo, Context context, int i, ArrayList arrayList, String str) {
        // Arity 0 matches Function0, since the action takes no arguments.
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
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        VideoPlayHelper.playFromList(VideoPlayHelper.INSTANCE, this.$position, this.$context, this.$uiVideoInfoList, this.$videoPlaySkinName);
    }
}
