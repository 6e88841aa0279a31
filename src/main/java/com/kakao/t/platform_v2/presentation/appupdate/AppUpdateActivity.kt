/*
 * Shows an app update screen chosen by the is_force extra: a mandatory screen with only a store
 * action, or an optional one with a change message plus close and store actions. Callers build the
 * launch intent with getIntent, which sets both extras read here.
 */
package com.kakao.t.platform_v2.presentation.appupdate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.appupdate.AppUpdateMandatoryScreen
import app.appupdate.AppUpdateOptionalScreen
import base.ui.BaseActivity
import app.renbeza.setRenbezaContent
import app.identity.IntentFactory
import org.koin.core.component.KoinComponent

class AppUpdateActivity : BaseActivity(), KoinComponent {

    /**
     * Read on first access only; an intent without the extra counts as optional (false).
     */
    private val isForce: Boolean by lazy { intent.getBooleanExtra("is_force", false) }

    private fun navigateClose() = finish()

    private fun navigateToPlayStore() {
        startActivity(IntentFactory.playStore(this, "com.kakao.taxi"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRenbezaContent {
            if (isForce) {
                // The mandatory screen receives only the store callback and no close callback.
                AppUpdateMandatoryScreen(::navigateToPlayStore)
            } else {
                AppUpdateOptionalScreen(
                    intent.getStringExtra("changes_msg"),
                    ::navigateClose,
                    ::navigateToPlayStore
                )
            }
        }
    }

    companion object {
        /**
         * changes defaults to null, which is still put under changes_msg, so the optional screen
         * then receives a null message.
         */
        fun getIntent(context: Context, force: Boolean, changes: String? = null): Intent {
            return Intent(
                context,
                AppUpdateActivity::class.java
            ).putExtra("is_force", force).putExtra("changes_msg", changes)
        }
    }
}
