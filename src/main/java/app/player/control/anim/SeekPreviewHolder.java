/*
 * Manages the seek preview thumbnail: a TextureView inflated from a ViewStub, plus current-time
 * and duration labels. The preview runs only when enabled through setPreviewHost, a host is set
 * and the surface exists. startPreview then binds the TextureView and a main-looper Handler to the
 * PlayerSurface host, and previewRunning prevents a second bind. updateTime refreshes the labels,
 * asks the host to seekTo2 and tries to start the preview, while stopPreview hides the labels and
 * stops the host.
 */
package app.player.control.anim;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import app.video.feature.ui.player.view.PlayerSurface;

import com.player.ui.R;

public class SeekPreviewHolder implements TextureView.SurfaceTextureListener
{
	public View rootView;
	/**
	 * Tracks the TextureView surface through the listener callbacks and gates startPreview.
	 */
	public boolean surfaceReady;
	public TextView timeText;
	public TextureView textureView;
	public PlayerSurface previewHost;
	public View stubView;
	public TextView durationText;
	public Handler mHandler;
	/**
	 * Gates all preview and stub visibility work, but not the label updates.
	 */
	public boolean previewEnabled = false;
	/**
	 * True between a bind in startPreview and the next stopPreview.
	 */
	public boolean previewRunning = false;

	public SeekPreviewHolder(View rootView)
	{
		this.rootView = rootView;
		init();
	}

	/**
	 * Only the orientation of the video is used. Width at least height gives a 158 x 90 dp box,
	 * otherwise 79 x 138 dp. For example, 1920 x 1080 at density 2 gives 316 x 180 px. The raw
	 * video size is used only when the stub view has no context.
	 */
	public void resizePreview(int videoWidth, int videoHeight)
	{
		if (textureView == null)
		{
			return;
		}
		Context context = this.stubView.getContext();
		int width = videoWidth;
		int height = videoHeight;
		if (context != null)
		{
			int maxWidth = 0;
			int maxHeight = 0;
			if (videoWidth >= videoHeight)
			{
				maxWidth = dpToPx(context, 158.0f);
				maxHeight = dpToPx(context, 90.0f);
			}
			else
			{
				maxWidth = dpToPx(context, 79.0f);
				maxHeight =dpToPx(context, 138.0f);
			}
			width = maxWidth;
			height = maxHeight;
		}

		ViewGroup.LayoutParams textureViewParams = textureView.getLayoutParams();
		if (textureViewParams != null)
		{
			textureViewParams.width = (int)width;
			textureViewParams.height = (int)height;
			textureView.setLayoutParams(textureViewParams);
		}
	}

	public void setPreviewHost(PlayerSurface host, boolean enabled)
	{
		previewHost = host;
		previewEnabled = enabled;
	}

	public final int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel. For example, 79 dp at density 1.5 is 118.5, plus 0.5 gives
		// 119.
		return (int) (dp * scale + 0.5f);
	}

	public final void init()
	{
		// ViewStub.inflate replaces the stub in the hierarchy, so init can run only once per root
		// view.
		this.stubView = ((ViewStub)this.rootView.findViewById(R.id.view_stub_seekbar_imgbg)).inflate();
		this.textureView = (TextureView)this.rootView.findViewById(R.id.video_seekbar_surface);
		// The TextureView stays hidden until updateTime shows it.
		this.textureView.setVisibility(View.GONE);
		this.textureView.setSurfaceTextureListener(this);
		this.timeText = (TextView)this.rootView.findViewById(R.id.video_seekbar_txt);
		this.durationText = (TextView)this.rootView.findViewById(R.id.video_seekbar_txt2);
		this.mHandler = new PreviewHandler();
		if (Build.VERSION.SDK_INT >= 21)
		{
			// The outline provider rounds the corners by 4 dp. Outline clipping needs API 21.
			textureView.setClipToOutline(true);
			int radius = dpToPx(textureView.getContext(), 4.0f);
			textureView.setOutlineProvider(new RoundOutlineProvider(this, radius));
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture arg0, int arg1, int arg2)
	{
		this.surfaceReady = true;
		// The preview starts when whichever of surface availability and updateTime comes second
		// has run.
		startPreview();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture arg0)
	{
		this.surfaceReady = false;
		// Returning false tells the TextureView not to release the SurfaceTexture itself.
		stopPreview();
		return false;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1, int arg2) {}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture arg0) {}

	public void setVisibility(int visibility)
	{
		// Does nothing unless the preview is enabled.
		if (!this.previewEnabled)
		{
			return;
		}
		if (this.stubView != null)
		{
			this.stubView.setVisibility(visibility);
		}
	}

	public void startPreview()
	{
		if (!this.previewEnabled)
		{
			return;
		}
		if ((this.previewHost != null)&&(this.surfaceReady))
		{
			// Repeated calls while running do not bind the surface a second time.
			if (this.previewRunning)
			{
				return;
			}
			this.previewRunning = true;
			// The handler lets the host post messages back to the main thread.
			this.previewHost.bindSurface(this.textureView, this.mHandler);
		}
	}

	public void stopPreview()
	{
		// The labels are hidden even when the preview is disabled.
		if (this.timeText != null)
		{
			this.timeText.setVisibility(View.GONE);
		}
		if (this.durationText != null)
		{
			this.durationText.setVisibility(View.GONE);
		}
		if (!this.previewEnabled)
		{
			return;
		}
		if ((this.previewHost != null) &&(this.previewRunning))
		{
			// The flag is cleared first, so a later startPreview can bind again.
			this.previewRunning = false;
			this.previewHost.stopPreview();
		}
	}

	private class PreviewHandler
		extends Handler
	{
		public PreviewHandler()
		{
			// Bound to the main looper, so handleMessage runs on the UI thread whichever thread
			// sends.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// -1 stops the preview. -2 and any other value take no action.
				case -1:
					SeekPreviewHolder.this.stopPreview();
					break;
				case -2: break;
			}
			super.handleMessage(msg);
		}
	}

	public void updateTime(long seekProgress, String curPositionText, String durationTextStr)
	{
		if (this.timeText != null)
		{
			this.timeText.setVisibility(View.VISIBLE);
			this.timeText.setText(curPositionText);
		}
		if (this.durationText != null)
		{
			this.durationText.setVisibility(View.VISIBLE);
			// The duration is prefixed with a slash, so "01:05" sits next to "/03:00".
			this.durationText.setText("/" + durationTextStr);
		}
		if (!this.previewEnabled)
		{
			return;
		}
		if ((this.previewHost != null))
		{
			this.stubView.setVisibility(View.VISIBLE);
			this.textureView.setVisibility(View.VISIBLE);
			// The stub and texture are made visible before the host seeks. startPreview then binds
			// only if the preview is not yet running.
			this.previewHost.seekTo2(seekProgress);
		}
		startPreview();
	}
}
