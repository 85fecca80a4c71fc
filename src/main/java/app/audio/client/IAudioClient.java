/*
 * Defines a Binder callback interface through which one side pushes playback progress, status
 * codes, raw byte data and indexed AudioInfoBean records to a client. AudioClientStub is the
 * receiving end: onTransact checks the interface token, reads the arguments for each transaction
 * code and calls the matching abstract method. Proxy is the sending end: it writes the same token
 * and arguments into a Parcel and calls transact with the same code. The two sides must agree on
 * each code and on the order in which fields are written and read, or the arguments will be read
 * wrongly.
 */
package app.audio.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public interface IAudioClient extends IInterface {
    void onProgress(long progress) throws RemoteException;

    void onStatus(int status) throws RemoteException;

    void onData(byte[] data) throws RemoteException;

    void onAudioInfo(int index, AudioInfoBean info) throws RemoteException;

    public abstract static class AudioClientStub extends Binder implements IAudioClient {
        public AudioClientStub() {
            // Registering this object under the descriptor lets queryLocalInterface return it to
            // callers in the same process.
            this.attachInterface(this, "com.ixnobex.feature.audio.player.IAudioClient");
        }

        /**
         * A null binder gives null back. Otherwise a local object is used directly when the binder
         * lives in this process, and in any other case the binder is wrapped in a Proxy.
         */
        public static IAudioClient asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.ixnobex.feature.audio.player.IAudioClient");
                return (IAudioClient) (localInterface != null && localInterface instanceof IAudioClient ? (IAudioClient) localInterface : new Proxy(binder));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 4 are onProgress, onAudioInfo, onData and onStatus, and they match the
            // numbers passed to transact in Proxy.
            switch (code) {
                case 1:
                    data.enforceInterface("com.ixnobex.feature.audio.player.IAudioClient");
                    this.onProgress(data.readLong());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.ixnobex.feature.audio.player.IAudioClient");
                    // The wire layout is index, then a presence flag, then the bean only if the
                    // flag is nonzero. For example, a null info is sent as index followed by 0,
                    // and it arrives here as null.
                    this.onAudioInfo(data.readInt(), data.readInt() != 0 ? (AudioInfoBean) AudioInfoBean.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.ixnobex.feature.audio.player.IAudioClient");
                    this.onData(data.createByteArray());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.ixnobex.feature.audio.player.IAudioClient");
                    this.onStatus(data.readInt());
                    reply.writeNoException();
                    return true;
                // For this code the descriptor string is written into the reply, and no interface
                // token is checked.
                case 1598968902:
                    reply.writeString("com.ixnobex.feature.audio.player.IAudioClient");
                    return true;
                default:
                    // Any other code goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Turns each interface call into a blocking transaction on the remote binder and owns the
         * two Parcels it obtains for each call.
         */
        private static class Proxy implements IAudioClient {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onProgress(long progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixnobex.feature.audio.player.IAudioClient");
                    data.writeLong(progress);
                    // Flags 0 make the call wait for the reply. The code 1 must match the
                    // onProgress case in onTransact.
                    this.remote.transact(1, data, reply, 0);
                    // If the receiving side wrote an exception into the reply, readException
                    // throws it here in the caller.
                    reply.readException();
                } finally {
                    // The finally block recycles both Parcels even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void onStatus(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixnobex.feature.audio.player.IAudioClient");
                    data.writeInt(status);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void onData(byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixnobex.feature.audio.player.IAudioClient");
                    // The array, including a null one, goes through writeByteArray, and the stub
                    // reads it back with createByteArray.
                    data.writeByteArray(bytes);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void onAudioInfo(int index, AudioInfoBean info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixnobex.feature.audio.player.IAudioClient");
                    data.writeInt(index);
                    // The 1 or 0 flag written before the bean lets the stub tell a null info apart
                    // from a real one.
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
