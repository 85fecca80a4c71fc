package com.ixnobex.feature.player.ui.player

import android.view.Gravity
import android.widget.FrameLayout
import com.ixnobex.feature.player.ui.FloatPlayer

/**
 * Fits a width x height video into the float window's container: the largest centred size that
 * keeps the aspect ratio. Nothing changes until the video and the window both have a size.
 */
fun applyVideoSize(floatPlayer: FloatPlayer, width: Int, height: Int) {
    if (width <= 0 || height <= 0) return
    val container = floatPlayer.getPlayerViewContainer()
    val boxW = container.width
    val boxH = container.height
    if (boxW <= 0 || boxH <= 0 || container.childCount == 0) return
    val scale = minOf(boxW.toFloat() / width, boxH.toFloat() / height)
    val video = container.getChildAt(0)
    video.layoutParams = FrameLayout.LayoutParams((width * scale).toInt(), (height * scale).toInt(), Gravity.CENTER)
}
