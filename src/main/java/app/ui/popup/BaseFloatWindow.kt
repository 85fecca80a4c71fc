/*
 * Base class for a floating window shown through the WindowManager. The constructor builds a
 * FrameLayout root and an empty WindowManager.LayoutParams, and fetches the WindowManager from the
 * context. Subclasses reach these through getters that assert non-null. Width and height are read
 * straight from the layout params. setPosition and setX/setY only record coordinates, and resize
 * does nothing by default. Placement, alpha, size, dismissal and animation are left to subclasses.
 * The result callback is only stored here, for others to invoke with x, y, width and height.
 */
package app.ui.popup

import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

abstract class BaseFloatWindow(private val mContext: Context) {
    //窗口的位置
    private var posX: Int = 0
    private var posY: Int = 0
    /**
     * Assigned once in init and never reassigned here, so the non-null assertion in getRootLayout
     * holds after construction.
     */
    private var rootLayout: FrameLayout? = null
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    /**
     * 结果回调
     * @param x x坐标
     * @param y y坐标
     * @param width 宽
     * @param height 高
     */
    private var resultCallback: ((Int, Int, Int, Int) -> Unit)? = null
    /**
     * All three fields are filled before any getter can be called, which is what the getters'
     * non-null assertions rely on.
     */
    init {
        createRootLayout()
        createLayoutParams()
        windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    private fun createLayoutParams() {
        // The no-argument WindowManager.LayoutParams starts at MATCH_PARENT (-1) for width and
        // height, so getWidth/getHeight return -1 until a subclass sets a size.
        layoutParams = WindowManager.LayoutParams()
    }

    private fun createRootLayout() {
        rootLayout = FrameLayout(mContext)
    }

    fun getLayoutParams() : WindowManager.LayoutParams{
        return layoutParams!!
    }

    fun getRootLayout() : FrameLayout {
        return rootLayout!!
    }

    fun getWindowManager() : WindowManager {
        return windowManager!!
    }

    fun getContext(): Context {
        return mContext
    }

    fun setResultCallback(resultCallback: ((Int, Int, Int, Int) -> Unit)?) {
        this.resultCallback = resultCallback
    }

    fun getResultCallback() : ((Int, Int, Int, Int) -> Unit)? {
        return resultCallback
    }

    /**
     * Returns the requested size from the layout params, not the measured view size, so it can be
     * a negative MATCH_PARENT or WRAP_CONTENT constant.
     */
    fun getHeight() : Int {
        return layoutParams!!.height
    }

    fun getWidth() : Int {
        return layoutParams!!.width
    }

    /**
     * Only stores the value in posX; nothing in this class pushes it to the WindowManager.
     */
    open fun setX(x: Int) {
        posX = x
    }
    open fun setY(y: Int) {
        posY = y
    }

    /**
     * 初始化控件
     */
    abstract fun init()

    abstract fun setGravity(gravity: Int, offsetX: Int, offsetY: Int)

    /**
     * 将指定的视图添加到窗口中
     */
    abstract fun addView(v: View)

    /**
     * 设置窗口的  x  和   y
     */
    open fun setPosition(x: Int, y: Int, screenWidth: Int) {
        // The base version just forwards to the overridable setters, so an override of setX or
        // setY also changes what setPosition does.
        setX(x)
        setY(y)
    }

    /**
     * Resizes by a drag of (x, y) pixels from the given corner (the touch zone).
     */
    open fun resize(x: Int, y: Int, corner: Int) {
    }

    /**
     * 局部更新窗口的坐标
     */
    abstract fun updatePosition(x: Int, y: Int)

    /**
     * @param x 当前的x坐标
     * @param y 当前的y坐标
     */
    abstract fun adjustPosition(x: Int, y: Int)

    abstract fun updateAlpha(alpha: Int)

    abstract fun getX() : Int
    abstract fun getY() : Int

    /**
     * 动态修改窗口的宽高
     */
    abstract fun setSize(width: Int, height: Int)

    abstract fun dismiss()

    abstract fun animateTo(x: Int, y: Int, pivot: PointF, onFinish: () -> Unit)

}
