/*
 * Click handler for one star image. It reads the rating stored in the image's tag and passes it to
 * the rating bar's static click handler.
 */
package app.ui.placeholder;

import android.view.View;
import android.widget.ImageView;

import com.galrifen.player.ui.widget.SimpleRatingBar;

public final class RatingClickListener implements View.OnClickListener {
    public final ImageView image;
    public final SimpleRatingBar ratingBar;

    public RatingClickListener(SimpleRatingBar simpleRatingBar, ImageView imageView) {
        this.ratingBar = simpleRatingBar;
        this.image = imageView;
    }

    @Override
    public final void onClick(View view) {
        // The clicked star's tag holds its rating value
        SimpleRatingBar.onStarClicked(this.ratingBar, Integer.parseInt(this.image.getTag().toString()));
    }
}
