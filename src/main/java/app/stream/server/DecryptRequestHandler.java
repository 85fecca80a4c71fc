/*
 * Serves decrypted file content for the local proxy. handle accepts GET, HEAD or POST, parses the
 * query string of the request target, and passes requests that have type=decrypt and a non-empty
 * path to handleDecrypt. handleDecrypt opens a DecryptingInputStream at the Range start and
 * returns it as a 206 entity. It also stores that stream in the worker thread's
 * ProxyServer.RequestContext through currentContext, so the connection worker can close it when
 * the connection ends. Rejected or failing requests get a 417 response from sendError.
 */
package app.stream.server;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.base.AppContext;
import app.util.Logger;
import app.util2.StorageAccess;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class DecryptRequestHandler implements HttpRequestHandler {

    public static final String TAG = ProxyServer.class.getSimpleName() + "_" + DecryptRequestHandler.class.getSimpleName();

    /**
     * Takes the whole request target and returns only the decoded query parameters, kept in their
     * original order; a repeated key keeps its last value, and URLDecoder turns '+' into a space.
     */
    public final Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> uriMap = new LinkedHashMap<>();
        int pos = query.indexOf("?");
        // A target with no '?', or with nothing after it, yields an empty map, which handle then
        // rejects.
        if (pos >= 0) {
            String queryString = query.substring(pos + 1);
            if (queryString.length() > 0) {
                for (String param : queryString.split("&")) {
                    int i = param.indexOf("=");
                    uriMap.put(URLDecoder.decode(param.substring(0, i), "UTF-8"), URLDecoder.decode(param.substring(i + 1), "UTF-8"));
                }
            }
        }
        return uriMap;
    }

    /**
     * Expects uriMap to hold a non-empty "path", which handle checks before calling.
     */
    public final void handleDecrypt(HttpRequest request, HttpResponse response, HttpContext context, String method, String target, Map<String, String> uriMap) throws UnsupportedEncodingException {
        String filePath = uriMap.get("path");
        Log.d(TAG, "handleDecrypt filePath=" + filePath);
        File file = new File(filePath);
        // A path off the storage volumes, such as the app's own data, is answered like a missing file.
        if (!isOnStorage(file) || !file.exists()) {
            sendError(response, method, target, "File not exists!");
            return;
        }
        try {
            Header bytes = request.getFirstHeader("Range");
            long start = 0;
            if (bytes != null) {
                String value = bytes.getValue();
                if (value != null) {
                    // Only the number before the dash is used: "bytes=100-200" gives "100-200",
                    // split as ["100", "200"], so start is 100 and the end bound is ignored.
                    String[] ss = value.substring(value.indexOf("=") + 1).split("-");
                    if (ss.length > 0) {
                        start = Long.valueOf(ss[0]);
                    }
                }
            }
            // Pure audio mode is on only when the parameter is exactly "1".
            DecryptingInputStream decryptingInputStream = new DecryptingInputStream(filePath, "1".equals(uriMap.get("pure_audio_mode")));
            // Stored before skip so that if seeking throws, the opened stream is still reachable
            // for ConnectionWorker.releaseContext to close.
            currentContext().stream = decryptingInputStream;
            decryptingInputStream.skip(start);
            // With start 100 and a content length of 1000 this gives "bytes 100-999/1000".
            String contentRange = "bytes " + start + "-" + (decryptingInputStream.getContentLength() - 1) + "/" + decryptingInputStream.getContentLength();
            Log.d(TAG, "handleDecrypt contentRange=" + contentRange);
            // Status 206 is sent even without a Range header, with start 0 covering the whole
            // content.
            response.setStatusCode(206);
            response.setHeader("Accept-Ranges", "bytes");
            response.setHeader("Content-Range", contentRange);
            response.addHeader("Content-Disposition", "attachment;filename=" + file.getName());
            response.addHeader("Connection", "keep-alive");
            BasicHttpEntity basicHttpEntity = new BasicHttpEntity();
            basicHttpEntity.setContent(decryptingInputStream);
            // Length comes from available(), which DecryptingInputStream caps at
            // Integer.MAX_VALUE.
            basicHttpEntity.setContentLength(decryptingInputStream.available());
            response.setEntity(basicHttpEntity);
        } catch (Exception e) {
            Log.d(TAG, "handleDecrypt Exception=" + Logger.getStackTraceString(e));
            sendError(response, method, target, Logger.getStackTraceString(e));
        }
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        // Uppercasing with Locale.ENGLISH lets "get" or "Head" match the checks below.
        String method = request.getRequestLine().getMethod().toUpperCase(Locale.ENGLISH);
        if (method.equals("GET") || method.equals("HEAD") || method.equals("POST")) {
            String uri = request.getRequestLine().getUri();
            Log.d(TAG, "method=" + method + " target=" + uri);
            // For example, "/?type=decrypt&path=%2Fstorage%2Fa.bin" gives {type=decrypt,
            // path=/storage/a.bin}.
            Map<String, String> map = parseQuery(uri);
            if (map.containsKey("type") && map.containsKey("path") && "decrypt".equals(map.get("type")) && !TextUtils.isEmpty(map.get("path"))) {
                handleDecrypt(request, response, context, method, uri, map);
                return;
            }
            sendError(response, method, uri, "Condition does not match!");
            return;
        }
        // Any other method is rejected by throwing, and HttpService then reports it to the client.
        throw new MethodNotSupportedException(method + " method not supported");
    }

    /**
     * True when the file's real path lies on the primary storage volume or a secondary one.
     */
    public static boolean isOnStorage(File file) {
        // Canonical paths resolve symlinks and "..". Appending the separator means the storage
        // root itself, or a sibling folder that only shares its name prefix, fails the first test.
        // Otherwise, a non-null result from StorageAccess.findTreeRoot is accepted. If resolving
        // the path throws, the answer is false.
        try {
            return file.getCanonicalPath().startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator)
                    || StorageAccess.INSTANCE.findTreeRoot(file, AppContext.getContext()) != null;
        } catch (IOException e) {
            Log.d(TAG, "isOnStorage Exception=" + e);
            return false;
        }
    }

    /**
     * Sets status 417 and a small XML-style body. The method, target and message are inserted as
     * given.
     */
    public final void sendError(HttpResponse response, String method, String target, String errorMsg) throws UnsupportedEncodingException {
        response.setStatusCode(417);
        response.setEntity(new StringEntity("<xml><method>" + method + "</method><url>" + target + "</url><msg>" + errorMsg + "</msg></xml>"));
    }

    /**
     * Creates the context lazily, once per thread, so each connection worker gets its own.
     */
    public final ProxyServer.RequestContext currentContext() {
        ProxyServer.RequestContext requestContext = ProxyServer.contextHolder.get();
        if (requestContext == null) {
            requestContext = new ProxyServer.RequestContext();
            ProxyServer.contextHolder.set(requestContext);
        }
        return requestContext;
    }
}
