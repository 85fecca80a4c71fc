/*
 * Rx consumer that finishes the favorites click begun in DrawerItemClickListener once the favorite
 * list has been converted and delivered. It opens the common video list screen titled with the
 * favorite string, queues the settingBackInterstitial ad task and closes the drawer. The
 * destination receives only the arguments built here, not the emitted list.
 */
package app.ui.animation;

import app.ads2.AdPlacements;
import app.util2.DownloadTaskManager;
import app.util2.MediaUiUtils;

import androidx.navigation.NavController;

import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.ui.fragment.CommonVideoListFragment;
import com.galrifen.videoplayer.R;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FavoriteVideoListConsumer<T> implements Consumer<List<UIVideoInfo>> {
    public final DrawerItemClickListener listener;

    @Override
    public final void accept(List<UIVideoInfo> uiVideoInfoList) {
        NavController navController = listener.activity.getNavigationController();
        if (navController != null) {
            CommonVideoListFragment.Companion companion = CommonVideoListFragment.Companion;
            String string = listener.activity.getResources().getString(R.string.favorite);
            Intrinsics.checkExpressionValueIsNotNull(string, "resources.getString(R.string.favorite)");
            MediaUiUtils.navigateSafe(navController, R.id.action_video_list_fragment, companion.buildArguments(1, string, 3, false));
        }
        // The ad task and the drawer toggle still run when there is no NavController and
        // navigation was skipped.
        DownloadTaskManager.addTask(AdPlacements.settingBackInterstitial);
        listener.activity.toggleDrawer();
    }

    public FavoriteVideoListConsumer(DrawerItemClickListener drawerItemClickListener) {
        this.listener = drawerItemClickListener;
    }
}
