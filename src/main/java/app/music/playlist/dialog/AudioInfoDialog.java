/*
 * Shows a read-only dialog with one audio file's details. Callers fill a Builder through its
 * chained setters and call build(), which goes through the mask constructor to the main
 * constructor. The main constructor copies each Builder value into a final field once, so later
 * Builder changes don't reach a dialog that is already built. initViews then writes each non-empty
 * field into its TextView, and the OK button closes the dialog through DismissClickListener.
 */
package app.music.playlist.dialog;

import android.view.View;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import app.dialog.base.BaseDialog;

import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

public final class AudioInfoDialog extends BaseDialog {
    /**
     * Values captured from the Builder. Any of them may be null, and initViews skips null or empty
     * ones.
     */
    public final String album;
    public final String artist;
    public final String date;
    public final String duration;
    public final String format;
    public final String name;
    public final String path;
    public final String size;

    /**
     * Mutable holder whose setters all return the same Builder so calls can chain. Any value never
     * set stays null.
     */
    public static final class Builder {
        public String album;
        public String artist;
        public String date;
        public String duration;
        public String format;
        public String name;
        public String path;
        public String size;
        /**
         * Kept only so build() can pass it to the dialog.
         */
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public final String getAlbum() {
            return this.album;
        }

        public final String getArtist() {
            return this.artist;
        }

        public final String getDate() {
            return this.date;
        }

        public final String getDuration() {
            return this.duration;
        }

        public final String getFormat() {
            return this.format;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPath() {
            return this.path;
        }

        public final String getSize() {
            return this.size;
        }

        public final Builder setAlbum(String str) {
            this.album = str;
            return this;
        }

        public final Builder setArtist(String str) {
            this.artist = str;
            return this;
        }

        public final Builder setDate(String str) {
            this.date = str;
            return this;
        }

        public final Builder setDuration(String str) {
            this.duration = str;
            return this;
        }

        public final Builder setFormat(String str) {
            this.format = str;
            return this;
        }

        public final Builder setName(String str) {
            this.name = str;
            return this;
        }

        public final Builder setPath(String str) {
            this.path = str;
            return this;
        }

        public final Builder setSize(String str) {
            this.size = str;
            return this;
        }

        /**
         * Passes 0 as the theme with mask 4, so the mask constructor swaps in R.style.dialog. Each
         * call makes a new dialog from the Builder's current values.
         */
        public final AudioInfoDialog build() {
            return new AudioInfoDialog(this.context, this, 0, 4, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_audio_info;
    }

    /**
     * Main constructor: i is the theme given to BaseDialog, and every field is read through the
     * Builder getters.
     */
    public AudioInfoDialog(Context context, Builder builder, int i) {
        super(context, i, 0, 4, null);
        this.name = builder.getName();
        this.path = builder.getPath();
        this.size = builder.getSize();
        this.date = builder.getDate();
        this.format = builder.getFormat();
        this.album = builder.getAlbum();
        this.artist = builder.getArtist();
        this.duration = builder.getDuration();
    }

    // Uses the dialog theme unless bit 4 of the mask says a theme was passed
    public AudioInfoDialog(Context context, Builder builder, int i, int mask, DefaultConstructorMarker marker) {
        // Example: build() passes i=0 and mask=4. 4 & 4 is 4, not 0, so R.style.dialog is used and
        // the 0 is dropped. A mask without the 4 bit keeps i.
        this(context, builder, (mask & 4) != 0 ? R.style.dialog : i);
    }

    @Override
    public void initViews() {
        ((Button) findViewById(com.galrifen.player.R.id.btnOk)).setOnClickListener(new DismissClickListener(this));
        TextView textView;
        // TextUtils.isEmpty treats null and "" alike, so a missing value leaves its view
        // untouched.
        if (!TextUtils.isEmpty(this.name)) {
            textView = (TextView) findViewById(com.galrifen.player.R.id.tvTitle);
            textView.setText(this.name);
        }
        if (!TextUtils.isEmpty(this.artist)) {
            textView = (TextView) findViewById(com.galrifen.player.R.id.tvArtist);
            textView.setText(this.artist);
        }
        if (!TextUtils.isEmpty(this.album)) {
            textView = (TextView) findViewById(com.galrifen.player.R.id.tvAlbum);
            textView.setText(this.album);
        }
        if (!TextUtils.isEmpty(this.path)) {
            String str = this.path;
            String str2 = this.name;
            // Show only the folder when the path ends with the file name
            if (StringsKt.endsWith((CharSequence) str, (CharSequence) str2, false)) {
                textView = (TextView) findViewById(com.galrifen.player.R.id.tvPath);
                // Example: path "/music/a.mp3" and name "a.mp3" cut 5 characters and show
                // "/music/", keeping the trailing slash. The endsWith match above is
                // case-sensitive (false).
                textView.setText(this.path.substring(0, this.path.length() - this.name.length()));
            } else {
                textView = (TextView) findViewById(com.galrifen.player.R.id.tvPath);
                textView.setText(this.path);
            }
        }
        if (!TextUtils.isEmpty(this.size)) {
            textView = (TextView) findViewById(com.galrifen.player.R.id.tvSize);
            textView.setText(this.size);
        }
        if (!TextUtils.isEmpty(this.date)) {
            textView = (TextView) findViewById(com.galrifen.player.R.id.tvDate);
            textView.setText(this.date);
        }
        // Format is the only value whose absence hides its row: both the value view and its tag
        // label are set to GONE.
        if (!TextUtils.isEmpty(this.format)) {
            textView = (TextView) findViewById(com.galrifen.player.R.id.tvFormat);
            textView.setText(this.format);
        } else {
            textView = (TextView) findViewById(com.galrifen.player.R.id.tvFormat);
            textView.setVisibility(View.GONE);
            textView = (TextView) findViewById(com.galrifen.player.R.id.tvFormatTag);
            textView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.duration)) {
            textView = (TextView) findViewById(com.galrifen.player.R.id.tvDuration);
            textView.setText(this.duration);
        }
    }
}
