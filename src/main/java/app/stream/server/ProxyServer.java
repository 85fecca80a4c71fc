/*
 * Runs a loopback HTTP server on port 59999 that answers every request with DecryptRequestHandler.
 * start creates a ListenerThread once; it accepts sockets, binds each to an HttpServerConnection
 * and hands it to a daemon ConnectionWorker. Each worker serves requests on its connection until
 * it closes, is interrupted or fails. It then shuts the connection down and closes the stream that
 * the handler stored in the contextHolder thread-local for that thread.
 */
package app.stream.server;

import android.util.Log;

import app.util.Logger;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;

public class ProxyServer {

    public static final String TAG = "d";
    // Per worker thread: holds the stream opened for the current request so it can be closed when the connection ends
    public static final ThreadLocal<RequestContext> contextHolder = new ThreadLocal<>();
    public Thread listenerThread = null;

    public ProxyServer(ProxyConfig config) {
        this();
    }

    public ProxyServer() {
    }

    /**
     * Per-thread holder for the stream opened by the last decrypt request on that thread.
     */
    static class RequestContext {
        public DecryptingInputStream stream;

        public RequestContext() {
        }

        public void close() throws IOException {
            if (this.stream != null) {
                this.stream.close();
            }
        }
    }

    private class ConnectionWorker extends Thread {
        public final HttpServerConnection connection;
        public final HttpService service;

        public ConnectionWorker(HttpService httpService, HttpServerConnection httpServerConnection) {
            this.service = httpService;
            this.connection = httpServerConnection;
        }

        /**
         * Must run on the worker thread itself, because contextHolder is thread-local. It closes
         * the stored stream and clears the slot.
         */
        public final void releaseContext() {
            if (contextHolder.get() != null) {
                RequestContext context = contextHolder.get();
                try {
                    Log.d(TAG, "hookHelper start close:" + Thread.currentThread().getName());
                    if (context != null) {
                        context.close();
                    }
                    contextHolder.set(null);
                } catch (Exception e) {
                    Log.d(TAG, "hookHelper close exception:" + Logger.getStackTraceString(e));
                }
            }
        }

        @Override
        public void run() {
            Log.d(TAG, "WorkerThread name=" + getName());
            try {
                BasicHttpContext basicHttpContext = new BasicHttpContext(null);
                // A single HttpContext is reused for every request on the connection. The 8000 ms
                // socket timeout makes an idle connection throw, which ends this loop through the
                // IOException handler.
                while (!Thread.interrupted() && this.connection.isOpen()) {
                    Log.d(TAG, "WorkerThread handleRequest");
                    this.service.handleRequest(this.connection, basicHttpContext);
                }
            } catch (ConnectionClosedException e) {
                Log.d(TAG, "WorkerThread ConnectionClosedException=" + Logger.getStackTraceString(e));
            } catch (IOException e) {
                Log.d(TAG, "WorkerThread IOException=" + Logger.getStackTraceString(e));
            } catch (HttpException e) {
                Log.d(TAG, "WorkerThread HttpException=" + Logger.getStackTraceString(e));
            } catch (Exception e) {
                Log.d(TAG, "WorkerThread Exception=" + Logger.getStackTraceString(e));
            } finally {
                try {
                    this.connection.shutdown();
                    Log.d(TAG, "WorkerThread shutdown");
                } catch (Exception exception) {
                    Log.d(TAG, "WorkerThread Exception=" + Logger.getStackTraceString(exception));
                }
                // Runs after shutdown in every case, so the decrypting stream is closed even when
                // the loop ended by an exception.
                releaseContext();
            }
        }
    }

    private class ListenerThread extends Thread {
        public final HttpParams params;
        public final ServerSocket serverSocket;
        public final HttpService service;

        public ListenerThread() throws IOException {
            // Binding happens here, so a port already in use makes the constructor throw and start
            // leaves listenerThread null.
            this.serverSocket = new ServerSocket(59999, 50, InetAddress.getLoopbackAddress());
            this.params = new BasicHttpParams();
            ((((this.params.setIntParameter("http.socket.timeout", 8000)).setIntParameter("http.socket.buffer-size", 8192)).setBooleanParameter("http.connection.stalecheck", false)).setBooleanParameter("http.tcp.nodelay", true)).setParameter("http.origin-server", "HttpComponents/1.1");
            // No interceptors are added to the processor.
            BasicHttpProcessor httpproc = new BasicHttpProcessor();
            HttpRequestHandlerRegistry reqistry = new HttpRequestHandlerRegistry();
            // The "*" pattern sends every request URI to the same handler.
            reqistry.register("*", new DecryptRequestHandler());
            this.service = new HttpService(httpproc, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());
            this.service.setHandlerResolver(reqistry);
            this.service.setParams(this.params);
        }

        @Override
        public void run() {
            while (!Thread.interrupted()) {
                try {
                    // Blocks until a client connects, since no accept timeout is set.
                    Socket socket = this.serverSocket.accept();
                    Log.d(TAG, "RequestListenerThread socket accept");
                    DefaultHttpServerConnection defaultHttpServerConnection = new DefaultHttpServerConnection();
                    defaultHttpServerConnection.bind(socket, this.params);
                    Thread t = new ConnectionWorker(this.service, defaultHttpServerConnection);
                    t.setDaemon(true);
                    t.start();
                } catch (InterruptedIOException e) {
                    Log.d(TAG, "RequestListenerThread InterruptedIOException=" + Logger.getStackTraceString(e));
                    return;
                } catch (IOException e2) {
                    Log.d(TAG, "RequestListenerThread IOException=" + Logger.getStackTraceString(e2));
                } catch (Exception e3) {
                    Log.d(TAG, "RequestListenerThread IOException=" + Logger.getStackTraceString(e3));
                }
            }
        }
    }

    /**
     * The instance is created when this nested class is first loaded, on the first getInstance
     * call, and JVM class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        public static ProxyServer INSTANCE = new ProxyServer(null);

        public static ProxyServer getSharedInstance() {
            return INSTANCE;
        }
    }

    public static ProxyServer getInstance() {
        return InstanceHolder.getSharedInstance();
    }

    /**
     * Synchronized and guarded by the null check, so repeated calls start at most one listener.
     * After a failed bind it stays null and a later call can retry. The thread is non-daemon, so
     * it keeps the JVM alive while it runs.
     */
    public synchronized void start() {
        if (this.listenerThread == null) {
            try {
                this.listenerThread = new ListenerThread();
                this.listenerThread.setDaemon(false);
                this.listenerThread.start();
                try {
                    // Waits 100 ms after starting the thread; an interruption here is only
                    // printed.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }
}
