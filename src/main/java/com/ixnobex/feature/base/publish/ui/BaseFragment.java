/*
 * Tracks how long a page stays on top and reports it, and records whether the fragment's view has
 * been torn down. onSupportVisible stamps a start time in seconds, and onSupportInvisible turns
 * the elapsed seconds into an "on_time_page" event when shouldReportPageTime allows it. The
 * event's referer comes from getReferer, which joins the "prePageReferer" argument with a subclass
 * suffix and caches the result. The viewDestroyed flag is cleared on each create step and set in
 * onDestroyView, which also cancels work queued under getPageKey.
 */
package com.ixnobex.feature.base.publish.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.base.util.thread.MainThreadRunner;

import me.yokeyword.fragmentation.SupportFragment;

//基础Fragment, 实现基本的统计逻辑等
public class BaseFragment extends SupportFragment {

    //页面前一个页面的refer
    public String prePageReferer;
    /**
     * Seconds since the epoch, stamped on each onSupportVisible; it stays 0 until the page first
     * becomes visible.
     */
    public long pageStartTime;

    //是否已经销毁
    public boolean viewDestroyed;

    /**
     * Null means not yet built; once set it is never rebuilt, so a suffix that changes after the
     * first getReferer call is not reflected.
     */
    public String refererCache;


    //前一个页面的refer
    public String getPrePageReferer() {
        // Read from the arguments only once; storing "" when there are no arguments keeps later
        // calls from checking again.
        if (prePageReferer == null) {
            if (getArguments() != null) {
                prePageReferer = getArguments().getString("prePageReferer","");
            } else {
                prePageReferer = "";
            }
        }
        return prePageReferer;
    }

    //页面的key, 默认为toString()
    public String getPageKey() {
        return toString();
    }

    //上报页面在栈顶的时长
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (shouldReportPageTime()) {
            // Integer seconds, so milliseconds are truncated; visible at 1000 s and invisible at
            // 1045 s reports on_time "45".
            long onTime = System.currentTimeMillis() / 1000 - pageStartTime;
            EventBuilder newEvent = EventTracker.newEvent("on_time_page");
            newEvent.put("on_time", String.valueOf(onTime));
            newEvent.put("referer", getReferer());
            newEvent.send();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        pageStartTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        viewDestroyed = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDestroyed = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Set before super so that code running during teardown already sees the view as
        // destroyed.
        viewDestroyed = true;
        //取消可能未执行的runnable
        MainThreadRunner.cancel(getPageKey());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewDestroyed = false;
        super.onViewCreated(view, savedInstanceState);
    }


    //获取用于统计的refer, 格式为 prePageReferer_suffix
    public String getReferer() {
        if (refererCache == null) {

            String prePageReferer = getPrePageReferer();
            // The local variable shadows the field, so appending "_" never alters the field;
            // "home" with suffix "list" gives "home_list", an empty prefix gives "list", and an
            // empty suffix gives "home".
            if (!TextUtils.isEmpty(prePageReferer)) {
                prePageReferer += TextUtils.isEmpty(getRefererSuffix()) ? "" : "_";
            }

            refererCache = prePageReferer + getRefererSuffix();

        }

        return refererCache;
    }

    //refer 后缀, 子类可覆盖
    public String getRefererSuffix() {
        return "";
    }


    //默认上报停留时间, 子类可覆盖
    public boolean shouldReportPageTime() {
        return true;
    }

}
