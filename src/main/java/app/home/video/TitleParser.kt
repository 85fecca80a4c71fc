/*
 * Runnable that takes the text between the first <title> tag and the next </title> in the page
 * HTML and passes it to YoutubeFragment.updateTitle for the callback's fragment; null or empty
 * HTML, a missing tag or an unclosed tag all give an empty title.
 */
package app.home.video

import android.text.TextUtils
import com.galrifen.player.ui.fragment.YoutubeFragment

class TitleParser(
    private val owner: YoutubeFragment.HtmlCallback,
    private val html: String?
) : Runnable {

    override fun run() {
        if (TextUtils.isEmpty(html)) {
            YoutubeFragment.updateTitle(owner.fragment, "")
            return
        }
        html?.let {
            var title = ""
            // text between the first <title> and the next </title>
            if (it.contains("<title>")) {
                val start = it.indexOf("<title>")
                // The search for the closing tag starts after the opening tag, so
                // "<title>Foo</title>" gives start 0, end 10 and substring(7, 10) = "Foo".
                val end = it.indexOf("</title>", "<title>".length + start)
                if (end >= 0) {
                    title = it.substring("<title>".length + start, end)
                }
            }
            YoutubeFragment.updateTitle(owner.fragment, title)
        }
    }
}
