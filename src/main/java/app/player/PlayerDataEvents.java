/*
 * Static helper for handing raw byte buffers to a PlayerListener.DataListener.
 */
package app.player;

/**
 * 数据事件工具。
 */
public final class PlayerDataEvents {

    public static void dispatchData(PlayerListener.DataListener listener, byte[] data) {
    }
}
