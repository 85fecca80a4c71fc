package app.music.ui.listeners;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.galrifen.player.music.ui.fragment.PlaylistEditFragment;

/**
 * Click handler for the playlist cover row. It opens the image picker; the picked image comes back
 * to the fragment's onActivityResult with request code 101.
 */
public final class EditCoverClickListener implements View.OnClickListener {
    public final PlaylistEditFragment fragment;

    public EditCoverClickListener(PlaylistEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.fragment.startActivityForResult(intent, 101);
    }
}
