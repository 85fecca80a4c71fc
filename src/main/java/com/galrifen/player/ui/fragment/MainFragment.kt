/*
 * Runs the home screen: a two-page ViewPager with video first and music second, plus a tab strip
 * and a pulsing YouTube icon added to the toolbar. initView builds the adapter, reuses any
 * restored child fragments, then fills the toolbar before it touches the icon and the tab strip.
 * Page changes send analytics and tell MainActivity whether to show the player controller, and
 * onResume checks the clipboard for a playable link. Back presses close a popup, then leave the
 * feedback screen, and otherwise ask the presenter to exit, while EventBus subscribers react to
 * dev mode and to a message whose what is 101.
 */
package com.galrifen.player.ui.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import androidx.navigation.fragment.NavHostFragment.findNavController
import app.ads2.AdPlacements
import app.clipboard.ClipboardHelper
import app.config3.DevSettings
import app.model.BaseAudioEntity
import app.contract.api.MainView
import app.network.dialog.NetworkStreamDialog
import app.network.dialog.RateDialog
import app.util2.CountryDetector
import app.util2.DownloadTaskManager
import app.util2.PreferenceUtils
import app.util2.StatisticsTracker
import app.util2.getFragment
import app.util2.navigateSafe
import app.ui.popup2.BasePopupWindow
import app.ui.event.Event
import app.video.util.VideoUtil
import app.base.util.StringUtils
import com.ixnobex.feature.feedback.publish.FeedbackFragment
import com.galrifen.player.base.BaseMvpFragment
import com.galrifen.player.music.ui.fragment.AudioHomeFragment
import com.galrifen.player.mvp.presenter.MainPresenter
import com.galrifen.player.ui.activities.MainActivity
import com.galrifen.player.ui.adapter.ViewPagerFragmentAdapter
import com.galrifen.player.ui.widget.toolbar.SimpleTabLayout
import com.galrifen.videoplayer.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : BaseMvpFragment<MainPresenter>(), MainView {

    private var viewPagerAdapter: ViewPagerFragmentAdapter? = null
    private var videoFragment: HomeVideoFragment? = null
    private var audioFragment: AudioHomeFragment? = null
    /**
     * Mirrors the "clip_text" preference, so the same clipboard text opens the dialog only once,
     * even after the app restarts.
     */
    private var lastClipText: String = ""
    private val goMusicExtraKey = "go_music"
    private lateinit var tabLayout: SimpleTabLayout
    private lateinit var youtubeIcon: ImageView
    private var youtubeAnimator: ObjectAnimator? = null
    private var popupWindow: BasePopupWindow<BaseAudioEntity>? = null
    /**
     * Looked up from the root view on every access, so it is null before the view exists and after
     * it is destroyed; only initView asserts non-null.
     */
    private val viewpager: ViewPager? get() = view?.findViewById(R.id.viewpager)

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun usesEventBus(): Boolean = true

    /**
     * Each time the fragment is shown again, this clears at most one pending back interstitial:
     * the chain stops at the first removeTask that returns true, checking youtube, then setting,
     * video folder and music playlist.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden) {
            val removeAdTask = if(DownloadTaskManager.removeTask(AdPlacements.youtubeBackInterstitial)) {
                true
            } else {
                if(DownloadTaskManager.removeTask(AdPlacements.settingBackInterstitial)) {
                    true
                } else {
                    if(DownloadTaskManager.removeTask(AdPlacements.videoFolderBackInterstitial)) {
                        true
                    } else {
                        DownloadTaskManager.removeTask(AdPlacements.musicPlaylistBackInterstitial)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter!!.onResume()
        checkClipboard()
    }

    override fun onDestroyView() {
        // The animator repeats forever, so it is cancelled and dropped here to stop it from
        // animating the icon of a destroyed view.
        youtubeAnimator?.cancel()
        youtubeAnimator = null
        super.onDestroyView()
    }

    override fun createPresenter() = MainPresenter(this)

    override fun getMainFragment() = this

    override fun initView(savedInstanceState: Bundle?) {
        val viewpager = viewpager!!
        viewPagerAdapter = ViewPagerFragmentAdapter(childFragmentManager)
        // Looks for the tag FragmentPagerAdapter gives its pages, so a fragment restored by the
        // manager is reused instead of duplicated; for example, pager id 5 and item id 0 give
        // "android:switcher:5:0".
        videoFragment =
                childFragmentManager.findFragmentByTag("android:switcher:${viewpager.id}:${viewPagerAdapter!!.getItemId(0)}") as HomeVideoFragment?
                    ?: HomeVideoFragment.Companion().newInstance()
        viewPagerAdapter!!.addFragment(videoFragment!!, getString(R.string.video))
        audioFragment =
                childFragmentManager.findFragmentByTag("android:switcher:${viewpager.id}:${viewPagerAdapter!!.getItemId(1)}") as AudioHomeFragment?
                    ?: AudioHomeFragment.newInstance()
        viewPagerAdapter!!.addFragment(audioFragment!!, getString(R.string.music))
        // Must come before the visibility check and setUpWithViewPager, because it assigns the
        // lateinit youtubeIcon and tabLayout.
        setupToolbarViews()
        // The icon shows outside supported countries or in dev mode; the "enter_dev_mode" event
        // can also show it later.
        if (!CountryDetector.getInstance().isInSupportedCountry(context) || DevSettings.isDevMode()) {
            youtubeIcon.visibility = View.VISIBLE
        } else {
            youtubeIcon.visibility = View.GONE
        }
        viewpager.adapter = viewPagerAdapter
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Starts at 0, so the first selection always yields a moveTime far above 300.
            var lastTime: Long = 0
            override fun onPageScrollStateChanged(state: Int) {}


            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            //距上次切换超过300毫秒时才播放动画
            override fun onPageSelected(position: Int) {
                // Measured before lastTime is updated; for example, selections at 1000 and 1200 ms
                // give 200, so the controller changes without animation.
                val moveTime = System.currentTimeMillis() - lastTime
                lastTime = System.currentTimeMillis()
                if (position == 0) {
                    StatisticsTracker.getInstance().putTrackValue("page_view", "page", "video_tab")
                    (activity as MainActivity).setControllerVisibility(false, moveTime > 300)
                } else if (position == 1) {
                    // Music tab analytics depend on the audio fragment's own inner page: page 1
                    // reports songs, any other page reports the playlist.
                    if (audioFragment!!.currentItem == 1) {
                        StatisticsTracker.getInstance().putTrackValue("page_view", "page", "songs_tab")
                    } else {
                        StatisticsTracker.getInstance().putTrackValue("page_view", "page", "playlist_tab")
                    }
                    (activity as MainActivity).setControllerVisibility(true, moveTime > 300)
                }
            }
        })
        // A launching intent with the go_music flag opens the music tab before the tab strip is
        // attached.
        if (activity!!.intent.getBooleanExtra(goMusicExtraKey, false)) {
            showMusicTab()
        }

        tabLayout.setUpWithViewPager(viewpager)
    }

    override fun getToolBarContainer(): ViewGroup? = view?.findViewById(R.id.clToolBarContainer)

    override fun onNavigationClick() {
        (activity as MainActivity).toggleDrawer()
        StatisticsTracker.getInstance().putTrackValue("home_page_action", "act", "click_sidebar")
    }

    /**
     * Works only on the video tab. New non-empty clipboard text is saved before the playable
     * check, so text that is not playable is also never offered again.
     */
    fun checkClipboard() {
        if (viewpager?.currentItem != 0) {
            return
        }
        val clipBoardText = ClipboardHelper.getInstance(context).clipboardText
        if (!StringUtils.isEmpty(clipBoardText)) {
            lastClipText = PreferenceUtils.getString("clip_text", "")
            if (lastClipText != clipBoardText) {
                lastClipText = clipBoardText
                PreferenceUtils.putString("clip_text", clipBoardText)
                if (!StringUtils.isEmpty(clipBoardText) && VideoUtil.isPlayableSource(clipBoardText)) {
                    if(!clipBoardText.contains("youtube") && !clipBoardText.contains("youtu.be/")) {
                        NetworkStreamDialog(context!!, clipBoardText, false).show()
                    } else {
                        NetworkStreamDialog(context!!, clipBoardText, false).show()
                    }
                }
            }
        }
    }

    fun setupToolbarViews() {
        youtubeIcon = ImageView(context)
        youtubeIcon.setImageResource(R.drawable.ic_youtube)
        // The Y rotation is read from an integer resource, so the angle can differ per
        // configuration.
        youtubeIcon.rotationY = context!!.resources.getInteger(R.integer.angle_rtl_180).toFloat()
        // The pulse runs only until the user first taps the icon; onItemClick2 stores that flag.
        val hasClick = PreferenceUtils.getBoolean("has_click_youtube", false)
        if(!hasClick) {
            // In REVERSE mode the alpha goes from 1 to 0.6 and back, one second each way, forever;
            // a null interpolator makes the timing linear.
            youtubeAnimator = ObjectAnimator.ofFloat(youtubeIcon, View.ALPHA, 1f, 0.6f)
                .apply {
                    interpolator = null
                    duration = 1000
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                }
            // Posting delays the start until the icon has been queued onto the toolbar's layout
            // pass.
            youtubeIcon.post { youtubeAnimator?.start() }
        }
        getToolBar().setRightViews(youtubeIcon)
        getToolBar().setLeftIconResource(R.drawable.ic_menu)

        tabLayout = SimpleTabLayout(context!!).apply {
            // A generated id lets ConstraintLayout place the new tab strip without clashing with
            // ids from the layout file.
            id = ViewCompat.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }
        getToolBar().addView(tabLayout)
    }

    /**
     * Falls back to 0, the video tab, when there is no view.
     */
    val currentItem:Int get() = { viewpager?.currentItem }() ?: 0

    fun showMusicTab() {
        viewpager?.let { it.currentItem = 1 }
    }

    override fun onBackPressed() {
        // Checks in order: an open popup is closed, then a visible feedback screen is left, and
        // only then does the presenter exit.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.hideWindow()
            return
        }

        val feedbackFragment =
                (activity as AppCompatActivity).getFragment(FeedbackFragment::class.java)
        if (feedbackFragment != null && feedbackFragment.isVisible) {
            findNavController(this).navigateUp()
            return
        }
        mPresenter!!.exit()
    }

    override fun onItemClick2(v: View, position: Int) {
        when (v.id) {
            youtubeIcon.id -> {
                // The flag is saved before navigating. The alpha is reset to 1 so the icon does
                // not stay half-faded when its pulse is cancelled mid-cycle.
                PreferenceUtils.putBoolean("has_click_youtube", true)
                if(null != youtubeAnimator && youtubeAnimator!!.isRunning) {
                    youtubeIcon.alpha = 1F
                    youtubeAnimator?.cancel()
                    youtubeAnimator = null
                }
                StatisticsTracker.getInstance().putTrackValue("home_page_action", "act", "click_youtube")
                findNavController(this).navigateSafe(R.id.youtube_action)
                // This task is the first one onHiddenChanged tries to remove when the fragment is
                // shown again.
                DownloadTaskManager.addTask(AdPlacements.youtubeBackInterstitial)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBusMessage: Event) {
        if("enter_dev_mode" == eventBusMessage.eventName) {
            youtubeIcon.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Message) {
        when(event.what) {
            101 -> {
                // Message 101 is ignored while the fragment is hidden. If a pending
                // inVideoExitInterstitial task is removed, the rate dialog is skipped for this
                // event.
                if(isHidden) {
                    return
                }
                if(DownloadTaskManager.removeTask(AdPlacements.inVideoExitInterstitial)) {
                    return
                }
                RateDialog.Companion.showIfNeeded(context!!)
            }
        }
    }

    companion object {
        /**
         * Exposes the private animator to callers outside the class; it is null once the icon has
         * been clicked or the view destroyed.
         */
        @JvmStatic
        fun getYoutubeAnimator(fragment: MainFragment): ObjectAnimator? = fragment.youtubeAnimator
    }
}
