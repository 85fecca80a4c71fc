/*
 * Builds loading, empty and error placeholder views, stacks them in a FrameLayout and adds that
 * layout beside a content view, then switches between them by state. Callers configure it through
 * the chainable setters, then call showLoading, empty or showContent. Each of these calls saves
 * the old state and calls dispatchState, which ignores a repeat of the current state. Otherwise
 * dispatchState reapplies the stored settings through setupViews and hands the view switch for
 * that state to a runnable on the Activity's UI thread. Views are inflated once, and the attached
 * flag keeps the root from being built more than once.
 */
package app.ui.placeholder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.ScreenUtils
import app.ui.DrawableFactory
import androidx.core.view.ViewCompat
import app.base.AppContext
import com.galrifen.videoplayer.R

/**
 * contentView may be null; then the views are still built, but the root is never added anywhere
 * and dispatchState stops before posting any runnable.
 */
class PlaceholderLayout(private val mContext: Context, contentView: View?) {
    private val inflater: LayoutInflater
    var rootLayout: FrameLayout? = null
        private set

    /**
     * 获取当前 loading 视图
     */
    var loadingView: View? = null
        private set
    /**
     * 获取当前 error 视图
     */
    var errorView: ViewGroup? = null
        private set
    private var errorImage: ImageView? = null
    var emptyView: ViewGroup? = null
        private set
    private var emptyImage: ImageView? = null
    private var emptyText: TextView? = null
    private var emptyButton: TextView? = null
    private var errorText: TextView? = null
    private var errorButton: View? = null
    private var errorButtonText: TextView? = null
    /**
     * Background of the root layout; initDefaults makes it transparent, and it is only read when
     * the root is first built.
     */
    private var bgColor = 0

    /**
     * 判断是否已经 attach 到根布局上
     */
    private var attached = false

    private var emptyClickListener: View.OnClickListener? = null

    private var errorClickListener: View.OnClickListener? = null
    private var lineSpacingExtra = 0f
    private var emptyTextColor = 0
    private var errorTextColor = 0
    private var errorButtonTextColor = 0
    private var errorImageRes = 0
    private var emptyImageRes = 0
    private var errorButtonIconRes = 0
    private var errorButtonBgRes = 0
    private var errorButtonBg: Drawable? = null
    private var emptySpannable: SpannableString? = null
    private var emptyStr: String? = null
    private var errorStr: String? = null
    private var emptyButtonTitle: String? = null
    private var errorButtonTitle: String? = null
    private var emptyButtonVisible = false
    private var errorButtonVisible = false
    private var topMargin = 0
    /**
     * Each holds one of the STATE_ constants; every show method copies state into previousState
     * before changing it, and dispatchState compares the two.
     */
    private var state: Int
    private var previousState: Int
    val parentView: View?

    /**
     * 显示加载页
     */
    fun showLoading() {
        previousState = state
        state = STATE_LOADING
        dispatchState()
    }

    /**
     * 显示数据空页
     */
    fun empty() {
        previousState = state
        state = STATE_EMPTY
        dispatchState()
    }

    /**
     * 显示成功页
     */
    fun showContent() {
        previousState = state
        state = STATE_CONTENT
        dispatchState()
    }

    /* chain call interfaces */
    fun setEmptyButtonVisible(visible: Boolean): PlaceholderLayout {
        emptyButtonVisible = visible
        return this
    }

    fun setEmptyButtonTitle(emptyButtonTitle: String): PlaceholderLayout {
        this.emptyButtonTitle = emptyButtonTitle
        return this
    }

    /**
     * 隐藏加载页
     */
    fun hideLoading() {
        // Only hides the view; state stays STATE_LOADING, so a later showLoading() sees no change
        // and dispatchState returns without showing it again.
        if (loadingView != null) {
            loadingView!!.visibility = View.GONE
        }
    }

    fun setEmptyText(emptyStr: String): PlaceholderLayout {
        this.emptyStr = emptyStr
        return this
    }

    fun setEmptyImageRes(emptyImageRes: Int): PlaceholderLayout {
        this.emptyImageRes = emptyImageRes
        return this
    }

