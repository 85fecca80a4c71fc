/*
 * Runs the main screen: it builds the side drawer's item list, wires navigation through a
 * NavHostFragment, and shows or hides the controller container depending on which fragment is on
 * screen. Fragment lifecycle callbacks and a navigation destination listener both check the same
 * list of fragment class names. setControllerVisibility records its state in the root layout's tag
 * and posts runnables instead of changing views directly. A thumbnail transition loads an image
 * with Glide into an overlay placed over an anchor view, then animates it, and EventBus string and
 * Message events hide that overlay.
 */
package com.galrifen.player.ui.activities

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.DisplayMetrics
import android.view.Display
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import androidx.core.view.ViewCompat
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ixnobex.feature.feedback.publish.FeedbackFragment
import com.galrifen.player.base.BaseActivity
import com.galrifen.player.base.BaseFragment
import com.galrifen.player.music.ui.fragment.AudioListEditFragment
import com.galrifen.player.music.ui.fragment.SelectAudioFragment
import com.galrifen.player.music.ui.fragment.SelectPlaylistFragment
import com.galrifen.player.ui.adapter.DrawerAdapter
import com.galrifen.player.ui.fragment.CommonVideoListFragment
import com.galrifen.player.ui.fragment.MainFragment
import com.galrifen.player.ui.fragment.PlayerFragment
import com.galrifen.player.ui.fragment.VideoListFragment
import com.galrifen.player.ui.fragment.YoutubeFragment
import com.galrifen.videoplayer.R

