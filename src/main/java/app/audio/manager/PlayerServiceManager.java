/*
 * Front end to the bound AudioService: calls go to the service when it is set, and otherwise are
 * dropped, sent to a local fallback, or held for later. Playlist, single-audio and shuffle-flag
 * requests are queued as Messages in pendingMessages (what 2, 3, 4), and next, previous, pause and
 * resume record a code in pendingAction. ensureServiceBound registers this object as a
 * MusicBarCallback and starts the client. showMusicBar then posts a PlayerReleaseRunnable, which
 * calls runPendingAction to replay the queue and the action and unregisters the callback. The
 * service itself arrives through setService.
 */
package app.audio.manager;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import app.util.Logger;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.audio.client.AudioService;
import app.player.callback.MusicBarCallback;
import app.player.client.PlaybackManager;
import app.player.stats.StatsTracker;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PlayerServiceManager implements MusicBarCallback {

    public static PlayerServiceManager instance;

    /**
     * Calls held while no service is bound, in arrival order: what 2 carries a playlist and its
     * current bean, 3 a single bean, 4 the pauseOrDetach flag.
     */
    public ArrayList<Message> pendingMessages = new ArrayList<>();
    /**
     * Last transport request not yet delivered: 1 pause, 2 resume, 4 next, 5 previous, 6 set by
     * destroy, 0 none; a newer request overwrites an older one, so only one survives until
     * runPendingAction.
     */
    public int pendingAction;
    /**
     * Start offset set by setPlayMode and applied once, by playAudio or a replayed what-3 message,
     * to the bean whose id equals playingId; it is then reset to 0.
     */
    public int pendingPosition;

    public AudioService service;
    public ArrayList<AudioInfoBean> playlist;
    public int playingId;

    public static PlayerServiceManager getInstance() {
        if (instance == null) {
            synchronized (PlayerServiceManager.class) {
                // The second null check inside the lock keeps two racing first callers from each
                // building an instance.
                if (instance == null) {
                    instance = new PlayerServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores position as playingId and pos as pendingPosition, then passes pos to the service's
     * seekTo when bound; the stored pair lets a later playAudio start that audio at pos even while
     * no service exists.
     */
    public void setPlayMode(int position, int pos) {
        playingId = position;
        pendingPosition = pos;

        try {
            if (service != null) {
                service.seekTo(pos);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's getCurrentPosition when bound; with no service or after a
     * RemoteException it returns PlaylistManager.NORMAL_MODE, which is 1.
     */
    public int getPlayMode() {
        try {
            if (service != null) {
                return service.getCurrentPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return PlaylistManager.NORMAL_MODE;
    }

    public void clearQueue() {
        try {
            if (service != null) {
                service.clearQueue();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays the calls that were queued while the service was not bound.
     */
    public final void dispatchPendingMessages() {
        if (pendingMessages != null) {
            int size = pendingMessages.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    Message message = pendingMessages.get(i);
                    // Dispatch by what: 2 replays playList, 3 replays playAudio, 4 replays
                    // pauseOrDetach; any other code is skipped.
                    switch (message.what) {
                        case 2: {
                            Bundle bundle = (Bundle) message.obj;
                            ArrayList<AudioInfoBean> list = bundle.getParcelableArrayList("audioInfoList");
                            AudioInfoBean pendingBean = bundle.getParcelable("playAudioInfo");
                            if (list != null && list.size() > 0) {
                                playList(list, pendingBean);
                            }
                            break;
                        }
                        case 3: {
                            Bundle bundle = (Bundle) message.obj;
                            AudioInfoBean pendingBean = bundle.getParcelable("playAudioInfo");
                            // The start-offset rule of playAudio is applied here first, so
                            // playAudio then sees pendingPosition 0 and leaves the bean alone.
                            if (pendingPosition != 0 && pendingBean != null) {
                                if (pendingBean.getId() == playingId) {
                                    pendingBean.setStartPosition(pendingPosition);
                                }
                                pendingPosition = 0;
                            }
                            if (pendingBean != null) {
                                playAudio(pendingBean);
                            }
                            break;
                        }
                        case 4: {
                            Bundle bundle = (Bundle) message.obj;
                            boolean shouldPlay = bundle.getBoolean("pauseOrDetach");
                            // Only a true flag is replayed; a queued false is dropped with the
                            // rest of the queue.
                            if (shouldPlay) {
                                pauseOrDetach(shouldPlay);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                pendingMessages.clear();
            }
        }
    }

    /**
     * Replays queued messages first, so a playlist or audio is handed over before the recorded
     * transport action runs; the action code is then cleared whether or not a case matched.
     */
    public final void runPendingAction() {
        dispatchPendingMessages();
        switch (pendingAction) {
            case 1:
                pause();
                break;
            case 2:
                resume();
                break;
            case 4:
                playNext();
                break;
            case 5:
                playPrevious();
                break;
            default:
                break;
        }
        pendingAction = 0;
    }


    /**
     * Returns true when a service is set; otherwise registers this manager for showMusicBar, asks
     * the application to start the client, and returns false so the caller queues its request
     * instead of touching the null service.
     */
    public final boolean ensureServiceBound() {
        boolean ret = true;
        if (service == null) {
            AudioPlayerApplication.getApplication().addMusicBarCallback(this);
            AudioPlayerApplication.getApplication().initClient();
            ret = false;
        }
        return ret;
    }

    public void playNext() {
        try {
            // The code is set before the bind check so that, while binding is pending,
            // runPendingAction later replays playNext; it is cleared only once the service call
            // returns.
            pendingAction = 4;
            if (ensureServiceBound()) {
                service.next();
                pendingAction = 0;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void playPrevious() {
        try {
            // Same pattern as playNext, with code 5.
            pendingAction = 5;
            if (ensureServiceBound()) {
                service.previous();
                pendingAction = 0;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's getPlaybackState when bound, else 0.
     */
    public int getDuration() {
        try {
            if (service != null) {
                return service.getPlaybackState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Without a service it falls back to PlaybackManager's list; null only after a
     * RemoteException.
     */
    public List<AudioInfoBean> getPlaylist() {
        try {
            if (service != null) {
                return service.getPlaylist();
            }

            return PlaybackManager.getInstance().getPlaylist();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Code 6 has no case in runPendingAction, which just resets it to 0; the service's destroy
     * runs only when bound.
     */
    public void destroy() {
        try {
            pendingAction = 6;
            if(service!=null) {
                service.destroy();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound, the bean goes to the service's setCurrentAudio; unbound, it is removed through
     * AudioPlayerManager instead, and nothing is queued.
     */
    public void addToQueue(AudioInfoBean bean) {
        try {
            if (service != null) {
                service.setCurrentAudio(bean);
            } else {
                AudioPlayerManager.getInstance().removeAudio(bean);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public AudioService getService() {
        return service;
    }

    /**
     * Bound: the service's current audio; unbound: PlaybackManager's current bean; null after a
     * RemoteException.
     */
    public AudioInfoBean getCurrentAudio() {
        try {
            if (service != null) {
                return service.getCurrentAudio();
            } else {
                return PlaybackManager.getInstance().getCurrentBean();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Passes position to the service's setRepeatMode; does nothing while unbound.
     */
    public void seekTo(int position) {
        try {
            if (service != null) {
                service.setRepeatMode(position);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pending offset is applied only when the bean's id matches playingId, but cleared either
     * way, so it is used at most once. Example: setPlayMode(7, 30000) then playAudio(bean id 7)
     * starts at 30000, and a later call sees 0.
     */
    public void playAudio(AudioInfoBean bean) {
        if (pendingPosition != 0 && bean != null) {
            if (bean.getId() == playingId) {
                bean.setStartPosition(pendingPosition);
            }
            pendingPosition = 0;
        }
        try {
            if (ensureServiceBound()) {
                service.addToQueue(bean);
            } else {
                // Unbound: the bean is wrapped in a what-3 message for dispatchPendingMessages;
                // ensureServiceBound has already started binding.
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putParcelable("playAudioInfo", bean);
                message.obj = bundle;
                message.what = 3;
                pendingMessages.add(message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the service's stop when bound; unbound it does nothing.
     */
    public void toggleMode() {
        try {
            if (service != null) {
                service.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike playNext this does not call ensureServiceBound, so an unbound pause stays recorded as
     * code 1 until something else triggers runPendingAction.
     */
    public void pause() {
        try {
            pendingAction = 1;
            if (service != null) {
                service.pause();
                pendingAction = 0;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as pause with code 2; no binding is started.
     */
    public void resume() {
        try {
            pendingAction = 2;
            if (service != null) {
                service.resume();
                pendingAction = 0;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reached through the registration made in ensureServiceBound; the replay runs later on the
     * posted PlayerReleaseRunnable, not inside this call.
     */
    @Override
    public void showMusicBar() {
        DelayedTaskHelper.post(2, new PlayerReleaseRunnable(this));
    }

    /**
     * Chooses by application status: 2 resumes, 0 or 4 re-sends the current audio to the service's
     * addToQueue, and any other value pauses; each branch sends a play_action event, with act play
     * for the first two and pause otherwise.
     */
    public void onNotificationAction() {
        int status = AudioPlayerApplication.getApplication().getStatus();
        if (2 == status) {
            StatsTracker.getInstance().setFrom("1_");
            StatsTracker.getInstance().sendEvent("play_action",
                    "from", "notify_bar", "type",
                    "music", "act", "play");
            resume();
        } else if (status == 0 || 4 == status) {
            StatsTracker.getInstance().sendEvent("play_action",
                    "from", "notify_bar", "type",
                    "music", "act", "play");
            StatsTracker.getInstance().setFrom("1_");
            try {
                // With no service the bean comes from PlaybackManager, but it is only sent when a
                // service is bound, so unbound nothing plays.
                AudioInfoBean pendingBean = getInstance().getCurrentAudio();
                if (pendingBean == null) {
                    return;
                }

                if (service != null) {
                    service.addToQueue(pendingBean);
                }
            } catch (RemoteException e) {
                Logger.errorWithThrowable("RemoteException", e);
            }

        } else {
            StatsTracker.getInstance().sendEvent("play_action",
                    "from", "notify_bar", "type",
                    "music", "act", "pause");
            pause();
        }
    }


    /**
     * Bound, b goes to the service's setShuffle; unbound, an existing what-4 message is updated in
     * place or one is added, so this method keeps at most one queued flag however often it is
     * called.
     */
    public void pauseOrDetach(boolean b) {
        try {
            if (service != null) {
                service.setShuffle(b);
            } else {
                int size = pendingMessages.size();
                for (int i = 0; i < size; i++) {
                    Message message = pendingMessages.get(i);
                    if (message.what == 4) {
                        Bundle bundle = (Bundle) message.obj;
                        bundle.putBoolean("pauseOrDetach", b);
                        message.obj = bundle;
                        return;
                    }
                }
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putBoolean("pauseOrDetach", b);
                message.obj = bundle;
                message.what = 4;
                pendingMessages.add(message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting this switches the methods above to their bound branches; it does not replay the
     * queue, which runPendingAction does.
     */
    public void setService(AudioService service) {
        this.service = service;
    }

    public void playList(List<AudioInfoBean> audioInfoList, AudioInfoBean pendingBean) {
        // The caller's list is copied into the playlist field first, so a queued what-2 message
        // holds that copy; when bound, the caller's own list goes to playPlaylist.
        playlist = new ArrayList<>();
        playlist.addAll(audioInfoList);
        try {
            if (ensureServiceBound()) {
                service.playPlaylist(audioInfoList, pendingBean);
            } else {
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("audioInfoList", playlist);
                bundle.putParcelable("playAudioInfo", pendingBean);
                message.obj = bundle;
                message.what = 2;
                pendingMessages.add(message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound: the service's play; unbound: PlaybackManager plays the bean directly, with nothing
     * queued and no binding started.
     */
    public void addAudio(AudioInfoBean bean, boolean shouldPlay) {
        try {
            if (service != null) {
                service.play(bean, shouldPlay);
            } else {
                PlaybackManager.getInstance().play(bean, shouldPlay);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