    /**
     * 设置空页的点击事件
     * @param emptyClickListener
     */
    fun setEmptyClickListener(emptyClickListener: View.OnClickListener): PlaceholderLayout {
        // Kept for views inflated later and also set at once on the image and text if they already
        // exist; the empty button gets it only in setupViews.
        this.emptyClickListener = emptyClickListener
        if (emptyImage != null) {
            emptyImage!!.setOnClickListener(emptyClickListener)
        }
        if (emptyText != null) {
            emptyText!!.setOnClickListener(emptyClickListener)
        }
        return this
    }

    /**
     * The 6 is extra line spacing in pixels, used by setLineSpacing with a multiplier of 1.
     */
    fun initDefaults() {
        bgColor = Color.TRANSPARENT
        lineSpacingExtra = 6f
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupViews() {
        // Each view is inflated once and kept; later calls only reapply the stored settings to it.
        if (loadingView == null) {
            loadingView = inflater.inflate(R.layout.def_loading_layout, null)
        }

        if (emptyView == null) {
            emptyView = inflater.inflate(R.layout.def_empty_layout, null) as ViewGroup
            emptyView?.let { it.id = ViewCompat.generateViewId() }
            emptyImage = emptyView!!.findViewById(R.id.iv_data_null)
            emptyText = emptyView!!.findViewById(R.id.tv_null_desc)
            emptyButton = emptyView!!.findViewById(R.id.btn_empty_text)
            if (emptyClickListener != null) {
                emptyImage!!.setOnClickListener(emptyClickListener)
                emptyText!!.setOnClickListener(emptyClickListener)
            }
        }

        // The image is hidden when no resource is set, unlike the error image, which keeps its
        // layout default when errorImageRes is 0.
        if (emptyImageRes != 0) {
            emptyImage!!.visibility = View.VISIBLE
            emptyImage!!.setImageResource(emptyImageRes)
        } else {
            emptyImage!!.visibility = View.GONE
        }

        // A spannable takes precedence over the plain string; if both are null the text is
        // cleared.
        emptyText!!.text = if (emptySpannable != null) emptySpannable else emptyStr
        emptyText!!.setLineSpacing(lineSpacingExtra, 1.0f)
        emptyButton!!.text = emptyButtonTitle

        // The listener and styled background are set only while the button is visible; hiding it
        // leaves any earlier listener in place.
        if (emptyButtonVisible) {
            emptyButton!!.visibility = View.VISIBLE
            emptyButton!!.setOnClickListener(emptyClickListener)
            applyEmptyButtonStyle()
        } else {
            emptyButton!!.visibility = View.GONE
        }

        if (errorView == null) {
            errorView = inflater.inflate(R.layout.def_error_layout, null) as ViewGroup
            errorView!!.id = ViewCompat.generateViewId()
            errorImage = errorView!!.findViewById(R.id.iv_error)
            errorText = errorView!!.findViewById(R.id.tv_error_desc)
            errorButton = errorView!!.findViewById(R.id.btn_error_view)
            errorButtonText = errorView!!.findViewById(R.id.btn_error_text)
            if (errorClickListener != null) {
                errorButton!!.setOnClickListener(errorClickListener)
            }
        }

        // Error settings are applied only when set (non-zero or non-empty), so otherwise the
        // layout's own defaults remain.
        if (errorImageRes != 0) {
            errorImage!!.setImageResource(errorImageRes)
        }
        if (!TextUtils.isEmpty(errorStr)) {
            errorText!!.text = errorStr
        }
        if (errorButtonBgRes != 0) {
            errorButton!!.setBackgroundResource(errorButtonBgRes)
        }
        // Runs after the resource background, so an explicit drawable wins when both are set.
        if (errorButtonBg != null) {
            errorButton!!.background = errorButtonBg
        }
        errorButtonText!!.text = errorButtonTitle
        errorButtonText!!.setCompoundDrawablesWithIntrinsicBounds(errorButtonIconRes, 0, 0, 0)

        // Text color is applied to plain text only; with a spannable, the color is left unchanged.
        if (emptySpannable == null && emptyTextColor != 0) {
            emptyText!!.setTextColor(emptyTextColor)
        }
        if (errorButtonTextColor != 0) {
            errorButtonText!!.setTextColor(errorButtonTextColor)
        }
        if (errorTextColor != 0) {
            errorText!!.setTextColor(errorTextColor)
        }
        if (errorButtonVisible) {
            errorButton!!.visibility = View.VISIBLE
        } else {
            errorButton!!.visibility = View.GONE
        }
        // The root is built only once; attached stays true afterwards even when there was no
        // parent view to add it to.
        if (!attached) {
            rootLayout = FrameLayout(mContext)
            ViewCompat.setNestedScrollingEnabled(rootLayout!!, true)
            rootLayout!!.setOnTouchListener(DragTouchListener())
            rootLayout!!.id = ViewCompat.generateViewId()
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            params.topMargin = topMargin
            params.gravity = Gravity.CENTER
            rootLayout!!.setBackgroundColor(bgColor)
            rootLayout!!.layoutParams = params
            // Children are added in the order loading, empty, error, so the FrameLayout draws the
            // error view above the other two.
            if (loadingView != null) {
                rootLayout!!.addView(loadingView)
            }
            if (emptyView != null) {
                rootLayout!!.addView(emptyView)
            }
            if (errorView != null) {
                rootLayout!!.addView(errorView)
            }

            attached = true

            // The root becomes a sibling of the content view, added after its parent's existing
            // children; the content view must have a ViewGroup parent or this line throws.
            if (parentView != null) {
                (parentView.parent as ViewGroup).addView(rootLayout)
            }
        }
    }

    fun applyEmptyButtonStyle() {
        // The 4dp radius, converted to pixels, is shared by both fills and the ripple mask.
        val cornerRadius = ScreenUtils.dpToPx(mContext, 4f)
        val normal: GradientDrawable =
            DrawableFactory.createRoundRect(mContext.resources.getColor(R.color.colorAccent), cornerRadius)
        val pressed: GradientDrawable =
            DrawableFactory.createRoundRect(mContext.resources.getColor(R.color.colorAccentDark), cornerRadius)
        // API 21+ draws a ripple in the darker accent over the normal fill with a rounded mask;
        // older versions swap to the pressed fill through a state list.
        val bg: Drawable = if (Build.VERSION.SDK_INT >= 21) {
            // ripple in L
            RippleDrawable(
                ColorStateList.valueOf(mContext.resources.getColor(R.color.colorAccentDark)), normal,
                ShapeDrawable(RoundRectShape(cornerRadius))
            )
        } else {
            val list = StateListDrawable()
            list.addState(intArrayOf(android.R.attr.state_pressed), pressed)
            list.addState(intArrayOf(-android.R.attr.state_pressed), normal)
            list
        }
        ViewCompat.setElevation(
            emptyButton!!, ScreenUtils.dpToPxFloat(
                AppContext.context,
                2f
            )
        )
        emptyButton!!.background = bg
    }

    fun dispatchState() {
        // A request for the state already set is ignored; init starts both at STATE_CONTENT, so a
        // first showContent() returns here without building any views.
        if (previousState == state) {
            return
        }
        // Views are configured before the null-parent check, so settings are applied even when
        // nothing will be shown.
        setupViews()
        if (parentView == null) {
            return
        }
        // The cast needs the context to be an Activity; runOnUiThread runs each state's runnable
        // at once on the UI thread, or posts it there from other threads.
        if (state == STATE_LOADING) {
            (mContext as Activity).runOnUiThread(ShowLoadingStateRunnable(this))
        } else if (state == STATE_EMPTY) {
            (mContext as Activity).runOnUiThread(ShowEmptyStateRunnable(this))
        } else if (state == STATE_ERROR) {
            (mContext as Activity).runOnUiThread(ShowContentGroupRunnable(this))
        } else if (state == STATE_CONTENT) {
            (mContext as Activity).runOnUiThread(ShowContentStateRunnable(this))
        }
    }

    companion object {
        var STATE_LOADING = 0x1
        var STATE_EMPTY = 0x2
        var STATE_ERROR = 0x3
        var STATE_CONTENT = 0x4
        fun create(context: Context, contentView: View): PlaceholderLayout {
            return PlaceholderLayout(context, contentView)
        }
    }

    /**
     * 构造方法
     */
    init {
        // Both states start at STATE_CONTENT, so the content view counts as already shown.
        previousState = STATE_CONTENT
        state = previousState
        inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        initDefaults()
        parentView = contentView
    }
}
