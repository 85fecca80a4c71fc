/*
 * Two device helpers used by XiaomiPermissionHelper. One checks whether any activity can handle an
 * intent before it is launched; the other reads an Android system property by running the getprop
 * shell command.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class DeviceUtils {

    public static final DeviceUtils INSTANCE = new DeviceUtils();

    public final boolean canResolve(Intent i, Context context) {
        // 65536 is the value of PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept
        // the default category count. A null intent returns false without querying.
        return i != null && context.getPackageManager().queryIntentActivities(i, 65536).size() > 0;
    }

    public final String getSystemProperty(String name) {
        BufferedReader bufferedReader = null;
        String line = null;
        Process p = null;
        try {
            // Starts a separate process. Only the first line of its output is read, and readLine
            // gives null if the command prints nothing.
            p = Runtime.getRuntime().exec("getprop " + name);
            InputStream input = p.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(input), 1024);
            line = bufferedReader.readLine();
            bufferedReader.close();
        } catch (IOException e) {
            // If the read fails, this returns null, but the finally block still destroys the
            // process and closes the reader.
            return null;
        } finally {
            if (p != null) {
                p.destroy();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }
}
