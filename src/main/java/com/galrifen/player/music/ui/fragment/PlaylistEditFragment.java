/*
 * Edits one playlist's name, description and cover, then saves it through the presenter and
 * records which fields changed. initView adds a save button to the toolbar, reads the playlist id
 * from the arguments built by PlaylistEditFactory and asks the presenter to load it;
 * updatePlaylist then fills the screen and remembers the original values. A picked image or a new
 * title comes back through onActivityResult and is written into the view or the playlist object.
 * Pressing save copies the screen into the playlist, sends it to the presenter and reports a
 * change code built by comparing against the remembered originals.
 */
package com.galrifen.player.music.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.music.audio.check.PlaylistUpdateView;
import app.music.ui.listeners.DescFocusRunnable;
import app.music.ui.listeners.EditCoverClickListener;
import app.music.ui.listeners.PlaylistTitleClickListener;
import app.util2.KeyboardUtils;
import app.util2.StatisticsTracker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.galrifen.player.R.id;
import com.galrifen.player.base.BaseTitleMvpFragment;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.mvp.presenter.PlaylistEditPresenter;
import com.galrifen.videoplayer.R;

import java.util.HashMap;
import java.util.Objects;

public final class PlaylistEditFragment extends BaseTitleMvpFragment<PlaylistEditPresenter>
        implements PlaylistUpdateView {

    /**
     * Builds the argument bundle this fragment expects under the playlist_id key.
     */
    public static final PlaylistEditFactory Companion = new PlaylistEditFactory();

    public HashMap viewCache;

    /**
     * Null until the presenter delivers the playlist; saveChanges and the cover branch check for
     * that.
     */
    public Playlist playlist;
    /**
     * Snapshots taken in updatePlaylist; saveChanges compares against them to work out what
     * changed.
     */
    public String originalName = "";
    public String originalCover = "";
    public String originalDescription = "";

    public TextView tvDone;

    /**
     * Shared by every cover load so placeholder, error image and crop stay the same whether the
     * image comes from the stored playlist or a fresh pick.
     */
    public final RequestOptions coverOptions =
            new RequestOptions()
                    .placeholder(R.drawable.img_playlist_holder)
                    .error(R.drawable.img_playlist_holder)
                    .centerCrop();

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);

        StatisticsTracker.getInstance().putTrackValue("page_view",
                "page", "playlist_edit");

        // Must run before any toolbar click, because onItemClick2 dereferences tvDone.
        setupDoneButton();

        // Bundle.getLong yields 0 when the key is absent; getArguments() is not checked and must
        // be set.
        long playlistId = getArguments().getLong("playlist_id");
        PlaylistEditPresenter mPresenter = getMPresenter();
        if (mPresenter != null) mPresenter.loadPlaylistById(playlistId);

        ((EditText) findCachedViewById(id.edtDesc)).post(new DescFocusRunnable(this));
    }

    @Override
    public void afterInit() {
        ((LinearLayout) findCachedViewById(id.llCover)).setOnClickListener(new EditCoverClickListener(this));
        ((LinearLayout) findCachedViewById(id.llTitle)).setOnClickListener(new PlaylistTitleClickListener(this));
    }

    @Override
    public void showLoading() {
        PlaylistUpdateView.super.showLoading();
    }

    @Override
    public void showEmpty() {
        PlaylistUpdateView.super.showEmpty();
    }

    /**
     * Returns the resource identifier of the layout to display for this fragment
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_playlist_edit;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void updatePlaylist(Playlist playlist) {
        this.playlist = playlist;
        // Captured before the views are filled so they reflect the stored playlist, not edits made
        // on screen.
        originalCover = playlist.getCover();
        originalDescription = playlist.getDescription();
        originalName = playlist.getName();

        ((TextView) findCachedViewById(id.tvTitle)).setText(this.playlist.getName());
        ((EditText) findCachedViewById(id.edtDesc)).setText(this.playlist.getDescription());

        Glide.with(Objects.requireNonNull(getActivity()))
                .load(playlist.getRealCover())
                .apply(coverOptions)
                .into((ImageView) findCachedViewById(id.ivCover));
    }

    @Override
    public PlaylistEditPresenter createPresenter() {
        return new PlaylistEditPresenter(this);
    }

    @Override
    public void onItemClick2(View v, int position) {
        // Matches by view id, so the done button must be created by setupDoneButton first.
        if (v.getId() == tvDone.getId()) {
            saveChanges();
        }
    }

    /**
     * Setup done button in toolbar
     */
    public final void setupDoneButton() {
        tvDone = new TextView(getContext());
        tvDone.setText(getString(R.string.save));

        getToolBar().setRightViews(tvDone);
    }

    /**
     * Save editing changes
     */
    public final void saveChanges() {
        if (playlist == null) return;

        // The title text view is the source of the name; it is changed through the request 102
        // result, not typed into here.
        String name = ((TextView) findCachedViewById(id.tvTitle)).getText().toString();
        String desc = ((EditText) findCachedViewById(id.edtDesc)).getText().toString();

        playlist.setName(name);

        // An empty description leaves the stored one in place, so clearing the field does not
        // clear the playlist's description.
        if (!TextUtils.isEmpty(desc)) {
            playlist.setDescription(desc);
        }

        // The update is sent before the change code is worked out; comparisons use the already
        // modified playlist.
        PlaylistEditPresenter mPresenter = getMPresenter();
        if (mPresenter != null) mPresenter.updatePlaylist2(playlist);

        // Each changed field adds its own decimal digit: name 1, cover 10, description 100.
        // Example: new name and new description with the same cover gives 1 + 100 = 101.
        int state = 0;
        if (!Objects.equals(playlist.getName(), originalName)) {
            state += 1;
        }

        // The cover differs only if onActivityResult stored a picked image since the playlist
        // loaded.
        if (!Objects.equals(playlist.getCover(), originalCover)) {
            state += 10;
        }

        if (!Objects.equals(playlist.getDescription(), originalDescription)) {
            state += 100;
        }

        StatisticsTracker.getInstance().putTrackValue(
                "playlist_edit", "state", String.valueOf(state));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 101 returns a chosen image uri; request 102 returns a new title in the title
        // extra.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();

            if (uri == null) return;

            String[] filePathColumn = {MediaStore.Files.FileColumns.DATA};

            // Asks the content resolver for the file path column of the picked uri.
            Cursor cursor = getContext().getContentResolver().
                    query(uri, filePathColumn, null, null, null);
            // Without a cursor only file-scheme uris are usable; their path is taken directly and
            // any other scheme is dropped.
            if (cursor == null) {
                if ("file".equals(uri.getScheme())) {
                    if (playlist != null) {
                        // The stored cover is the file path with the custom_cover suffix appended,
                        // while the preview loads the uri itself.
                        playlist.setCover(uri.getPath() + "custom_cover");
                    }
                    Glide.with(Objects.requireNonNull(getActivity()))
                            .load(uri)
                            .apply(coverOptions)
                            .into((ImageView) findCachedViewById(id.ivCover));
                }

                return;
            }

            try {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // Returns when the cursor is empty or lacks the column; the finally block still
                // closes the cursor.
                if (!cursor.moveToFirst() || columnIndex < 0) return;
                String filePath = cursor.getString(columnIndex);

                if (playlist != null) {
                    playlist.setCover(filePath + "custom_cover");
                }

                Glide.with(Objects.requireNonNull(getActivity()))
                        .load(filePath)
                        .apply(coverOptions)
                        .into((ImageView) findCachedViewById(id.ivCover));
            } finally {
                cursor.close();
            }

        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
            ((TextView) findCachedViewById(id.tvTitle)).setText(data.getStringExtra("title"));

        }
    }

    @Override
    public void showError() {
        KeyboardUtils.hideKeyboard(getActivity());
        // A failed load leaves the editor by moving up the navigation stack after hiding the
        // keyboard.
        androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Returns null before the view exists; each id is looked up once and cached until
     * onDestroyView clears the map.
     */
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public static final class PlaylistEditFactory {
        public PlaylistEditFactory() {
        }

        /**
         * The parameter is stored as the playlist id that initView reads back.
         */
        public final Bundle createArgs(long audioId) {
            Bundle bundle = new Bundle();
            bundle.putLong("playlist_id", audioId);
            return bundle;
        }
    }
}
