/*
 * Delete-button handler for the edit screen that picks and shows a confirmation dialog from the
 * fragment's edit type and current selection. With nothing selected, the click does nothing. Edit
 * types 1 and 3 open a DeleteHistoryDialog. Every other type builds a message from a formatted
 * string resource and opens a DeleteDialog wired to a VideoEditDeleteAction. Each path reads the
 * fragment's context and ends in a NullPointerException from throwNpe when it is missing.
 */
package app.home.video;

import android.content.Context;
import android.view.View;

import app.network.dialog.DeleteDialog;
import app.network.dialog.DeleteHistoryDialog;
import com.galrifen.player.mvp.presenter.VideoEditPresenter;
import com.galrifen.player.ui.fragment.VideoEditFragment;
import com.galrifen.videoplayer.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.List;

public final class VideoEditDeleteClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // A null selection counts as zero, so the click is ignored exactly as for an empty one.
        List selected = fragment.getSelectedPositions();
        int selectedCount;
        if (selected != null) {
            selectedCount = selected.size();
        } else {
            selectedCount = 0;
        }

        if (selectedCount > 0) {
            boolean isHistoryType;
            // Types 1 and 3 share the history dialog; HistoryHoldConsumer opens this screen with
            // type 1.
            if (fragment.getEditType() == 1 || fragment.getEditType() == 3) {
                isHistoryType = true;
            } else {
                isHistoryType = false;
            }

            if (isHistoryType) {
                Context context = fragment.getContext();
                if (context != null) {
                    Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                    context.getResources().getString(R.string.file_delete_title);
                    context = fragment.getContext();
                    if (context != null) {
                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        // The callback is handed this listener, and through its field the
                        // fragment; VideoEditNoopAction is the single shared instance passed as
                        // the dialog's other handler.
                        VideoEditDeleteCallback deleteCallback = new VideoEditDeleteCallback(this);
                        VideoEditNoopAction noopAction = VideoEditNoopAction.INSTANCE;
                        (new DeleteHistoryDialog(context, deleteCallback, noopAction)).show();
                        return;
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                String message;
                // Type 4, which FolderHoldConsumer uses when it opens this screen, formats
                // folder_delete_tip with the number of selected positions; for example, three
                // selected folders give an argument of 3.
                if (fragment.getEditType() == 4) {
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    Context context = fragment.getContext();
                    if (context != null) {
                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        String format = context.getResources().getString(R.string.folder_delete_tip);
                        Intrinsics.checkExpressionValueIsNotNull(format, "context!!.resources.getS…string.folder_delete_tip)");
                        Object[] args = new Object[1];
                        List selectedList = fragment.getSelectedPositions();
                        // The selection is fetched again here; a null list at this point formats
                        // as 0 rather than throwing.
                        if (selectedList != null) {
                            args[0] = Integer.valueOf(selectedList.size());
                        } else {
                            args[0] = Integer.valueOf(0);
                        }

                        // The one-element argument array is copied and spread into String.format,
                        // matching how Kotlin passes varargs.
                        message = String.format(format, Arrays.copyOf(args, args.length));
                        Intrinsics.checkExpressionValueIsNotNull(message, "java.lang.String.format(format, *args)");
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    // Every type other than 1, 3 and 4 formats file_delete_tip with a count
                    // returned by the presenter's countSelectedVideos over the selected positions,
                    // not with the selection size itself.
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    Context context = fragment.getContext();
                    if (context != null) {
                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        String format = context.getResources().getString(R.string.file_delete_tip);
                        Intrinsics.checkExpressionValueIsNotNull(format, "context!!.resources.getS…R.string.file_delete_tip)");
                        Object[] args = new Object[1];
                        VideoEditPresenter presenter = fragment.getMPresenter();
                        Integer videoCount;
                        if (presenter != null) {
                            List selectedList = fragment.getSelectedPositions();
                            if (selectedList != null) {
                                videoCount = presenter.countSelectedVideos(selectedList);
                            } else {
                                // The selection is read again here, and a null list with a
                                // presenter attached ends in a NullPointerException.
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            // With no presenter the argument is null, and String.format renders a
                            // null argument as the text null.
                            videoCount = null;
                        }

                        args[0] = videoCount;
                        message = String.format(format, Arrays.copyOf(args, args.length));
                        Intrinsics.checkExpressionValueIsNotNull(message, "java.lang.String.format(format, *args)");
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }

                // The context is read once more for the dialog, after the message has been built,
                // and must still be non-null.
                Context context = fragment.getContext();
                if (context != null) {
                    Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                    // VideoEditDeleteAction is given this listener, which carries the fragment;
                    // VideoEditEmptyAction is a single shared instance passed as the next handler,
                    // and the final constructor argument is true.
                    VideoEditDeleteAction deleteAction = new VideoEditDeleteAction(this);
                    VideoEditEmptyAction emptyAction = VideoEditEmptyAction.INSTANCE;
                    int buttonText;
                    if (isHistoryType) {
                        buttonText = R.string.delete_history;
                    } else {
                        buttonText = R.string.not_now_small;
                    }

                    (new DeleteDialog(context, message, deleteAction, emptyAction, fragment.getString(buttonText), null, true)).show();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    public VideoEditDeleteClickListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    public final VideoEditFragment fragment;
}
