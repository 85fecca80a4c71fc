/*
 * Synchronises the stored audio table with the device media store and publishes the result to
 * AudioDataCache, as the body of the Observable built by PlaylistAudioSource.loadAudios. With no
 * stored rows, it inserts every media entry whose file exists. Otherwise it prunes stored rows
 * whose files are gone, then updates or inserts each current media entry, matching on media id so
 * stored ids are kept. It emits true once in the first case and twice in the second, and reports
 * the load time to StatsReporter once per process.
 */
package app.music.audio.sort;

import app.config3.StatsReporter;
import app.playback.util.FileUtils;

import com.galrifen.player.music.data.entity.AudioInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Iterator;
import java.util.List;

public final class AudioLoadTask implements ObservableOnSubscribe<Boolean> {
    public final PlaylistAudioSource source;

    public AudioLoadTask(PlaylistAudioSource source) {
        this.source = source;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {
        List<AudioInfo> dbAudios = this.source.getCachedAudios();
        // Start time for the one-off load-time statistic reported at the end.
        long timeStart = System.currentTimeMillis();
        if (dbAudios.isEmpty()) {
            // nothing stored yet: store every local audio whose file exists
            List<AudioInfo> realAudios = this.source.queryLocalAudios();
            Iterator<AudioInfo> iterator = realAudios.iterator();
            while (iterator.hasNext()) {
                AudioInfo realInfo = iterator.next();
                // A null from getExistingFile means no file exists at that path, so the entry is
                // dropped from the list and never stored.
                if (FileUtils.getExistingFile(realInfo.getPath()) == null) {
                    iterator.remove();
                    continue;
                }
                // The id returned by insert is written back, so the cached entry carries its row
                // id.
                realInfo.setId(this.source.audioDao.insert(realInfo));
            }
            // Replaces the cached list reference; anyone still holding the old list does not see
            // this one.
            AudioDataCache.Companion.getInstance().setAudioList(realAudios);
            it.onNext(true);
        } else {
            // drop stored audios whose files are gone
            Iterator<AudioInfo> dbIterator = dbAudios.iterator();
            while (dbIterator.hasNext()) {
                AudioInfo dbInfo = dbIterator.next();
                if (FileUtils.getExistingFile(dbInfo.getPath()) == null) {
                    this.source.audioDao.delete(dbInfo);
                    dbIterator.remove();
                }
            }
            // Early signal after pruning; the cache still holds its previous list at this point.
            it.onNext(true);
            List<AudioInfo> realAudios = this.source.queryLocalAudios();
            Iterator<AudioInfo> realIterator = realAudios.iterator();
            while (realIterator.hasNext()) {
                AudioInfo realInfo = realIterator.next();
                if (FileUtils.getExistingFile(realInfo.getPath()) == null) {
                    this.source.audioDao.delete(realInfo);
                    realIterator.remove();
                    continue;
                }
                // reuse the stored id of the same media entry, -1 if there is none
                int index = 0;
                // Linear scan for each entry, so n media entries checked against m stored rows
                // cost up to n*m comparisons; for example, 500 by 500 is 250,000 checks.
                int dbSize = dbAudios.size();
                long existId;
                while (true) {
                    if (index >= dbSize) {
                        existId = -1L;
                        break;
                    }
                    AudioInfo dbInfo = dbAudios.get(index);
                    // Matching is by media id, not path.
                    if (dbInfo.getMediaId() == realInfo.getMediaId()) {
                        existId = dbInfo.getId();
                        break;
                    }
                    index++;
                }
                // Found case: a stored row with id 7 and media id 42, paired with a current entry
                // of media id 42, gives the entry id 7 and updates that row. Stored rows whose
                // media id no longer appears stay in the table but are absent from the published
                // list.
                if (existId != -1L) {
                    realInfo.setId(existId);
                    this.source.audioDao.update(realInfo);
                } else {
                    realInfo.setId(this.source.audioDao.insert(realInfo));
                }
            }
            AudioDataCache.Companion.getInstance().setAudioList(realAudios);
            it.onNext(true);
        }

        // Because isMusicLoaded is a static flag, only the first load to reach this point in the
        // process is timed and reported.
        if (!StatsReporter.isMusicLoaded) {
            StatsReporter.musicLoadTime = System.currentTimeMillis() - timeStart;
            StatsReporter.isMusicLoaded = true;
            StatsReporter.reportFileStats();
        }

    }
}
