/*
 * Base presenter that holds a view, an optional model and a CompositeDisposable of subscriptions.
 * The constructor picks a Context from the view's type: the activity of a Fragment, the Activity
 * itself, or the context of a View or Dialog, else the application context. Subclasses register
 * subscriptions with addDisposable and dependent presenters with addChildPresenter. onDestroy
 * tears all of these down.
 */
package com.galrifen.player.mvp

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import app.base.AppContext
import app.contract.LifecycleCallbacks
import app.contract.MessageView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter<V : MessageView?, M>(view: V) : LifecycleCallbacks, LifecycleObserver {
    val TAG: String = javaClass.simpleName
    @JvmField
    var view: V?

    open var model: M? = null
    private var disposables: CompositeDisposable? = null

    /**
     * 如果当前presenter依附于其他presenter，可以自动管理生命周期，不用手工在合适的时机调用生命周期方法
     */
    private var childPresenters: MutableList<LifecycleCallbacks>? = null

    var context: Context? = null
        private set

    /**
     * The list is created lazily on the first call. Every registered child later receives
     * onDestroy from this presenter.
     */
    fun addChildPresenter(iPresenter: LifecycleCallbacks) {
        if (childPresenters == null) {
            childPresenters = ArrayList()
        }
        childPresenters!!.add(iPresenter)
    }

    /**
     * After onDestroy sets disposables to null, a disposable passed here is neither stored nor
     * disposed.
     */
    fun addDisposable(disposable: Disposable) {
        if (disposables != null) {
            disposables!!.add(disposable)
        }
    }

    init {
        this.view = view
        disposables = CompositeDisposable()

        if (this.view is Fragment) {
            // A fragment that is not attached has no activity, so context can be null in that
            // case.
            context = (this.view as Fragment).activity
        } else if (this.view is Activity) {
            context = this.view as Activity
        } else if (this.view is View) {
            context = (this.view as View).context
        } else if (this.view is Dialog) {
            context = (this.view as Dialog).context
        } else {
            context = AppContext.getContext()
        }

        childPresenters?.forEach {
            it.onCreate()
        }
    }

    /**
     * Children are destroyed first, then subscriptions are disposed and the view is released.
     * Resetting model goes through the open setter so overrides see the reset.
     */
    override fun onDestroy() {
        childPresenters?.forEach {
            it.onDestroy()
        }
        disposables?.dispose()
        disposables = null
        view = null
        model = null
    }
}
