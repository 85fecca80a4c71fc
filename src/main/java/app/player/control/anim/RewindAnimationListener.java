/*
 * Runs when a rewind tap animation ends. It either chains another round because more taps arrived,
 * or seeks back by the accumulated amount and resets the step. All state goes through
 * SeekOverlayController's static accessors.
 */
package app.player.control.anim;

import android.view.View;

public  class RewindAnimationListener implements FastWardAnimHelper.AnimEndCallback
{
	public final SeekOverlayController overlay;

	public RewindAnimationListener(SeekOverlayController overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void onAnimationEnd()
	{
		// rewinding is true when taps came in during the animation. startRewind then begins a new
		// round that carries the enlarged rewindMs, instead of seeking now.
		if (SeekOverlayController.isRewinding(this.overlay))
		{
			this.overlay.startRewind();
		}
		else
		{
			SeekOverlayController.seekBackward(this.overlay, SeekOverlayController.getRewindMs(this.overlay));
			// After seeking, the step returns to one tap's 10000 ms. For example, two taps seek
			// back 20000 ms first.
			SeekOverlayController.setRewindMs(this.overlay, 10000);
			// The shared overlay is hidden only when no forward animation is running and no
			// fast-forward is pending.
			if ((!SeekOverlayController.getAnimHelper(this.overlay).isForwardAnimRunning()) && (!SeekOverlayController.isForwarding(this.overlay))) {
				this.overlay.overlayLayout.setVisibility(View.GONE);
			}
		}
		// This is cleared after startRewind returns, so the new round starts with no pending taps.
		SeekOverlayController.setRewinding(this.overlay, false);
	}
}
