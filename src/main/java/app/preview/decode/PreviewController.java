/*
 * Runs a preview decoder on its own HandlerThread. Each public method only posts a message, and
 * handleMessage carries the messages out in order on that thread. prepare starts a
 * self-rescheduling tick, message 2, that drains the decoder about every 10 ms while running and
 * idles at 2000 ms after stop. An exception from a handler is sent to the listener handler as
 * message -1, with the exception as its object. Release, message 8, releases the decoder and the
 * sample source and then quits the thread.
 */
package app.preview.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.io.IOException;

public class PreviewController implements Handler.Callback {
    public final String TAG = PreviewController.class.getSimpleName();
    public Handler listenerHandler;
    public HandlerThread handlerThread;
    public Handler mHandler;
    public ExtractorSampleReader sampleReader;
    public VideoDecoder decoder;
    public boolean running;
    /**
     * Set by handleRelease once teardown is done, after which release posts nothing more.
     */
    public boolean released;

    public PreviewController(Handler listenerHandler) {
        this.listenerHandler = listenerHandler;
        handlerThread = new HandlerThread("FFPreview:HandlerThread", -10);
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper(), this);
        // The decoder is given the same listener handler, so its first-frame message -2 goes to
        // the listener that also receives errors.
        decoder = new MediaCodecDecoder(this.listenerHandler);
    }

    public void prepare() {
        Log.d(TAG, "prepare");
        mHandler.obtainMessage(1).sendToTarget();
    }

    public void release() {
        Log.d(TAG, "release");
        // A repeated release is dropped once teardown has finished or the thread has quit.
        if (!released && handlerThread.isAlive()) {
            mHandler.obtainMessage(8).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        try {
            switch (message.what) {
                case 1:
                    handlePrepare();
                    break;
                case 2:
                    doFrame();
                    break;
                case 3:
                    handleSetView(message);
                    break;
                case 4:
                    handleSeek(message);
                    break;
                case 5:
                    handleSetFormat(message);
                    break;
                case 6:
                    handleSetExtractor(message);
                    break;
                case 7:
                    handleStop();
                    break;
                case 8:
                    handleRelease();
                    break;
                default:
                    break;
            }
        } catch (Exception error) {
            // Errors are reported to the listener as message -1.
            if (listenerHandler != null) {
                listenerHandler.obtainMessage(-1, error).sendToTarget();
            }
        }
        // Returning true marks every message as handled, including unknown codes and failures.
        return true;
    }

    public void seekTo(long timeUs) {
        Log.d(TAG, "seekTo pos=" + timeUs);
        mHandler.obtainMessage(4, timeUs).sendToTarget();
    }

    public void setView(View view) {
        Log.d(TAG, "setView");
        mHandler.obtainMessage(3, view).sendToTarget();
    }

    public void stop() {
        Log.d(TAG, "stop");
        mHandler.obtainMessage(7).sendToTarget();
    }

    public void setFormat(Object format) {
        Log.d(TAG, "setFormat");
        mHandler.obtainMessage(5, format).sendToTarget();
    }

    public void setExtractor(LocalVideoSource localVideoSource) {
        Log.d(TAG, "setExtractor");
        mHandler.obtainMessage(6, localVideoSource).sendToTarget();
    }

    public final void handlePrepare() {
        running = true;
        // Removing any pending tick first keeps a repeated prepare from starting a second loop.
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessage(2);
    }

    public final void doFrame() throws MediaCodecUtil.DecoderQueryException, IOException {
        long currentPos = SystemClock.uptimeMillis();
        if (running) {
            drainDecoder();
        }
        // The tick keeps running after stop, only more slowly, until the thread quits.
        scheduleNext(currentPos, running ? 10 : 2000);
    }

    // Re-posts the frame tick, subtracting the time already spent since startTime.
    public final void scheduleNext(long startTime, long delay) {
        mHandler.removeMessages(2);
        // Example: a delay of 10 with 3 ms already spent posts after 7 ms, while a 12 ms drain
        // gives -2 and posts after 1 ms.
        long positionDelay = (delay - (SystemClock.uptimeMillis() - startTime));
        mHandler.sendEmptyMessageDelayed(2, positionDelay <= 0 ? 1 : positionDelay);
    }

    public final void handleStop() {
        running = false;
        if (decoder != null) {
            // Stop releases only the codec. View, format and sample reader stay set, so a later
            // prepare rebuilds the codec from them.
            decoder.release();
        }
    }

    public final void handleSetFormat(Message message) {
        // An object that is not a Format fails the cast and is reported as error -1.
        decoder.setFormat((Format) (message.obj != null ? (Format) message.obj : null));
    }

    public final void handleSeek(Message message) {
        // The timestamp arrives boxed as a Long and is unboxed here; a null would throw and be
        // reported.
        decoder.seekTo((long) message.obj);
    }

    public final void handleSetExtractor(Message message) {
        LocalVideoSource localVideoSource = (LocalVideoSource) message.obj;
        // Each call builds a new reader. A null source throws inside setSource, and the error is
        // reported before the decoder is updated.
        sampleReader = new ExtractorSampleReader();
        sampleReader.setSource(localVideoSource);
        decoder.setSampleReader(sampleReader);
    }

    public final void handleSetView(Message message) {
        decoder.setView((View) message.obj);
    }

    public final void drainDecoder() throws MediaCodecUtil.DecoderQueryException, IOException {
        if (decoder != null) {
            decoder.drain();
        }
    }

    public final void handleRelease() {
        // The listener is cleared first, so an exception thrown during teardown is not reported.
        listenerHandler = null;
        if (decoder != null) {
            decoder.release();
        }
        if (sampleReader != null) {
            sampleReader.close();
        }
        // quit drops any pending tick, which ends the doFrame loop.
        handlerThread.quit();
        released = true;
    }
}
