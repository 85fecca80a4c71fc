/*
 * A Runnable that passes one request's method, URL and elapsed milliseconds to the interceptor's
 * MetricReporter. It prints and swallows any exception the reporter throws.
 */
package app.net.interceptor;

import okhttp3.Request;

public class TimingLogTask implements Runnable {
    public final TimingInterceptor interceptor;
    public final Request request;
    public final double time;

    public TimingLogTask(TimingInterceptor interceptor, Request request, double time) {
        this.interceptor = interceptor;
        this.request = request;
        this.time = time;
    }

    @Override
    public void run() {
        if (request != null) {
            try {
                // The listener is read when the task runs, not when it was posted.
                interceptor.listener.report(request.method()
                        , request.url() == null ? "null" : request.url().toString(), time);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
