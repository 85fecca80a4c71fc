/*
 * Abstract base that only forwards its Context to BasePlayer's constructor.
 */
package app.player2;

import android.content.Context;

import app.player.BasePlayer;

/**
 * 抽象播放内核类
 */
public abstract class AbstractPlayer extends BasePlayer {
    public AbstractPlayer(Context context) {
        super(context);
    }
}
