package app.net.interceptor;

import app.core.base.common.util.task.DelayedTaskHelper;
import app.net.http.MetricReporter;

import j.F;
import j.N;
import j.T;

import java.io.IOException;

/**
 * Measures the time spent in the rest of the chain.
 */
public class TimingInterceptor implements F {

    public MetricReporter listener;

    public TimingInterceptor(MetricReporter listener) {
        this.listener = listener;
    }

    @Override
    public T a(F.a_2 chain) throws IOException {
       N request = chain.of();
        long start = System.nanoTime();
        T response = null;
        try {
            response = chain.a(request);
        } catch (Exception e) {
            // Every failure becomes an IOException carrying only the message, so the original type
            // and cause are dropped. No timing is reported then.
            throw new IOException(e.getMessage());
        }
       // Nanoseconds to milliseconds, e.g. 3,000,000 ns gives 3.0.
       double time = (System.nanoTime() - start) / 1000000;
       if (listener != null) {
           DelayedTaskHelper.post(2, new TimingLogTask(this, request, time));
       }
        return response;
    }
}
