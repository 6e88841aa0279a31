/*
 * An action meant to run once the fragment is started. It starts a coroutine in the fragment's
 * lifecycleScope that hands the URI to the scheme handler. It returns at once, and failures are
 * logged inside SchemeProcessingCoroutine.
 */
package com.kakao.t.library.userawarewebview.view

import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import com.kakao.pay.library.userawarewebview.view.SchemeHandler

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import timber.log.Timber

class LaunchSchemeAction(
    private val `$this`: UserAwareWebViewFragment,
    private val `$handler`: SchemeHandler,
    private val `$uri`: Uri,
) : () -> Unit {
    override fun invoke() {
        `$this`.lifecycleScope.launch {
            SchemeProcessingCoroutine(`$handler`, `$uri`, `$this`, Timber.Forest)
        }
    }
}
