/*
 * Gets the advertising id in one of two ways. read calls the Play services client library by
 * reflection, so the app builds and runs without that library. readViaBinder binds to the id
 * service itself, waits for its binder and makes one raw transaction. Both turn every failure into
 * an empty string instead of throwing.
 */
package app.sdk.feature.activation.gaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id. Both reads block, so they run off the main thread; each gives
 * "" when Google Play services is not there or does not answer.
 */
public final class GaidReader {

    public static final String GMS_PACKAGE = "com.google.android.gms";
    public static final String ID_SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    public static final String ID_SERVICE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private GaidReader() {
    }

    /**
     * Through the Play services client library, when the app carries it.
     */
    public static String read(Context context) {
        try {
            Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method getInfo = client.getMethod("getAdvertisingIdInfo", Context.class);
            Object info = getInfo.invoke(null, context);
            // A null info or id gives "" as well; any exception, including the class being absent,
            // is caught below.
            Object id = info == null ? null : info.getClass().getMethod("getId").invoke(info);
            return id == null ? "" : id.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Straight from the Play services id service, over its binder.
     */
    public static String readViaBinder(Context context) {
        // The connection callback is delivered on the main thread, so waiting for it there would
        // block until the timeout. The check also skips binding when the services package is
        // absent.
        if (Looper.myLooper() == Looper.getMainLooper() || !isGmsInstalled(context)) {
            return "";
        }
        // With a capacity of one, a second connection callback finds the queue full, and its
        // binder is dropped without blocking.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(ID_SERVICE_ACTION).setPackage(GMS_PACKAGE);
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
            // Waits up to 10 seconds for onServiceConnected; null means the service never
            // connected in time.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            return binder == null ? "" : readId(binder);
        } catch (Exception e) {
            return "";
        } finally {
            try {
                // Runs on every path, even when bindService returned false; a failing unbind is
                // ignored.
                context.unbindService(connection);
            } catch (Exception ignored) {
            }
        }
    }

    private static String readId(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The service checks this token before it answers the call.
            data.writeInterfaceToken(ID_SERVICE_DESCRIPTOR);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows an exception the service wrote into the reply; readViaBinder turns it into
            // "".
            reply.readException();
            String id = reply.readString();
            return id == null ? "" : id;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static boolean isGmsInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
