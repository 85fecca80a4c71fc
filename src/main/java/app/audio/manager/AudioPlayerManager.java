/*
 * A process-wide singleton that drives audio playback. Its public methods update the current item
 * and position, which are kept in static fields, then post numbered messages to a PlayerHandler
 * that runs them against a PlayerManager on the main looper. Player callbacks inherited from the
 * adapter become state codes in notifyState, which passes them to a local listener and, while its
 * binder is alive, to a remote IAudioClient. Playlist order comes from PlaylistManager and stored
 * entries from the AudioPlayPresenter. The last id, position and loop mode are saved in
 * GuidePreferences so that restoreLastPlayed can bring them back.
 */
package app.audio.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import app.base.prefs.GuidePreferences;
import app.base.util.StringUtils;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.util.Logger;
import app.audio.client.IAudioClient;
import app.audio.client.PlaybackRequestFactory;
import app.audio.client.PlayerEventAdapter;
import app.audio.history.AudioHistory;
import app.audio.history.AudioPlayPresenter;
import app.player.client.PlayerListener;
import app.playback.util.AudioRecordFactory;
import app.player.stats.PlayReporter;
import app.media.player.util.PlayerManager;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioPlayerManager extends PlayerEventAdapter {

  /**
   * The item being played or about to play. It is static so the handler's tick and
   * restoreLastPlayed see the same value, and it is set to null when the playlist empties.
   */
  public static AudioInfoBean currentAudio;

  /**
   * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
   */
  public static volatile AudioPlayerManager instance;

  /**
   * The last code passed to notifyState. playOrResume reads it: 0 or 4 starts fresh playback, 2
   * resumes, 1 or 3 pauses.
   */
  public int state;

  /**
   * Last known playback position. It is written by the handler's periodic tick and by seeks, and
   * reset to 0 whenever playback switches or finishes.
   */
  public static long currentPosition;

  public PlayerListener listener;

  /**
   * Set when the current playback is finished or released and cleared in onReady. While it is set,
   * onStart does not report state 2.
   */
  public boolean stopped = false;

  public AudioPlayPresenter dataSource = new AudioPlayPresenter(this);

  public IAudioClient callback;

  public String mFrom;

  /**
   * Copied onto every bean that playAudio starts.
   */
  public boolean autoNext = true;

  public boolean isVideo = false;

  public PlayerHandler handler;

  public static AudioPlayerManager getInstance() {
    if (instance == null) {
      synchronized (AudioPlayerManager.class) {
        if (instance == null) {
          instance = new AudioPlayerManager();
        }
      }
    }
    return instance;
  }

  /**
   * Buffer updates go out as message 8, which the handler routes to PlayReporter.reportPlayPause.
   */
  @Override public void onBufferPercentage(int percent) {
    super.onBufferPercentage(percent);
    Message message = Message.obtain();
    message.obj = currentAudio;
    message.what = 8;
    handler.sendMessage(message);
  }

  /**
   * If the current item's file is gone, it deletes that item and moves to the next in the play
   * mode, then recurses until it finds an existing file. When the next pick has the same id (the
   * item is the only one left), it reports 8, deletes it and stops.
   */
  public final void skipMissingAudio() {
    if (currentAudio == null) {
      return;
    }
    File file = new File(currentAudio.getPath());
    if (!file.exists()) {
      AudioInfoBean tempBean = PlaylistManager.getInstance().nextInMode(currentAudio);
      if (currentAudio != null && currentAudio.getId() == tempBean.getId()) {
        notifyState(8, currentAudio);
        deleteAudio(currentAudio);
        return;
      }
      deleteAudio(currentAudio);
      if (tempBean != null) {
        currentAudio = tempBean;
        currentAudio.setSeekPosition(0);
      }
      skipMissingAudio();
    }
  }

  /**
   * When a position is known, the current bean is handed to the data source before the position is
   * reset. A destroy is then posted with reason "close", state 4 is reported, and firstPlay is
   * re-armed so the next onReady keeps the bean's own seek position.
   */
  public void release() {
    stopped = true;
    if (dataSource != null && currentPosition != 0L) {
      dataSource.setCurrentBean(currentAudio);
      currentPosition = 0L;
    }
    Logger.debug("AudioPlayerManager", "destroy");
    Message message = Message.obtain();
    message.obj = "close";
    message.what = 4;
    if (handler != null) {
      handler.sendMessage(message);
    }
    notifyState(4, currentAudio);
    firstPlay = true;
  }

  /**
   * Play mode 2 replays the current item from position 0 without a switch notice; any other mode
   * advances. Either way the source tag becomes "1_".
   */
  public final void replayOrNext() {
    int type = PlaylistManager.getInstance().getPlayMode();
    mFrom = "1_";
    if (currentAudio != null) {
      currentAudio.setFrom(mFrom);
    }
    if (type == 2) {
      if (currentAudio != null) {
        currentAudio.setSeekPosition(0);
        playAudio(currentAudio, false);
      }
    } else {
      playNext(false);
    }
  }

  public List<AudioInfoBean> getPlaylist() {
    return dataSource.getAllAudio();
  }

  /**
   * Only runs when nothing is current. A stored id of 0 means nothing was saved, the loop mode
   * defaults to 1, and the saved position is narrowed to int as the bean's seek position.
   */
  public AudioInfoBean restoreLastPlayed() {
    if (currentAudio == null) {
      long audioId = GuidePreferences.getLong("last_play_audio_id");
      currentPosition = GuidePreferences.getLong("current_position");
      int mode = GuidePreferences.getInt("loop_mode", 1);
      PlaylistManager.getInstance().setPlayModeValue(mode);
      if (audioId != 0L) {
        currentAudio = getAudioById(audioId);
        if (currentAudio != null) {
          currentAudio.setSeekPosition((int) currentPosition);
        }
      } else {
        currentAudio = null;
      }
    }
    return currentAudio;
  }

  public AudioInfoBean getAudioById(long id) {
    return dataSource.findById(id);
  }

  /**
   * Checks whether the named class can be loaded; isEnabled reports this result.
   */
  public final boolean checkApolloLoaded() {
    try {
      Class.forName("com.player.apollo.ApolloSo");
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Creates the handler lazily, as setCallback and setSpeed also do, then initialises audio
   * effects on its player.
   */
  public void prepare() {
    if (handler == null) {
      handler = new PlayerHandler();
    }
    handler.prepare();
  }

  /**
   * The first onReady after creation or release keeps the bean's own seek position; later ones
   * overwrite it with currentPosition.
   */
  public boolean firstPlay = true;

  /**
   * Resets the position and marks playback stopped, then posts a destroy. A switch reports state 6
   * and sends the reason "switch"; otherwise the reason is "complete". Case 4 of the handler
   * passes the reason to PlayReporter.
   */
  public void finishCurrent(boolean isSwitch) {
    currentPosition = 0;
    stopped = true;
    Message message = Message.obtain();
    if (isSwitch) {
      notifyState(6, currentAudio);
      message.obj = "switch";
    } else {
      message.obj = "complete";
    }
    message.what = 4;
    if (handler != null) {
      handler.sendMessage(message);
    }
  }

  public int getState() {
    return state;
  }

  @Override public void onStart() {
    super.onStart();
    if (!stopped) {
      notifyState(2, currentAudio);
    }
  }

  /**
   * State 5 also resets the stored position to 0 inside notifyState before the replay or advance.
   */
  @Override public void onResume2() {
    super.onResume2();
    notifyState(5, currentAudio);
    replayOrNext();
  }

  @Override public boolean isEnabled() {
    return checkApolloLoaded();
  }

  /**
   * A non-zero id plays the stored entry and id 0 with a path plays by path. Without either it
   * only reports 8.
   */
  public void addAndPlay(AudioInfoBean audio) {
    isVideo = audio.isVideo();
    mFrom = audio.getFrom();
    autoNext = audio.isAutoNext();
    if (audio.getId() != 0) {
      dataSource.playBean(audio);
    } else {
      if (!StringUtils.isEmpty(audio.getPath())) {
        dataSource.playByPath(audio);
      } else {
        notifyState(8, currentAudio);
      }
    }
  }

  public void setPlaylist(List<AudioInfoBean> audioList) {
    dataSource.setPendingList(audioList);
    PlaylistManager.getInstance().setPlaylist(audioList);
  }

  /**
   * The data source is reloaded and then gets a copy of the list, while PlaylistManager gets the
   * caller's list. A video item forces play mode 1 before playback starts.
   */
  public void updatePlaylistAndPlay(List<AudioInfoBean> list, AudioInfoBean audioInfo) {
    //初始化playlist数据源
    ArrayList<AudioInfoBean> tempList = new ArrayList<>();
    tempList.addAll(list);
    dataSource.reload();
    dataSource.setPendingList(tempList);
    PlaylistManager.getInstance().setPlaylist(list);
    if (audioInfo != null) {
      isVideo = audioInfo.isVideo();
      if (isVideo) {
        PlaylistManager.getInstance().setPlayModeValue(1);
      }
      playOrResume(audioInfo);
    }
  }

  public void savePlaylist(List<AudioInfoBean> list) {
    PlaylistManager.getInstance().setPlaylist(list);
  }

  /**
   * Also binds the client to the handler so audio data reaches it.
   */
  public void setCallback(IAudioClient client) {
    callback = client;
    if (handler == null) {
      handler = new PlayerHandler();
    }
    handler.bindCallback(client);
  }

  /**
   * Forwards the seek position through onStatus only while the remote binder is alive;
   * RemoteException is logged.
   */
  @Override public void onSeek(int position) {
    if (callback != null && callback.asBinder().isBinderAlive()) {
      try {
        callback.onStatus(position);
      } catch (RemoteException e) {
        Logger.errorWithThrowable("AudioPlayerService", e);
      }
    }
  }

  /**
   * size is read before deleteBean. At most one entry means the list is about to empty, so playback
   * is released and the stored last id is cleared.
   */
  public void removeAudio(AudioInfoBean audio) {
    if (audio == null) {
      return;
    }
    int size = PlaylistManager.getInstance().getPlaylistSize();
    if (currentAudio != null && size > 1 && audio.getId() == currentAudio.getId()) {
      // Switching first moves currentAudio to the next item and starts it, so the deleted entry is
      // no longer current.
      playNext(true);
    }
    dataSource.deleteBean(audio);
    if (size <= 1) {
      notifyState(7, new AudioInfoBean());
      release();
      GuidePreferences.putLong("last_play_audio_id", 0L);
      currentAudio = null;
    }
  }

  /**
   * Unlike removeAudio, this only moves the currentAudio pointer to the next item without starting
   * it; skipMissingAudio relies on that. With one entry or fewer it clears the saved id before
   * releasing.
   */
  public void deleteAudio(AudioInfoBean audio) {
    if (audio == null) {
      return;
    }
    int size = PlaylistManager.getInstance().getPlaylistSize();
    if (currentAudio != null && size > 1 && audio.getId() == currentAudio.getId()) {
      AudioInfoBean tempBean = PlaylistManager.getInstance().nextInMode(currentAudio);
      if (tempBean != null) {
        currentAudio = tempBean;
      }
    }
    dataSource.deleteBean(audio);
    if (size <= 1) {
      notifyState(7, new AudioInfoBean());
      GuidePreferences.putLong("last_play_audio_id", 0L);
      release();
      currentAudio = null;
    }
  }

  /**
   * Example: the same non-zero id while not video, with state 2, resumes; with state 1 or 3 it
   * pauses. A new id, a video, or state 0 or 4 first drops missing current files, then plays the
   * bean as a switch.
   */
  public void playOrResume(AudioInfoBean bean) {

    if (bean.getId() == 0 || currentAudio == null || bean.getId() != currentAudio.getId() || isVideo
        || state == 0 || state == 4) {
      skipMissingAudio();
      playAudio(bean, true);
      return;
    }
    if (state == 2) {
      resume();
    } else if (state == 3 || state == 1) {
      pause();
    }
  }

  /**
   * Clears stopped, restores the seek position except on the first play, reports state 1, then
   * saves the current id and loop mode.
   */
  @Override public void onReady() {
    stopped = false;
    if (currentAudio == null) return;
    if (firstPlay) {
      firstPlay = false;
    } else {
      currentAudio.setSeekPosition((int) currentPosition);
    }
    notifyState(1, currentAudio);
    if (currentAudio != null) {
      GuidePreferences.putLong("last_play_audio_id", currentAudio.getId());
    }
    GuidePreferences.putInt("loop_mode",
        PlaylistManager.getInstance().getPlayMode());
  }

  /**
   * Passes the value on with a fixed pitch of 1.0.
   */
  public void setSpeed(int speed) {
    if (handler == null) {
      handler = new PlayerHandler();
    }
    handler.setVolumeLevel(speed);
  }

  public void pause() {
    Logger.debug("AudioPlayerManager", "playerPause");
    Message message = Message.obtain();
    message.obj = currentAudio;
    message.what = 2;
    handler.sendMessage(message);
  }

  /**
   * When nothing is current, the previous item becomes current first, so its own source tag is
   * copied back onto it.
   */
  public void previous() {
    AudioInfoBean tempBean = PlaylistManager.getInstance().getPreviousAudio(currentAudio);
    if (tempBean != null) {
      if (currentAudio == null) {
        currentAudio = tempBean;
      }
      tempBean.setFrom(currentAudio.getFrom());
      currentPosition = 0L;
      currentAudio = tempBean;
      currentAudio.setSeekPosition(0);
      playAudio(currentAudio, true);
    }
  }

  public void resume() {
    Logger.debug("AudioPlayerManager", "playerStart");
    Message message = Message.obtain();
    message.obj = currentAudio;
    message.what = 3;
    if (handler != null) {
      handler.sendMessage(message);
    }
  }

  public void seekTo(int position) {
    if (handler == null) {
      return;
    }
    Message message = Message.obtain();
    message.obj = position;
    message.what = 5;
    handler.sendMessage(message);
  }

  public void setAutoNext(boolean autoNext) {
    this.autoNext = autoNext;
  }

  /**
   * Same as previous, but it walks forward in the play mode and lets the caller choose whether
   * this counts as a switch.
   */
  public void playNext(boolean isSwitch) {
    mFrom = "1_";
    AudioInfoBean tempBean = PlaylistManager.getInstance().nextInMode(currentAudio);
    if (tempBean != null) {
      if (currentAudio == null) {
        currentAudio = tempBean;
      }
      tempBean.setFrom(currentAudio.getFrom());
      currentPosition = 0L;
      currentAudio = tempBean;
      currentAudio.setSeekPosition(0);
      playAudio(currentAudio, isSwitch);
    }
  }

  public List<AudioInfoBean> getAudioList() {
    return PlaylistManager.getInstance().getPlaylistItems();
  }

  public void setListener(PlayerListener listener) {
    this.listener = listener;
  }

  /**
   * State is stored even for a null bean, but then nothing is sent. The remote client is skipped
   * once its binder has died.
   */
  public void notifyState(int state, AudioInfoBean bean) {
    this.state = state;
    if (bean == null) {
      return;
    }
    if (listener != null) {  //发送到主界面
      listener.onStateChanged(state, bean);
    }
    if (callback == null || !callback.asBinder().isBinderAlive()) {
      return;
    }
    try {
      if (state == 5) {
        dataSource.updatePosition(0);
      }
      callback.onAudioInfo(state, bean);
    } catch (RemoteException e) {
      Logger.errorWithThrowable("AudioPlayerService", e);
    }
  }

  /**
   * Returns the value it stores, so callers can chain it.
   */
  public static long saveCurrentPosition(long position) {
    currentPosition = position;
    return position;
  }

  /**
   * finishCurrent runs first, so its destroy message is queued ahead of the play message on the
   * same looper and the old player is torn down before the new one starts. History is saved
   * asynchronously, except when the source is "video_audio". The first position tick fires after
   * 500 ms, and the handler then repeats it every 1000 ms.
   */
  public void playAudio(AudioInfoBean bean, boolean isSwitch) {
    if (handler == null) return;
    finishCurrent(isSwitch);
    currentAudio = bean;
    currentAudio.setFrom(mFrom);
    currentAudio.setAutoNext(autoNext);
    Message message = Message.obtain();
    message.obj = currentAudio;
    message.what = 1;
    handler.sendMessage(message);
    AudioHistory playRecord = AudioRecordFactory.createPlayRecord(bean);
    playRecord.setStartTime(System.currentTimeMillis());
    DelayedTaskHelper.post(0, () -> {
      if (!"video_audio".equals(mFrom)) {
        PlayHistoryManager.getInstance().saveHistory(playRecord);
      }
    });
    // starts the periodic position updates
    Message scheduleMessage = Message.obtain();
    scheduleMessage.what = 6;
    handler.sendMessageDelayed(scheduleMessage, 500L);
  }

  /**
   * Message 7 leads to PlayReporter.reportPlayEnd, then state 8 is reported before the adapter's
   * default result is returned.
   */
  @Override public boolean onError(int what, int extra, String msg) {
    Message message = Message.obtain();
    message.obj = currentAudio;
    message.what = 7;
    handler.sendMessage(message);
    notifyState(8, currentAudio);
    return super.onError(what, extra, msg);
  }

  /**
   * Runs player commands on the main looper: 1 play, 2 pause, 3 resume, 4 destroy,
   * 5 seek, 6 position update (repeats every second), 7 and 8 report to stats.
   */
  public static class PlayerHandler extends Handler {

    /**
     * The last command code handled. The tick sends no progress while it is 2 (paused) or 4
     * (destroyed).
     */
    public int status = 0;

    public IAudioClient callback;

    public PlayerManager player;

    /**
     * Bound to the main looper, so every command runs on the main thread in the order it was
     * posted.
     */
    public PlayerHandler() {
      super(Looper.getMainLooper());
      player = new PlayerManager(AudioPlayerApplication.getApplication());
    }

    public void prepare() {
      player.initAudioEffect();
    }

    /**
     * Negative positions are ignored. Otherwise the shared position is updated before the player
     * seeks.
     */
    public void seekPlayer(int position) {

      if (position < 0 || player == null) return;

      AudioPlayerManager.saveCurrentPosition(position);
      player.seekTo(position);
    }

    /**
     * Wraps this handler and the client in a ServiceByteCallback that receives the player's audio
     * data.
     */
    public void bindCallback(IAudioClient client) {
      callback = client;
      player.setOnAudioDataListener(new ServiceByteCallback(this, client));
    }

    public final void reportPlayStart(Message message) {
      PlayReporter.reportPlayEnd(player);
    }

    /**
     * Builds the request from the bean and the singleton's settings, starts playback, then reports
     * the start with the bean's duration and the current time.
     */
    public final void handlePlay(Message message) {
      AudioInfoBean audio = (AudioInfoBean) message.obj;

      player.setParams(PlaybackRequestFactory.createRequest(audio, getInstance()));
      Logger.debug("AudioPlayerManager", "play");
      if (player != null) player.play();
      PlayReporter.reportPlayStart("", audio.getDuration(), System.currentTimeMillis(), player);
    }

    public final void reportPlayEnd(Message message) {
      PlayReporter.reportPlayPause(player);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          status = 1;
          handlePlay(msg);
          break;
        case 2:
          status = 2;
          pausePlayer();
          break;
        // The reason string comes from finishCurrent or release.
        case 4://被别的音频或者是手动close掉了
          status = 4;
          PlayReporter.reportPlayCustom((String) msg.obj, player);
          destroyPlayer();
          break;
        case 3:
          status = 3;
          resumePlayer();
          break;
        case 5:
          seekPlayer((int) msg.obj);
          break;
        case 7:
          reportPlayStart(msg);
          break;
        // With no player it only reschedules, so the tick chain survives until a player exists.
        case 6:
          if (player == null) {
            Message scheduleMsg = Message.obtain();
            scheduleMsg.what = 6;
            sendMessageDelayed(scheduleMsg, 1000L);
            return;
          }
          long position = player.getCurrentPosition();
          // A zero position is not saved, so a fresh start does not overwrite the saved resume
          // point.
          if (position != 0) {
            GuidePreferences.putLong("current_position", position);
          }
          AudioPlayerManager.saveCurrentPosition(position);
          try {
            if (status != 2 && status != 4
                && callback != null && callback.asBinder().isBinderAlive()) {
              callback.onProgress(position);
            }
          } catch (RemoteException e) {
            Logger.errorWithThrowable("AudioPlayerService", e);
          }
          // Reschedules every second whatever the status, so position keeps being read after a
          // pause.
          Message scheduleMsg = Message.obtain();
          scheduleMsg.what = 6;
          sendMessageDelayed(scheduleMsg, 1000L);
          break;
        case 8:
          reportPlayEnd(msg);
          break;
      }
    }

    /**
     * Forwards the value as the speed argument with pitch held at 1.0.
     */
    public void setVolumeLevel(int speed) {
      float pitch = 1F;
      player.setPlayerOption(speed, pitch);
    }

    public void destroyPlayer() {
      Logger.debug("AudioPlayerManager", "destroy");
      if (player != null) {
        player.destroy();
      }
    }

    public void pausePlayer() {
      if (player != null) {
        player.pausePlayer();
      }
    }

    public void resumePlayer() {
      if (player != null) {
        player.playerStart();
      }
    }
  }
}
