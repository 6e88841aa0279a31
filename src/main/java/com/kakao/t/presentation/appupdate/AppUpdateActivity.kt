/*
 * Shows an app update prompt in Compose, picking a mandatory or optional screen from the "force"
 * extra that getIntent writes. The optional screen also gets the "changes" text and a way to
 * close; both screens open the store listing.
 */
package com.kakao.t.presentation.appupdate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import base.ui.BaseActivity
import org.koin.core.component.KoinComponent
import app.identity.IntentFactory
import unnamed.RenbezaTheme
import app.appupdate.AppUpdateMandatoryScreen
import app.appupdate.AppUpdateOptionalScreen

class AppUpdateActivity : BaseActivity(), KoinComponent {

    /**
     * Lazy, so the intent is read only on first use inside setContent; a missing extra defaults to
     * false, which selects the optional screen.
     */
    private val forceUpdate: Boolean by lazy { intent.getBooleanExtra("force", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            RenbezaTheme {
                if (isForceUpdate()) {
                    AppUpdateMandatoryScreen(navigateToPlayStore = ::navigateToPlayStore)
                } else {
                    AppUpdateOptionalScreen(
                        message = intent.getStringExtra("changes"),
                        navigateClose = ::navigateClose,
                        navigateToPlayStore = ::navigateToPlayStore
                    )
                }
            }
        }
    }

    private fun isForceUpdate() = forceUpdate

    private fun navigateClose() = finish()

    private fun navigateToPlayStore() {
        val internalUri = IntentFactory.playStore(this, "com.kakao.taxi")
        startActivity(internalUri)
    }

    // Factory
    companion object {
        /**
         * When changes is null, the optional screen receives a null message; the mandatory screen
         * never reads it.
         */
        fun getIntent(context: Context, force: Boolean, changes: String? = null): Intent {
            return Intent(context, AppUpdateActivity::class.java).apply {
                putExtra("force", force)
                putExtra("changes", changes)
            }
        }
    }
}
