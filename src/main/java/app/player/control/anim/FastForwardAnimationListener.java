/*
 * Runs when a fast-forward tap animation ends. It either chains another round because more taps
 * arrived, or performs the accumulated seek and resets the step. It reads and changes
 * SeekOverlayController state through its static accessors.
 */
package app.player.control.anim;

import android.view.View;

public  class FastForwardAnimationListener implements FastWardAnimHelper.AnimEndCallback
{
	public final SeekOverlayController overlay;

	public FastForwardAnimationListener(SeekOverlayController overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void onAnimationEnd()
	{
		// forwarding is true when taps came in during the animation. fastForward then starts a new
		// round that carries the enlarged fastForwardMs, instead of seeking now.
		if (SeekOverlayController.isForwarding(this.overlay))
		{
			this.overlay.fastForward();
		}
		else
		{
			SeekOverlayController.seekForward(this.overlay, SeekOverlayController.getFastForwardMs(this.overlay));
			// After the seek the step returns to one tap's 10000 ms. For example, three taps seek
			// 30000 ms and then reset.
			SeekOverlayController.setFastForwardMs(this.overlay, 10000);
			// The shared overlay is hidden only when no rewind animation is running and no rewind
			// is pending.
			if ((!SeekOverlayController.getAnimHelper(this.overlay).isBackwardAnimRunning()) && (!SeekOverlayController.isRewinding(this.overlay))) {
				this.overlay.overlayLayout.setVisibility(View.GONE);
			}
		}
		// This is cleared after fastForward returns, so the new round starts with no pending taps.
		SeekOverlayController.setForwarding(this.overlay, false);
	}
}
