/*
 * Reaches the Apollo class only through reflection, calling its static
 * setLoadLibraryFromAppLibPath(true) first and then updateAppLibPath(context).
 */
package app.player.apollo;

import android.content.Context;

import java.lang.reflect.Method;

public class ApolloLoader {
    public static void initApollo(Context context) {
        try {
            Class<?> apollo = Class.forName("com.UCMobile.Apollo.Apollo");
            Method setLoadLibraryFromAppLibPath = apollo.getMethod("setLoadLibraryFromAppLibPath", boolean.class);
            setLoadLibraryFromAppLibPath.invoke(null, true);
            Method updateAppLibPath = apollo.getMethod("updateAppLibPath", Context.class);
            updateAppLibPath.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
