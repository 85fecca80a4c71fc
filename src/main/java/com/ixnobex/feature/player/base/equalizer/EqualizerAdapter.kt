/*
 * Binds a list of (label, level) pairs to rows, each showing a label and a vertical seek bar.
 * Every bar's touch and progress callbacks go to one shared SeekListener, tagged with the row's
 * position. During each bind the bar's max is taken from maxProgress and the forwarding listener
 * is attached before the level is applied as progress.
 */
package com.ixnobex.feature.player.base.equalizer

import android.util.Pair
import android.view.View
import android.widget.SeekBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixnobex.feature.player.base.R
import com.ixnobex.feature.player.base.widget.verticalseekbar.VerticalSeekBar

class EqualizerAdapter : BaseQuickAdapter<Pair<String, Int>, EqualizerAdapter.Holder>(R.layout.player_item_equalizer) {

    /**
     * Upper bound given to each bar at bind time; a new value reaches a row only when that row is
     * bound again.
     */
    var maxProgress = 0
    var listener: SeekListener? = null

    override fun convert(holder: Holder?, item: Pair<String, Int>?) {
        if (holder != null) {
            val title = item!!.first
            holder.setText(R.id.tvHz, title)
            val sb = (holder.seekBar as VerticalSeekBar)
            sb.max = maxProgress
            val p = item.second
            // Each bind installs a fresh listener in place of the previous one, so a recycled row
            // reports only for its current item.
            holder.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // adapterPosition is read when the callback fires, not when the row was bound,
                    // so the reported index follows the row's current place in the list.
                    listener?.startTracking(holder.adapterPosition, seekBar)
                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    listener?.progressChanged(holder.adapterPosition, seekBar, progress, fromUser)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    listener?.stopTracking(holder.adapterPosition, seekBar)
                }
            })
            (holder.seekBar as VerticalSeekBar).progress = p!!
        }
    }

    class Holder(itemView: View) : BaseViewHolder(itemView) {
        val seekBar = itemView.findViewById<VerticalSeekBar>(R.id.seekBar)
    }

    interface SeekListener {

        fun startTracking(position: Int, seekBar: SeekBar)

        fun progressChanged(position: Int, seekBar: SeekBar, progress: Int, fromUser: Boolean)

        fun stopTracking(position: Int, seekBar: SeekBar)
    }
}
