/*
 * Presenter for an audio list screen that loads lists from AudioListModel as RxJava observables
 * and hands the results to consumer classes built around this presenter. Playlist insert, delete
 * and edit requests go to a child AudioListEditPresenter, which is registered in init. Every
 * subscription's Disposable is passed to addDisposable so that the base presenter tracks it.
 * Loading runs on the IO scheduler, and applySchedulers receives the view and a loading flag.
 * Renaming keeps the old file extension and checks for a name clash before asking the model to
 * rename.
 */
package com.galrifen.player.music.mvp.presenter

import android.annotation.SuppressLint
import app.music.presenter.callback.AudioListFavoriteCheckConsumer
import app.music.presenter.callback.AudioListLoadConsumer
import app.music.presenter.callback.AudioListLoadErrorConsumer
import app.music.presenter.callback.AudioListLogErrorConsumer
import app.music.presenter.callback.AudioListRenameConsumer
import app.music.audio.check.AudioPlaylistCallback
import app.music.audio.check.PlaylistAudioView
import app.music.audio.sort.AudioDataCache
import app.music.audio.sort.AudioListModel
import app.util2.applySchedulers
import com.galrifen.player.music.data.entity.AudioInfo
import com.galrifen.player.mvp.BasePresenter
import com.galrifen.videoplayer.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

class AudioListPresenter(audioListView: PlaylistAudioView) :
    BasePresenter<PlaylistAudioView, AudioListModel>(audioListView),
    AudioPlaylistCallback {

    /**
     * Every model-backed method below dereferences this with !!, so setting it to null makes them
     * throw.
     */
    var mModel: AudioListModel? = AudioListModel()

    var editPresenter = AudioListEditPresenter(audioListView)

    fun submitAudioList(audioList: List<AudioInfo>) {
        editPresenter.editAudioList(audioList)
    }

    @SuppressLint("CheckResult")
    fun subscribeAudioList(observable: Observable<List<AudioInfo>>, isLoading: Boolean) {
        // Results go to AudioListLoadConsumer and errors are only passed to the logging consumer;
        // isLoading decides, inside applySchedulers, whether loading UI is shown.
        val composeDisposable = observable
            .subscribeOn(Schedulers.io()) //让之前的代码在IO中执行
            .applySchedulers(view, isLoading)
            .subscribe(
                AudioListLoadConsumer<Any>(
                    this
                ),
                AudioListLogErrorConsumer.INSTANCE
            )
        addDisposable(composeDisposable)
    }

    init {
        addChildPresenter(editPresenter)
    }

    override fun onCreate() {
    }

    fun addAudiosToPlaylist(playlistId: Long, list: List<AudioInfo>) {
        editPresenter.insertAudioToPlaylist(playlistId, list)
    }

    fun loadAudioListByPlaylist(playlistId: Long, showLoading: Boolean) {
        subscribeAudioList(mModel!!.getPlaylistAudio(playlistId), showLoading)
    }

    fun playAudioInPlaylist(postion: Int, playlistId: Long, audioId: Long) {
        // For playlist 3 the row is marked playing directly; otherwise playlist 3's audio is
        // loaded and AudioListFavoriteCheckConsumer receives the position and audioId to decide
        // against it.
        if (playlistId == 3L) {
            view?.setPlayingState(postion, true)
        } else {
            val composeDisposable = mModel!!
                .getPlaylistAudio(3L)
                .applySchedulers(view, false)
                .subscribe(
                    AudioListFavoriteCheckConsumer<Any>(
                        this,
                        postion,
                        audioId
                    ),
                    AudioListLoadErrorConsumer.INSTANCE
                )
            addDisposable(composeDisposable)
        }
    }


    fun refreshList(isAll: Boolean, shouldLoading: Boolean) {
        // Without isAll the cached list is shown at once with no query; with it, all audio is
        // queried through subscribeAudioList.
        if (!isAll) {
            view?.showAudios(AudioDataCache.getInstance().audioList)
        } else {
            subscribeAudioList(mModel!!.queryAllAudio(), shouldLoading)
        }
    }

    fun removeAudiosFromPlaylist(playlistId: Long, audioList: List<AudioInfo>) {
        editPresenter.deleteAudioFromPlaylist(playlistId, audioList)
    }

    fun renameAudio(audioInfo: AudioInfo, newName: String) {
        var inputName = newName
        val oldName = audioInfo.title
        // Example: title "song.mp3" with newName "tune" gives "tune.mp3", since only the part
        // before the last dot is replaced; a title without a dot is replaced whole.
        if (oldName.contains(".")) {
            val indexOf = oldName.lastIndexOf(".")
            inputName = oldName.replaceRange(0 until indexOf, inputName)
        }

        // An unchanged name skips the rename, and only showLoading2 is called on the view.
        if (oldName == inputName) {
            view?.showLoading2()
            return
        }

        val oldPath = audioInfo.path
        val indexOf = oldPath.lastIndexOf("/")
        val prefix = oldPath.substring(0, indexOf)
        val newPath = prefix + File.separator + inputName

        // An existing file at the target path aborts before audioInfo is modified.
        if (File(newPath).exists()) {
            view?.showMessage(context!!.getString(R.string.tip_file_name_exist))
            return
        }
        // audioInfo already carries the new title and path when the model runs, so oldPath is
        // passed separately as the source file.
        audioInfo.title = inputName
        audioInfo.path = newPath

        val composeDisposable = mModel!!
            .renameAudio(oldPath, audioInfo)
            .applySchedulers(view, false)
            .subscribe(
                AudioListRenameConsumer<Any>(
                    this
                )
            )
        addDisposable(composeDisposable)
    }

}
