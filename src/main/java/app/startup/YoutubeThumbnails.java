/*
 * Builds a thumbnail image URL by placing the given video id between a fixed host prefix and a
 * fixed file name.
 */
package app.startup;

public class YoutubeThumbnails {

    public static final String buildThumbnailUrl(String id) {
        return "http://i4.ytimg.com/vi/" + id + "/mqdefault.jpg";
    }
}
