package com.kakao.t.presentation.appupdate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import base.ui.BaseActivity
import qy.a_2
import external.ExternalIntents
import unnamed.RenbezaTheme
import appupdateui.AppUpdateMandatoryScreen
import appupdateui.AppUpdateOptionalScreen

class AppUpdateActivity : BaseActivity(), a_2 {

    /**
     * Read once; a missing extra means an optional update.
     */
    private val forceUpdate: Boolean by lazy { intent.getBooleanExtra("force", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            RenbezaTheme {
                // Only the optional screen gets a close action; the mandatory one offers just the
                // store.
                if (isForceUpdate()) {
                    AppUpdateMandatoryScreen(onTapUpdate = ::navigateToPlayStore)
                } else {
                    // Changes may be null when the caller passes none.
                    AppUpdateOptionalScreen(
                        changes = intent.getStringExtra("changes"),
                        onTapClose = ::navigateClose,
                        onTapUpdate = ::navigateToPlayStore
                    )
                }
            }
        }
    }

    private fun isForceUpdate() = forceUpdate

    private fun navigateClose() = finish()

    private fun navigateToPlayStore() {
        val internalUri = ExternalIntents.playStore(this, "com.example.taxi")
        startActivity(internalUri)
    }

    // Factory
    companion object {
        /**
         * These keys must match the ones read in forceUpdate and onCreate.
         */
        fun getIntent(context: Context, force: Boolean, changes: String? = null): Intent {
            return Intent(context, AppUpdateActivity::class.java).apply {
                putExtra("force", force)
                putExtra("changes", changes)
            }
        }
    }
}
