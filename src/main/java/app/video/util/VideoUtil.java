/*
 * Classifies strings as playable URLs or video file names and resolves FileProvider content URIs
 * to file paths. isValidUrl and isPlayableSource reject empty input before the pattern checks run.
 * getPathFromUri finds the package that owns a URI's authority, locates the matching provider, and
 * asks FileProvider's path strategy for the backing file.
 */
package app.video.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.base.util.StringUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.regex.Pattern;

public class VideoUtil {
    /**
     * Video-only suffixes checked by hasVideoExtension; endsWith is case-sensitive, so ".MP4" does
     * not match.
     */
    public static String[] videoExtensions = {".mp4", ".3gp", ".webm", ".avi", ".mov", ".flv", ".mkv", ".mpg", ".m4v", ".mpeg", ".vob", ".wmv"};
    /**
     * Wider list used by isPlayableUrl, adding stream formats such as .ts and .m3u8 and audio
     * suffixes.
     */
    public static String[] strings = {".mp4", ".3gp", ".webm", ".avi", ".mov", ".flv", ".mkv", ".mpg", ".ts", ".m3u8", ".m4v", ".mpeg", ".vob", ".wmv", ".mp3", ".m4a", ".ogg", ".flac", ".aac", ".amr", ".wav", ".wma", ".ac3", ".mp2"};

    public static boolean isValidUrl(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        return matchesUrlPattern(str);
    }

    public static boolean matchesUrlPattern(String str) {
        return Pattern.compile("[a-zA-Z]+://[^\\s]*").matcher(str).matches();
    }

    public static boolean isPlayableSource(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        return isPlayableUrl(str);
    }

    public static boolean hasVideoExtension(String str) {
        if (!TextUtils.isEmpty(str)) {
            // The check runs on the full string, so "a.mp4?x=1" does not match because of the text
            // after the extension.
            for (String extension : videoExtensions) {
                if (str.endsWith(extension)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (!(context == null || uri == null)) {
            try {
                String authority = uri.getAuthority();
                // An authority without a dot cannot yield a package name, so the lookup stops
                // early.
                if (authority == null || !authority.contains(".")) {
                    return null;
                }
                PackageInfo packageInfo = null;
                try {
                    // First guess: the authority minus its last dot segment, e.g. "a.b.c.provider"
                    // becomes package "a.b.c".
                    packageInfo = context.getPackageManager().getPackageInfo(authority.substring(0, authority.lastIndexOf(".")), 8);
                } catch (Exception ignoredException) {
                    // If that package is not found, installed packages are scanned for the first
                    // whose name occurs inside the authority.
                    Iterator<PackageInfo> iterator = context.getPackageManager().getInstalledPackages(0).iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        PackageInfo installedPackage = iterator.next();
                        if (authority.contains(installedPackage.packageName)) {
                            packageInfo = context.getPackageManager().getPackageInfo(installedPackage.packageName, 8);
                            break;
                        }
                    }
                }

                ProviderInfo[] providerInfoArr = null;
                if (packageInfo != null) {
                    providerInfoArr = packageInfo.providers;
                }
                // No matching package, or one that declares no providers, means the URI cannot be
                // resolved.
                if (providerInfoArr == null) {
                    return null;
                }

                int length = providerInfoArr.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    ProviderInfo providerInfo = providerInfoArr[i];
                    // Only the provider whose authority equals the URI's is used; the others are
                    // skipped.
                    if (authority.equals(providerInfo.authority)) {
                        // Resolve the file behind the URI through FileProvider's path strategy via reflection
                        Method pathStrategyMethod = FileProvider.class.getDeclaredMethod("f", new Class[]{Context.class, String.class});
                        pathStrategyMethod.setAccessible(true);
                        Object pathStrategy = pathStrategyMethod.invoke(null, new Object[]{context, uri.getAuthority()});
                        if (pathStrategy != null) {
                            // getFileForUri on the PathStrategy maps the URI path back to a File
                            // under the provider's configured roots.
                            Method declaredMethod = Class.forName(FileProvider.class.getName() + "$PathStrategy").getDeclaredMethod("getFileForUri", new Class[]{Uri.class});
                            declaredMethod.setAccessible(true);
                            Object file = declaredMethod.invoke(pathStrategy, new Object[]{uri});
                            if (file instanceof File) {
                                // When the resolved file is absent, the path is rewritten only if
                                // it contains this app's package name; otherwise the loop moves on
                                // to the next provider.
                                if (!((File) file).exists()) {
                                    String absolutePath = ((File) file).getAbsolutePath();
                                    String packageName = context.getApplicationContext().getPackageName();
                                    if (absolutePath != null && absolutePath.contains(packageName)) {
                                        // Swap this app's package name in the path for the provider's package name
                                        int indexOf = absolutePath.indexOf(packageName);
                                        String prefix = absolutePath.substring(0, indexOf);
                                        String suffix = absolutePath.substring(indexOf + packageName.length());
                                        // Only the first occurrence is replaced, e.g.
                                        // /data/data/my.app/files/v.mp4 with provider package
                                        // other.app becomes /data/data/other.app/files/v.mp4.
                                        String exchangedPath = prefix + providerInfo.packageName + suffix;
                                        Log.d("VideoUtil", "exchange=" + exchangedPath);
                                        if (new File(exchangedPath).exists()) {
                                            path = exchangedPath;
                                        }
                                        // Returns null when the rewritten path does not exist
                                        // either, without trying later providers.
                                        return path;
                                    }
                                } else {
                                    String existingPath = ((File) file).getAbsolutePath();
                                    return existingPath;
                                }
                            }
                        }
                    }
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("VideoUtil", "getPathFromUri error=" + e.toString());
            }
        }
        return null;
    }

    public static boolean isPlayableUrl(String str) {
        // Same full-string pattern as matchesUrlPattern.
        if (Pattern.compile("[a-zA-Z]+://[^\\s]*").matcher(str).matches()) {
            // URLs containing youtube or youtu.be/ count as playable whatever their ending; other
            // URLs need a suffix from strings.
            if (!str.contains("youtube") && !str.contains("youtu.be/")) {
                for (String extension : strings) {
                    if (str.endsWith(extension)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
        return false;
    }
}
