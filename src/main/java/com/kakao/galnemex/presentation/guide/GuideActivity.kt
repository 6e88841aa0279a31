/*
 * Shows a guide web page inside a Compose screen, choosing one of two URLs from UrlConfig by the
 * boolean extra "isFirstEntry" that getIntent writes. One lazily created UserAwareWebViewFragment
 * is shared by a custom FragmentFactory, which returns it when the fragment manager recreates that
 * class, and by FragmentContainer, which places it in the layout. When the extra is true, a flat
 * app bar with a back icon sits above the web content and closes the screen with RESULT_OK. A
 * network error in the web view shows an alert, and dismissing it finishes the activity.
 */
package com.kakao.galnemex.presentation.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import ui.appbar.RenbezaAppBars
import com.kakao.galnemex.presentation.core.BaseActivity
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import app.endpoint.UrlConfig
import app.renbeza.setRenbezaContent
import app.dialog.systemAlertDialog
import app.compose2.pxToDp
import app.fare.ui.FragmentContainer
import com.kakao.taxi.R
import org.koin.android.ext.android.inject

class GuideActivity : BaseActivity() {
    private val viewModel by inject<UrlConfig>()

    /**
     * The extra is read once, on first access. A missing extra gives false, which selects the
     * general guide URL and hides the app bar.
     */
    private val firstEntry by lazy {
        intent.getBooleanExtra("isFirstEntry", false)
    }

    private val webViewFragment: UserAwareWebViewFragment by lazy {
        UserAwareWebViewFragment(
            onNetworkError = {
                systemAlertDialog {
                    message(R.string.base_network_exception_common)
                    positiveButton { text(R.string.base_confirm) }
                    // Dismissing the alert in any way, not only through the confirm button,
                    // finishes the activity.
                    onDismiss {
                        this@GuideActivity.finish()
                    }
                }.show()
            }
        ).apply {
            // load runs while the fragment is being built, so the URL is fixed the first time
            // webViewFragment is read. With firstEntry true it is globalTripMainGuideUrl;
            // otherwise it is globalTripGuideUrl.
            this@apply.load(if (firstEntry) viewModel.globalTripMainGuideUrl else viewModel.globalTripGuideUrl, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hand the already prepared web view fragment to the fragment manager when it restores the container
        supportFragmentManager.fragmentFactory = object :androidx.fragment.app.FragmentFactory(){
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when {
                    // Only this class name is redirected. Every other class falls back to the
                    // default reflective instantiation.
                    className == UserAwareWebViewFragment::class.java.name -> {
                        webViewFragment
                    }
                    else -> super.instantiate(classLoader, className)
                }
            }
        }

        // The factory is set before super.onCreate because the fragment manager restores saved
        // fragments during that call. If it were set later, a restored UserAwareWebViewFragment
        // would be built by reflection instead of being the instance that already has its URL
        // loaded.
        super.onCreate(savedInstanceState)
        setRenbezaContent {

            BackHandler(enabled = false) {
                setResult(Activity.RESULT_OK)
                finish()
            }

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (firstEntry) {
                    RenbezaAppBars.Flat(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = pxToDp(16)),
                        navigationIcon = {
                            Image(
                                painter = painterResource(R.drawable.ic_24_back_black),
                                contentDescription = null,
                                modifier = Modifier
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = ripple(bounded = false),
                                        onClick = {
                                            setResult(Activity.RESULT_OK)
                                            finish()
                                        }
                                    )
                            )
                        },
                        title = stringResource(R.string.galnemex_web_guide_title)
                    )
                }

                // replace puts the same webViewFragment instance into the container in place of
                // whatever is there. weight(1f) lets it take the height left under the optional
                // app bar.
                FragmentContainer(
                    supportFragmentManager,
                    { transaction, containerId -> transaction.replace(containerId, webViewFragment) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                )
            }

        }
    }

    companion object {
        fun getIntent(context: Context, isButtonVisible: Boolean) =
            Intent(context, GuideActivity::class.java).apply {
                // This key must match the one read in firstEntry. Passing true both shows the app
                // bar and switches to the main guide URL.
                putExtra("isFirstEntry", isButtonVisible)
            }
    }

}
