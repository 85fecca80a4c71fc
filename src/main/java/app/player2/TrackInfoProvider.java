/*
 * Contract for reporting track info, per-path cache state and readiness.
 */
package app.player2;

import app.media.info.TrackInfo;

/**
 * 返回轨道信息提供者接口
 */
public interface TrackInfoProvider {

    TrackInfo getTrackInfo();

    boolean hasCache(String videoPath);

    boolean isPrepared();
}
