/*
 * Measures how long the rest of the chain takes for each request. When a MetricReporter is set, it
 * hands the elapsed milliseconds to it through a task posted via DelayedTaskHelper.
 */
package app.net.interceptor;

import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.net.http.MetricReporter;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class TimingInterceptor implements Interceptor {

    public MetricReporter listener;

    public TimingInterceptor(MetricReporter listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
       Request request = chain.request();
        long start = System.nanoTime();
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // Any failure is rethrown as an IOException that carries only the message, and no time
            // is reported for failed calls.
            throw new IOException(e.getMessage());
        }
       // Nanoseconds are divided by 1,000,000 to give milliseconds; for example, 2,500,000 ns
       // becomes 2.5 ms.
       double time = (System.nanoTime() - start) / 1000000.0;
       if (listener != null) {
           DelayedTaskHelper.post(2, new TimingLogTask(this, request, time));
       }
        return response;
    }
}
