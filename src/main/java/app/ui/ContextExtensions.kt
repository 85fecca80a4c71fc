@file:JvmName("ContextExtensions")

package app.ui

import android.app.Activity
import android.content.Context

// Extension forms of ContextExtKt for Kotlin callers.

fun Context.isRtl(): Boolean = ContextExtKt.isRtl(this)

fun Context.getActivity(): Activity? = ContextExtKt.getActivity(this)
