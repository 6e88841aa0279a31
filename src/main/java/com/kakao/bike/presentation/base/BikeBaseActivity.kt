/*
 * Base activity that shows dialogs in step with its lifecycle. Dialogs requested while paused are
 * held and shown in onResume, and every dialog passed to bind is dismissed in onDestroy.
 * showLoading and hideLoading route one lazily created progress dialog through that path. A shared
 * counter tracks how many of these activities exist between onCreate and onDestroy.
 */
package com.kakao.bike.presentation.base

import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.LiveData
import base.ui.BaseActivity
import com.brisavik.newbike.vertical.BikeKoinComponent
import app.navi.text.dismissSafely
import com.kakao.t.common.ui.widget.dialog.DialogFactory
import com.kakao.t.common.ui.widget.dialog.DialogUtils
import java.util.concurrent.atomic.AtomicInteger

abstract class BikeBaseActivity : BaseActivity(), LoadingView, BikeKoinComponent {

    companion object {
        /**
         * This counter is shared by all subclasses. It rises in onCreate and falls in onDestroy,
         * so it holds the number of created but not yet destroyed activities.
         */
        val bikeActivitiesCnt = AtomicInteger(0)
    }

    private val progressDialog by lazy {
        DialogFactory.progressDialog(this)
    }

    /**
     * Holds at most one deferred dialog, and a later deferral while paused replaces an earlier
     * one.
     */
    private var pendingDialog: Dialog? = null

    private var paused = false

    /**
     * 액티비티가 파괴될 때 dismiss 시킬 다이얼로그를 저장한다.
     */
    private val boundDialogs = arrayListOf<Dialog>()

    /**
     * The activity is the lifecycle owner, so values arrive only while it is active and the
     * observer detaches on destroy.
     */
    fun <T> LiveData<T>.observe(callback: (T) -> Unit) {
        observe(this@BikeBaseActivity, LiveDataObserver(callback))
    }

    override fun showLoading() {
        if (!this.isFinishing) {
            this.progressDialog.run {
                if (isShowing) {
                    dismiss()
                }
                showLifeCycleCheck().bind()
            }
        }
    }

    override fun hideLoading() {
        // Drops a deferred loading dialog so that onResume does not show it after loading has
        // already ended.
        if (pendingDialog === progressDialog) {
            pendingDialog = null
        }
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bikeActivitiesCnt.incrementAndGet()
    }

    override fun onDestroy() {
        super.onDestroy()

        for (dialog in boundDialogs) {
            dialog.dismissSafely()
        }

        bikeActivitiesCnt.decrementAndGet()
    }

    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        pendingDialog?.let {
            // Cleared before show, so the dialog leaves the deferred slot and is shown only once.
            pendingDialog = null
            it.show()
        }
    }

    // Shows the dialog now, or defers it until onResume while the activity is paused
    fun Dialog.showLifeCycleCheck(): Dialog {
        if (!paused) {
            DialogUtils.showSafely(this)
        } else {
            pendingDialog = this
        }
        bind()
        return this
    }

    fun Dialog.bind(): Boolean {
        return boundDialogs.add(this)
    }
}
