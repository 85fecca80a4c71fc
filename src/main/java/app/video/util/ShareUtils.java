/*
 * Shares text or a video through a chooser made only of explicit per-activity intents. Each method
 * asks the package manager which activities accept ACTION_SEND for a MIME type and keeps those
 * that isAllowedTarget admits. It builds one explicit intent per kept activity, carrying the text
 * or a FileProvider URI. The first intent becomes the chooser's base and the rest go into
 * EXTRA_INITIAL_INTENTS. The chooser is then started, and ActivityNotFoundException is ignored.
 * Nothing is shown when no activity qualifies.
 */
package app.video.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    /**
     * str is the chooser title, str2 the shared text, strArr the excluded package or activity
     * names, and str3 the MIME type.
     */
    public static void shareTextToApps(Context context, String str, String str2, String[] strArr, String str3) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(str3);
        // The query intent carries only the action and type, so matching depends on the MIME type
        // alone and not on the text.
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
        if (!queryIntentActivities.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            for (ResolveInfo info : queryIntentActivities) {
                ActivityInfo activityInfo = info.activityInfo;
                if (isAllowedTarget(context, activityInfo.packageName, activityInfo.name, strArr)) {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType(str3);
                    intent2.putExtra("android.intent.extra.TEXT", str2);
                    intent2.setPackage(activityInfo.packageName);
                    // setClassName pins the exact activity, so two activities from one package
                    // each get their own entry.
                    intent2.setClassName(activityInfo.packageName, activityInfo.name);
                    arrayList.add(intent2);
                }
            }
            if (arrayList.size() != 0) {
                // Removing the first intent makes it the chooser's target and leaves the others as
                // initial intents; for example, three allowed activities give one base intent and
                // two extras.
                Intent createChooser = Intent.createChooser((Intent) arrayList.remove(0), str);
                if (createChooser != null) {
                    createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Parcelable[0]));
                    createChooser.addFlags(268435456);
                    try {
                        // A missing handler is swallowed, so the caller gets no signal that
                        // nothing was shown.
                        context.startActivity(createChooser);
                    } catch (ActivityNotFoundException unused) {
                    }
                }
            }
        }
    }

    public static void shareText(Context context, String str, String str2, String[] strArr) {
        shareTextToApps(context, str, str2, strArr, "text/plain");
    }

    /**
     * str is the chooser title, strArr the exclusions, str2 the FileProvider authority and str3
     * the path of the video file.
     */
    public static void shareVideoToApps(Context context, String str, String[] strArr, String str2, String str3) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/*");
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
        // An empty or null authority ends the call here, after the query but before any intent is
        // built.
        if (!TextUtils.isEmpty(str2)) {
            if (!queryIntentActivities.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                for (ResolveInfo info : queryIntentActivities) {
                    ActivityInfo activityInfo = info.activityInfo;
                    if (isAllowedTarget(context, activityInfo.packageName, activityInfo.name, strArr)) {
                        Intent intent2 = new Intent("android.intent.action.SEND");
                        intent2.setType("video/*");
                        // A content URI is built for each target from the authority and path.
                        // FileProvider.getUriForFile throws IllegalArgumentException for a path
                        // outside its configured roots, and that exception is not caught here.
                        intent2.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, str2, new File(str3)));
                        intent2.setPackage(activityInfo.packageName);
                        intent2.setClassName(activityInfo.packageName, activityInfo.name);
                        arrayList.add(intent2);
                    }
                }
                if (arrayList.size() != 0) {
                    Intent createChooser = Intent.createChooser((Intent) arrayList.remove(0), str);
                    if (createChooser != null) {
                        createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Parcelable[0]));
                        createChooser.addFlags(268435456);
                        try {
                            context.startActivity(createChooser);
                        } catch (ActivityNotFoundException unused) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Rejects null names, this app's own package, and any target whose package or activity class
     * name appears in strArr. For example, excluding a package name drops every activity of that
     * app, while an empty strArr admits all other targets.
     */
    public static boolean isAllowedTarget(Context context, String str, String str2, String[] strArr) {
        if (str == null || str2 == null || context.getPackageName().equals(str)) {
            return false;
        }
        for (String excluded : strArr) {
            if (excluded.equals(str) || excluded.equals(str2)) {
                return false;
            }
        }
        return true;
    }
}
