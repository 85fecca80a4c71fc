/*
 * Sorts AudioInfo items by title. Null items go last. Titles whose first character falls in
 * U+4E00–U+9FA5 go after all other titles and are ranked among themselves by a Chinese-locale
 * Collator. All remaining titles use plain String ordering.
 */
package app.music.audio.sort

import android.text.TextUtils
import com.galrifen.player.music.data.entity.AudioInfo
import java.text.Collator
import java.util.Comparator
import java.util.Locale

class TitleComparator : Comparator<AudioInfo> {
    var collator = Collator.getInstance(Locale.CHINA)

    // Titles starting with a Chinese character sort after the others; among themselves they follow the collator.
    fun compareTitles(title1: String?, title2: String?): Int {
        if (startsWithChinese(title1) && startsWithChinese(title2)) {
            // compareTo(0) reduces the collator's result to -1, 0 or 1.
            return collator.compare(title1, title2).compareTo(0)
        }

        // When exactly one title starts with Chinese, that one goes last: ("夜曲", "Zoo") gives 1
        // and ("Zoo", "夜曲") gives -1.
        if (startsWithChinese(title1) || startsWithChinese(title2)) {
            return if (startsWithChinese(title1) && !startsWithChinese(title2)) {
                1
            } else {
                -1
            }
        }

        // This is reached only when neither title starts with Chinese, and empty titles are
        // included here. A null title throws at the !!.
        return title1!!.compareTo(title2!!)
    }

    override fun compare(left: AudioInfo?, right: AudioInfo?): Int {
        return if (left == null || right == null) {
            if (left == null && right == null) {
                0
            } else if (right == null) {
                -1
            } else {
                1
            }
        } else {
            val title1 = left.title
            val title2 = right.title
            compareTitles(title1, title2)
        }
    }

    /**
     * Only the first character is tested, and null or empty gives false. For example, "夜曲" is true
     * and "A夜" is false.
     */
    fun startsWithChinese(s: String?): Boolean {
        return if (TextUtils.isEmpty(s)) {
            false
        } else {
            val pattern = "[\\u4E00-\\u9FA5]+"
            s!!.substring(0, 1).matches(pattern.toRegex())
        }
    }
}
