/*
 * Base activity that runs subclass setup in a fixed order during onCreate: data binding, then
 * views, then event, data and error observers. It builds a progress dialog on first access and
 * dismisses and drops it in onDestroy. A counter shared by all subclasses goes up in onStart and
 * down in onStop.
 */
package com.kakao.japantaxi.base

import android.app.Dialog
import android.os.Bundle
import com.kakao.japantaxi.plugin.ActivityPlugin
import app.ui.util.progressDialog
import org.koin.core.Koin
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseActivity : base.ui.BaseActivity(), ActivityPlugin {
    private fun observeAll() {
        observeEvents()
        observeData()
        observeErrors()
    }

    // Progress dialog, created on first access
    var progress: Dialog? = null
        get() {
            if (null == field) {
                field = progressDialog(this)
            }
            return field
        }
        protected set

    companion object {
        // Number of activities currently between onStart and onStop
        var visibleActivityCount = AtomicInteger(0)
    }

    /**
     * Both supertypes supply getKoin, so Kotlin requires picking one, and ActivityPlugin's is
     * used.
     */
    override fun getKoin(): Koin {
        return super<ActivityPlugin>.getKoin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBinding()
        initView()
        observeAll()
    }

    override fun onDestroy() {
        progress?.dismiss()
        // Cleared so that a later access builds a new dialog instead of returning the dismissed
        // one.
        progress = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        visibleActivityCount.incrementAndGet()
    }

    override fun onStop() {
        super.onStop()
        visibleActivityCount.decrementAndGet()
    }

    abstract fun initDataBinding()
    abstract fun initView()
    abstract fun observeEvents()
    abstract fun observeData()
    abstract fun observeErrors()
}