import app.util.ScreenUtils
import app.util.Logger
import app.update.Updater
import app.billing.BillingManager
import app.config3.DevSettings
import c.g.a.skin.SkinManager
import player.audio.callback.AudioPlayerCallback
import app.ui.animation.ActivityDismissLambda
import app.ui.animation.DelayedRefreshRunnable
import app.ui.animation.DrawerItemClickListener
import app.ui.animation.HideControllerRunnable
import app.ui.animation.HideThumbnailRunnable
import app.ui.animation.MainStateObserver
import app.ui.animation.NavigationDestinationListener
import app.ui.animation.ShowControllerRunnable
import app.ui.animation.ThumbnailAnimListener
import app.ui.animation.ThumbnailLoadListener
import app.ui.animation.ThumbnailTarget
import app.ui.animation.TransitionEndListener
import app.util2.getFragment
import app.util2.NavControllerHelper
import app.util2.StatisticsTracker
import skin.support.content.res.SkinCompatResources
import skin.support.content.res.SkinCompatUserThemeManager
import skin.support.widget.SkinCompatSupportable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), View.OnClickListener {
    var contentHidden = false
    lateinit var drawerAdapter: DrawerAdapter
    /**
     * Filled in afterInit and handed to the adapter as the same list; afterInit only appends, so
     * running it twice would duplicate every entry.
     */
    var drawerItems: MutableList<DrawerAdapter.DrawerItem> = mutableListOf()
    /**
     * Set once in afterInit from BillingManager.isNoAdsPurchased, and used there to choose the
     * no-ads item's title.
     */
    var vipState = false
    /**
     * Each of these getters calls findViewById on every access, so every use repeats the lookup in
     * the current content view.
     */
    private val rvDrawer get() = findViewById<RecyclerView>(R.id.rvDrawer)
    private val drawer get() = findViewById<DrawerLayout>(R.id.drawer)
    private val navigationView get() = findViewById<View>(R.id.navigationView)
    private val flControllerContainer get() = findViewById<FrameLayout>(R.id.flControllerContainer)
    private val clRoot get() = findViewById<ConstraintLayout>(R.id.clRoot)
    private val flVideoThumbnail get() = findViewById<FrameLayout>(R.id.flVideoThumbnail)
    private val bgVideoThumbnail get() = findViewById<View>(R.id.bgVideoThumbnail)
    private val ivVideoThumbnail get() = findViewById<ImageView>(R.id.ivVideoThumbnail)

    /**
     * Returning null gives the base class no toolbar container for this screen.
     */
    override fun getToolBarContainer(): ViewGroup? {
        return null
    }

    override fun afterInit() {
        vipState = BillingManager.isNoAdsPurchased()
        // When the purchase is present the item shows remove_ads, otherwise no_ad.
        val titleNoAds = getString(if (vipState) R.string.remove_ads else R.string.no_ad)
        val itemNoAds = DrawerAdapter.DrawerItem(R.drawable.ic_remove_ad, titleNoAds, 2)

        val titleFavorite = getString(R.string.favorite_video)
        val itemFavorite = DrawerAdapter.DrawerItem(R.drawable.ic_drawer_favorite, titleFavorite)

        val titleChangeTheme = getString(R.string.change_theme)
        val itemChangeTheme = DrawerAdapter.DrawerItem(R.drawable.ic_drawer_theme, titleChangeTheme, 1)

        val titleFeedback = getString(R.string.feed_back)
        val itemFeedback = DrawerAdapter.DrawerItem(R.drawable.ic_drawer_feedback, titleFeedback)

        val titleUpdate = getString(R.string.version_update)
        val itemUpdate = DrawerAdapter.DrawerItem(R.drawable.ic_version_update, titleUpdate)
        // The red dot reflects Updater.needsUpdate only at the moment the drawer is built; nothing
        // here refreshes it later.
        itemUpdate.setRedPoint(Updater.needsUpdate(applicationContext))

        val titleRating = getString(R.string.rate_us)
        val itemRating = DrawerAdapter.DrawerItem(R.drawable.ic_drawer_rate, titleRating)

        val titleShare = getString(R.string.share_play_it)
        val itemShare = DrawerAdapter.DrawerItem(R.drawable.ic_share_playerit, titleShare)

        val titleGroup = getString(R.string.join_group)
        val itemGroup = DrawerAdapter.DrawerItem(R.drawable.ic_drawer_group, titleGroup)

        val titleSettings = getString(R.string.settings)
        val itemSettings = DrawerAdapter.DrawerItem(R.drawable.ic_drawer_setting, titleSettings)

        val titleAboutUs = getString(R.string.about_us)
        val itemAboutUs = DrawerAdapter.DrawerItem(R.drawable.ic_drawer_about, titleAboutUs)
        with(drawerItems) {
            // The no-ads entry is listed only when billing is available and the channel check is
            // false, yet itemNoAds is still passed to the click listener below either way.
            if (!BillingManager.INSTANCE.isBillingUnavailable() && !DevSettings.isVidplayerChannel()) {
                add(itemNoAds)
            }
            add(itemFavorite)
            add(itemChangeTheme)
            add(itemFeedback)
            add(itemUpdate)
            add(itemRating)
            add(itemShare)
            add(itemGroup)
            add(itemSettings)
            add(itemAboutUs)
        }

        drawerAdapter = DrawerAdapter(drawerItems)
        rvDrawer.adapter = drawerAdapter
        // The header is inflated with rvDrawer as parent for layout params but not attached,
        // leaving the adapter to place it.
        drawerAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_drawer_head, rvDrawer, false))

        drawerAdapter.setOnItemClickListener(DrawerItemClickListener(this, itemNoAds, itemFavorite, itemChangeTheme, itemFeedback, itemRating,
            itemSettings, itemAboutUs, itemUpdate, itemShare, itemGroup))

        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            // Each opening logs a sidebar page view and a no-ads impression, even when the no-ads
            // entry was left out of the list.
            override fun onDrawerOpened(drawerView: View) {
                StatisticsTracker.getInstance().putTrackValue("page_view", "page", "sidebar")
                StatisticsTracker.getInstance().putTrackValue("noads_action", "act", "imp")
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
        // Observing with this activity as lifecycle owner means purchase updates stop being
        // delivered once the activity is destroyed.
        BillingManager.INSTANCE.getPurchasesLiveData().observe(this, MainStateObserver<Any>(this))
        // The key is this.toString(); onDestroy unregisters with the same string, so both calls
        // must keep building the key the same way.
        AudioPlayerCallback.register(this.toString(), ActivityDismissLambda.INSTANCE)
    }

    /**
     * Re-skins the screen: rebinds all drawer rows, resets the theme, and applies the skin to
     * direct children of the controller container only, not to deeper descendants.
     */
    override fun applyStatusBarTheme() {
        super.applyStatusBarTheme()
        // Reads the lateinit drawerAdapter, so this throws if called before afterInit has assigned
        // it.
        drawerAdapter.notifyDataSetChanged()
        applyTheme()
        for (i in 0 until flControllerContainer.childCount) {
            val child = flControllerContainer.getChildAt(i)
            if (child is SkinCompatSupportable) {
                child.applySkin()
            }
        }
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initContentView() {
        // The drawer panel takes 70% of the screen width, truncated to whole pixels; a 1080 px
        // wide screen gives 756 px.
        navigationView.layoutParams.width = (ScreenUtils.getScreenWidth(this) * 0.7).toInt()
        applyTheme()

        // Fragments whose controller should be hidden; matching is by exact class name, so a
        // subclass of a listed fragment does not match.
        val hideControllerFragments = mutableListOf<String>().apply {
            add(SelectPlaylistFragment::class.java.name)
            add(SelectAudioFragment::class.java.name)
            add(YoutubeFragment::class.java.name)
            add(AudioListEditFragment::class.java.name)
            add(PlayerFragment::class.java.name)
            add(AboutFragment::class.java.name)
            add(SettingFragment::class.java.name)
            add(CommonVideoListFragment::class.java.name)
            add(VideoListFragment::class.java.name)
            add(FeedbackFragment::class.java.name)
        }

        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                // Fragments recreated from saved state are skipped, so only fresh creations
                // trigger a refresh or hide.
                if (savedInstanceState != null) return
                if (hideControllerFragments.contains(f.javaClass.name)) {
                    // A BaseFragment posts a refresh onto its content view so it runs after
                    // layout, while FeedbackFragment hides the controller at once; a listed
                    // fragment of any other type gets nothing.
                    if (f is BaseFragment) {
                        f.contentView?.post(DelayedRefreshRunnable(this@MainActivity))
                    } else if (f is FeedbackFragment) {
                        setControllerVisibility(false)
                    }
                }
            }
        }, true)
        // Without a nav host the method returns here, leaving navController and both constraint
        // sets null and skipping the update dialog.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment? ?: return
        navController = navHost.navController
        // The destination listener gets the same class-name list as the lifecycle callbacks above.
        navController!!.addOnDestinationChangedListener(NavigationDestinationListener(this, hideControllerFragments))
        NavControllerHelper.getInstance().setNavController(navController)
        // Two constraint states are kept: one copied from the inflated root as it stands now, one
        // loaded from the activity_main_anim layout.
        normalConstraints = ConstraintSet()
        animConstraints = ConstraintSet()
        normalConstraints!!.clone(clRoot!!)
        animConstraints!!.clone(this, R.layout.activity_main_anim)
        // Eight dp is converted to pixels so the controller's elevation is the same on every
        // screen density.
        ViewCompat.setElevation(flControllerContainer, ScreenUtils.dpToPx(this, 8f).toFloat())
        // Despite its name, applyStatusBar only shows the update dialog.
        applyStatusBar()
    }

    override fun onClick(v: View?) {
    }

    /**
     * Toggles between the default skin and the "light" skin; the tracked state is "1" after
     * switching to default and "2" after switching to light.
     */
    fun changeTheme() {
        val value = if (!SkinManager.isDefaultSkin()) {
            SkinCompatUserThemeManager.get().clearColors()
            SkinCompatUserThemeManager.get().clearDrawables()
            SkinManager.getInstance().loadDefaultSkin()
            "1"
        } else {
            SkinManager.getInstance().loadSkin("light", 1)
            "2"
        }
        StatisticsTracker.getInstance().putTrackValue("change_theme", "state", value)
    }

    private fun applyStatusBar() {
        Updater.showUpdateDialog(this)
    }

    /**
     * On API 17 and above this returns the real display height including system bars; on 14 to 16
     * it calls getRawHeight by reflection; if reflection fails, or on older versions, it returns
     * 0.
     */
    fun getScreenHeight(): Int {
        val dm: DisplayMetrics
        val w = windowManager
        val d = w.getDefaultDisplay()
        val sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 17) {
            dm = DisplayMetrics();
            d.getRealMetrics(dm);
            return dm.heightPixels;
        } else if (sdkVersion >= 14) {
            try {
                val systemBarHeight = Display::class.java.getMethod("getRawHeight").invoke(d) as Int
                return systemBarHeight
            } catch (e: Exception) {
            }
        }
        return 0;
    }

    private fun applyTheme() {
        if (SkinManager.isDefaultSkin()) {
            // setTheme affects only views inflated afterwards, which is why the controller
            // container's background is set explicitly on the next line.
            setTheme(R.style.AppTheme)
        } else {
            setTheme(R.style.AppTheme_Light)
        }
        flControllerContainer.setBackgroundColor(SkinCompatResources.getColor(this, R.color.secondPageBackgroundColor))
    }

    fun refreshMainFragment() {
        // Does nothing when no MainFragment is found.
        getFragment(MainFragment::class.java)?.showMusicTab()
    }

    fun toggleDrawer() {
        drawer.apply {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START)
            } else {
                drawer.openDrawer(GravityCompat.START)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared navigation controller so the helper does not keep this destroyed
        // activity's controller.
        NavControllerHelper.getInstance().setNavController(null)
        AudioPlayerCallback.unregister(this.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        // Either event hides the overlay after a 50 ms delay, and only if it is currently visible.
        if (arrayOf("render_video_first_frame", "video_thumbnail_load_success").contains(event)) {
            if (flVideoThumbnail.visibility == View.VISIBLE) {
                flVideoThumbnail.postDelayed(HideThumbnailRunnable(this), 50)
            }
        } else if (event == "player_activity_back") {
            // Only sets a flag; the navigation itself happens in onResume.
            returnedFromPlayer = true
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // YoutubeFragment gets the key first; if it reports the key handled, true is returned and
        // the default handling is skipped.
        val youtubeFragment: YoutubeFragment? = getFragment(YoutubeFragment::class.java)
        if (youtubeFragment != null && youtubeFragment.handleKeyDown(keyCode)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun getNavigationController(): NavController? {
        return navController
    }

    /**
     * Assigned in initContentView and stays null if no nav host was found.
     */
    private var navController: NavController? = null
    /**
     * Together with loadingThumbnail, this guards showVideoThumbnailAnim against starting while a
     * transition is already under way.
     */
    private var thumbnailAnimator: ValueAnimator? = null
    var loadingThumbnail = false
    /**
     * Kept so the next thumbnail request can cancel the previous one before loading.
     */
    private var thumbnailTarget: ViewTarget<*, Drawable>? = null
    private var returnedFromPlayer = false
    var normalConstraints: ConstraintSet? = null
    var animConstraints: ConstraintSet? = null

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Replacing the stored intent makes later getIntent calls see this one.
            setIntent(intent)
            if (intent.getBooleanExtra("go_music", false)) {
                refreshMainFragment()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On return from the player, a PlayerFragment that is still present is popped with one
        // navigateUp; the flag is then cleared so this happens once per return.
        if (returnedFromPlayer) {
            getFragment(PlayerFragment::class.java)?.let { _ ->
                navController?.navigateUp()
            }
            returnedFromPlayer = false
        }
    }

    fun setControllerVisibility(shouldShow: Boolean, animated: Boolean = true) {
        // the root's tag holds the controller state: 0 shown, GONE hidden
        if (shouldShow) {
            // The tag is set to 0 before the early return, so a later hide proceeds even when
            // nothing was shown. For example, with MainFragment on item 0 the state is marked
            // shown but nothing is posted; with no MainFragment the safe call posts nothing
            // either.
            clRoot.tag = 0
            val mainFragment = getFragment(MainFragment::class.java)
            if (mainFragment != null && mainFragment.currentItem != 1) {
                return
            }
            mainFragment?.contentView?.post(ShowControllerRunnable(this, animated))
        } else {
            // A null tag means show has never run, so hide is ignored; when the tag is already
            // GONE nothing is posted, so repeated hides post only once.
            if (clRoot.tag == null) return
            if (clRoot.tag == 0) {
                clRoot.tag = View.GONE
                clRoot.post(HideControllerRunnable(this, animated))
            }
        }
    }

    fun showVideoThumbnailAnim(anchorView: ImageView, model: Any, animEndCallback: () -> Unit) {
        Logger.error("showVideoThumbnailAnim", "thumbnailAnim?.isRunning:${thumbnailAnimator?.isRunning}  isLoadingThumbnail:$loadingThumbnail")
        // Returns early while an animation is running or a load is pending; loadingThumbnail is
        // set on the next line and is not reset anywhere in this method.
        if (thumbnailAnimator?.isRunning == true || loadingThumbnail) return
        loadingThumbnail = true
        // The overlay is moved by translation to the anchor's on-screen rectangle and given its
        // size; a rect from (40, 300) to (400, 500) gives translation 40 by 300 and a size of 360
        // by 200.
        val sourceRect = Rect().also {
            anchorView.getGlobalVisibleRect(it)
        }
        bgVideoThumbnail.alpha = 0f
        flVideoThumbnail.translationX = sourceRect.left.toFloat()
        flVideoThumbnail.translationY = sourceRect.top.toFloat()
        flVideoThumbnail.layoutParams.width = sourceRect.width()
        flVideoThumbnail.layoutParams.height = sourceRect.height()

        // Clearing the previous target stops an earlier load from landing in the overlay after
        // this one.
        thumbnailTarget?.let { Glide.with(applicationContext).clear(it) }
        val requestBuilder = Glide.with(applicationContext)
                .load(model)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))

        // The load listener and the target both receive sourceRect, the model and the callback, so
        // either path can start the animation with the same geometry.
        requestBuilder.listener(ThumbnailLoadListener(this, sourceRect, model, animEndCallback))

        val target = ThumbnailTarget(flVideoThumbnail, ivVideoThumbnail, this, sourceRect, model, animEndCallback)
        requestBuilder.into(target)
        thumbnailTarget = target
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Message) {
        // A Message with what equal to 101 hides the overlay immediately, unlike the string
        // events, which wait 50 ms.
        if (101 == event.what) {
            if (flVideoThumbnail.visibility == View.VISIBLE) {
                flVideoThumbnail.visibility = View.GONE
            }
        }
    }

    /**
     * Runs a 200 ms animation from 0 to 1; the update listener drives each frame and the end
     * listener finishes the transition. Storing it lets showVideoThumbnailAnim check isRunning.
     */
    fun startThumbnailAnimator(animEndCallback: (() -> Unit)?, sourceRect: Rect) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 200
        animator.addListener(TransitionEndListener(this, animEndCallback, sourceRect))
        animator.addUpdateListener(ThumbnailAnimListener(this, animEndCallback, sourceRect))
        thumbnailAnimator = animator
        animator.start()
    }

    companion object
}
