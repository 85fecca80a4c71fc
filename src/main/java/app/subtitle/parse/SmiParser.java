/*
 * Reads a SAMI subtitle stream line by line, joining lines in a buffer until it holds a whole
 * title, style or SYNC block, and then turns that block into document data. Text left after a
 * handled block goes back into the buffer for the next pass. Style blocks yield the tracks, one
 * empty cue list per lang and a class-to-lang map. Each SYNC block becomes a Cue filed under its
 * paragraph class's lang. After the stream ends, the loop runs on while the buffer holds text.
 */
package app.subtitle.parse;

import android.text.Html;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 1. The `SmiParser` class is used to parse SMI subtitles and build a data structure to represent the subtitles.
 */
public class SmiParser implements SubtitleFormat {

    /**
     * The stream is read to its end but not closed here. tracks stays null when no style block
     * appears, and title stays null without a <Title>.
     */
    public CaptionData parse(InputStream is, String encoding, String subFileName) throws IOException {

        SubtitleDocument smiDocument = new SubtitleDocument();
        HashMap<String, List<Cue>> cuesByLanguage = new HashMap<>();
        // A paragraph's class names a style rule; the rule's lang: keys its cue list.
        HashMap<String, String> langByClass = new HashMap<>();
        List<SubtitleTrack> tracks = new ArrayList<>();
        StringBuilder sb = new StringBuilder();

        // A null or empty encoding falls back to UTF-8; an unknown name throws
        // UnsupportedEncodingException here.
        InputStreamReader isr = new InputStreamReader(is, TextUtils.isEmpty(encoding) ? "utf-8" : encoding);
        BufferedReader reader = new BufferedReader(isr);
        String mLine;

        // readLine keeps returning null at end of stream, so the second condition lets buffered
        // text be finished after the last line.
        while ((mLine = reader.readLine()) != null || sb.length() != 0) {

            boolean processing = false;

            // While the buffer is empty, lines before the first tag are skipped; once it holds
            // text, every line is appended.
            if (mLine != null && (mLine.contains("<Title") || mLine.contains("<style") || mLine.contains("<SYNC")) || sb.length() != 0) {
                processing = true;
            }

            if (processing) {
                // Lines are joined with no separator, so Hello and World on two lines become
                // HelloWorld. At end of stream the </body> sentinel is appended instead, which
                // ends the SYNC wait below.
                sb.append(mLine != null ? mLine : "</body>");
            }

            if (processing || sb.length() != 0) {

                String tempStr = sb.toString();

                // keep reading until the title or style block is closed, or a SYNC block is followed by another one or by </body>
                if ((tempStr.contains("<Title") && !tempStr.contains("</Title>"))
                        || (!tempStr.contains("<Title") && tempStr.contains("<style") && !tempStr.contains("</style>"))
                        || (!tempStr.contains("<Title") && !tempStr.contains("<style")
                                && tempStr.contains("<SYNC") && !tempStr.contains("</body>")
                                && tempStr.indexOf("<SYNC") == tempStr.lastIndexOf("<SYNC"))) {
                    // Skipping the reset keeps the partial block in the buffer for the next line
                    // to extend.
                    continue;
                }

                // The buffer is emptied before handling so each branch can push its leftover text
                // back in.
                sb.setLength(0);

                if (!TextUtils.isEmpty(tempStr)) {
                    // handle Title tag
                    if (tempStr.contains("<Title>")) {
                        int titleTagStart = tempStr.indexOf("<Title>") + 7;
                        int titleTagEnd = tempStr.lastIndexOf("</Title>");
                        String subtitle = tempStr.substring(titleTagStart, titleTagEnd);
                        try {
                            // Decoding turns '+' into spaces and %xx into characters. A malformed
                            // escape leaves the title text as it is.
                            subtitle = URLDecoder.decode(subtitle, "UTF-8");
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        }
                        smiDocument.setTitle(subtitle);
                        // 8 skips </Title>; whatever follows it on the joined line is kept for the
                        // next pass.
                        int nWritePos = titleTagEnd + 8;
                        if (nWritePos < tempStr.length()) {
                            sb.append(tempStr.substring(nWritePos));
                        }
                    }
                    // handle style tag
                    else if (tempStr.contains("<style")) {
                        int tagStart = tempStr.indexOf("<style");
                        int tagEnd = tempStr.indexOf("</style>");

                        String tag = tempStr.substring(tagStart, tagEnd);
                        // Entries come in pairs: a Name: entry opens a track and the next lang:
                        // entry completes it; a lang: entry with no open track gets a new one.
                        String[] styles = tag.split(";");
                        SubtitleTrack subtitleTrack = null;
                        String className = null;
                        if (styles != null) {
                            // A rule written .ENCC {Name:English;lang:en-US;} splits into .ENCC
                            // {Name:English, lang:en-US and }. The first piece gives class ENCC
                            // and a track named English; the second sets its lang to en-US, files
                            // the track and maps ENCC to en-US.
                            for (int i = 0; i < styles.length; i++) {
                                String style = styles[i];
                                // A rule opens with its selector, e.g. ".KRCC {" gives KRCC.
                                if (style != null && style.contains("{")) {
                                    String selector = style.substring(0, style.lastIndexOf("{"));
                                    // The class stays set for later pieces until another piece
                                    // containing { replaces it.
                                    className = selector.substring(selector.lastIndexOf(".") + 1).trim();
                                }
                                if (style != null && style.contains("Name:")) {
                                    subtitleTrack = new SubtitleTrack();
                                    // 5 skips Name:, and any text after it in the piece, spaces
                                    // included, becomes the name.
                                    String lang = style.substring(style.indexOf("Name:") + 5);
                                    try {
                                        lang = URLDecoder.decode(lang, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                    }
                                    subtitleTrack.setName(lang);
                                } else if (style != null && style.contains("lang:")) {
                                    String lang = style.substring(style.indexOf("lang:") + 5);
                                    try {
                                        lang = URLDecoder.decode(lang, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                    }
                                    if (subtitleTrack == null) {
                                        subtitleTrack = new SubtitleTrack();
                                    }
                                    subtitleTrack.setLang(lang);
                                    // Set default track for the first track
                                    if (tracks.size() == 0) {
                                        subtitleTrack.setDefaultTrack(true);
                                    }
                                    subtitleTrack.setFileName(subFileName);
                                    tracks.add(subtitleTrack);
                                    // A lang repeated in another rule gets a fresh empty list that
                                    // replaces the earlier one, while both tracks stay in the
                                    // list.
                                    cuesByLanguage.put(lang, new ArrayList<Cue>());
                                    langByClass.put(className, lang);
                                    subtitleTrack = null;
                                }
                            }
                        }
                        // The same list object is set each time, so later style blocks add to the
                        // tracks already stored.
                        smiDocument.setTracks(tracks);
                        // The leftover is cut at the last </style>, while the rule text ended at
                        // the first one.
                        int nWritePos = tempStr.lastIndexOf("</style>") + 8;
                        if (nWritePos < tempStr.length()) {
                            sb.append(tempStr.substring(nWritePos));
                        }
                    }

                    // handle sync tag
                    else if (tempStr.contains("<SYNC")) {
                        // Splitting on <SYNC leaves an empty first piece when the text starts with
                        // the tag; that piece has no Start= and is skipped.
                        String[] bodySubtitles = tempStr.split("\\<SYNC");
                        if (bodySubtitles.length > 1 || tempStr.contains("</body>")) {
                            // Without </body> the last piece may still be growing, so it is left
                            // out and carried over below; with </body> every piece is handled.
                            int len = bodySubtitles.length - 1;
                            if (tempStr.contains("</body>")) {
                                len = bodySubtitles.length;
                            }

                            // For <SYNC Start=1000><P class=ENCC>Hi<SYNC Start=2000> the split
                            // gives an empty piece, a piece with Start=1000 and text Hi, and a
                            // piece with Start=2000. len is 2, so one cue at 1000 with text Hi
                            // goes to ENCC's list and <SYNC Start=2000> waits in the buffer.
                            for (int i = 0; i < len; i++) {
                                String line = bodySubtitles[i];
                                String lang = "";
                                long startPMS = 0;
                                if (line.contains("Start=")) {
                                    // The value between Start= and the first > is read as a float
                                    // and truncated, so Start=1500.7 gives 1500. A non-numeric
                                    // value throws NumberFormatException out of parse.
                                    startPMS = Float.valueOf(line.substring(line.indexOf("Start=") + 6, line.indexOf(">"))).longValue();
                                    // Each timed piece needs a <P tag; without one, indexOf
                                    // returns -1 and substring throws.
                                    String subtitleWithTag = line.substring(line.indexOf("<P"));
                                    String subtitle = subtitleWithTag.substring(subtitleWithTag.indexOf(">") + 1);
                                    // Takes the value after class= up to the first '>' and drops
                                    // quotes: class="ENCC" and class=ENCC both give ENCC.
                                    lang = subtitleWithTag.substring(subtitleWithTag.indexOf("class=") + 6, subtitleWithTag.indexOf(">")).replace("\"", "");

                                    // Only the final pass still carries </body>, possibly the
                                    // appended sentinel, and it is cut off here.
                                    if (len == bodySubtitles.length && subtitle.contains("</body>")) {
                                        subtitle = subtitle.substring(0, subtitle.indexOf("</body>"));
                                    }
                                    // fromHtml drops tags such as <font> and turns entities into
                                    // characters, leaving plain text.
                                    String subTitle = Html.fromHtml(subtitle).toString();

                                    Cue cue = new Cue();
                                    cue.setStart(startPMS);
                                    cue.setText(subTitle);

                                    // The class is looked up through its style rule, or taken as
                                    // the lang itself; one declared in neither makes get return null.
                                    cuesByLanguage.get(langByClass.containsKey(lang) ? langByClass.get(lang) : lang).add(cue);
                                }
                            }
                            // The unfinished last SYNC block, from its tag onward, is kept for the
                            // next line to complete.
                            if (bodySubtitles.length > 1 && !tempStr.contains("</body>")) {
                                int start = tempStr.lastIndexOf("<SYNC");
                                sb.append(tempStr.substring(start));
                            }
                        }
                    }
                }
            }
        }

        smiDocument.setCuesByLanguage(cuesByLanguage);
        return smiDocument;
    }
}
