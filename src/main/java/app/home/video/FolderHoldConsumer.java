/*
 * RxJava consumer for a loaded folder list. When the list arrives, it opens the edit screen
 * through the fragment's navigation controller. It passes the folders, edit type 4, the held
 * position and the folder_tab source. It then records a hold_folder page action in statistics,
 * after the navigation call.
 */
package app.home.video;

import app.util2.MediaUiUtils;
import app.util2.StatisticsTracker;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavController;
import com.galrifen.player.bean.ui.UIFolder;
import com.galrifen.player.ui.fragment.FolderListFragment;
import com.galrifen.player.ui.fragment.VideoEditFragment;
import com.galrifen.videoplayer.R;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FolderHoldConsumer<T> implements Consumer<List<UIFolder>> {
    @Override
    public final void accept(List<UIFolder> list) {
        NavController navController = NavHostFragment.findNavController(this.fragment);
        VideoEditFragment.Companion editArgs = VideoEditFragment.Companion;
        // The list must not be null; the Kotlin check throws before any navigation or tracking
        // happens.
        Intrinsics.checkExpressionValueIsNotNull(list, "it");
        MediaUiUtils.navigateSafe(navController, R.id.action_edit_fragment, editArgs.createArguments(list, 4, this.position, "folder_tab"));
        StatisticsTracker.getInstance().trackPageAction("video_list_action", "folder_tab", "hold_folder");
    }

    public FolderHoldConsumer(FolderListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public final FolderListFragment fragment;
    public final int position;
}
