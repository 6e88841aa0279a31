/*
 * Shows a promotion web page chosen by the "id" query parameter of the launching intent's data
 * URI. The view model fetches the promotion URL, and loadPromotion waits for that result: on
 * success it loads the URL into the web view fragment and sets up the toolbar, and on failure it
 * finishes. The fragment factory links the fragment's page-loaded and network-error callbacks back
 * to this activity. Content is drawn edge to edge, so the system bar and keyboard insets are
 * applied as padding.
 */
package com.kakao.t.presentation.promotion

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import app.databinding3.HomePromotionBinding
import app.dialog.systemAlertDialog
import app.koin.KoinHost
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.getSystemBarAndImeInsets
import promotion.viewmodel.PromotionViewModel
import app.res2.ViewIds

class PromotionActivity : BaseActivity(), KoinHost, MavericksView {
    private val binding by lazy {
        HomePromotionBinding.inflate(layoutInflater)
    }

    private val viewModel: PromotionViewModel by viewModel()

    private val webViewFragment by lazy {
        // The lookup is lazy, so it runs on first use, after setContentView has put the fragment
        // in the layout; reading it earlier would make the cast fail.
        supportFragmentManager.findFragmentById(ViewIds.web_view_fragment) as UserAwareWebViewFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, which may recreate saved fragments; a
        // fragment built without it would have no callbacks.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (className) {
                    UserAwareWebViewFragment::class.java.name -> {
                        UserAwareWebViewFragment(
                            onPageLoaded = {
                                dismissProgressDialog()
                            },
                            onNetworkError = {
                                systemAlertDialog(this@PromotionActivity) {
                                    message(StringIds.base_network_exception_common)
                                    positiveButton {
                                        text(StringIds.base_confirm)
                                    }
                                    // Closing the alert by any means ends the activity, because
                                    // the page cannot be shown.
                                    onDismiss { finish() }
                                }.show()
                            }
                        )
                    }

                    else -> super.instantiate(classLoader, className)
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupWindowInsets()

        // A URI ending in ?id=42 gives "42"; if the URI or the parameter is missing, the result is
        // null and the activity closes at once.
        val id = intent.data?.getQueryParameter("id")

        if (id != null) {
            viewModel.fetchPromotionUrl(id)
            showProgressDialog()
            loadPromotion()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a progress dialog that is still showing if the activity is destroyed before the
        // page loads.
        dismissProgressDialog()
    }

    /**
     * Left empty because loadPromotion handles the state through its onAsync callbacks.
     */
    override fun invalidate() {
    }

    private fun loadPromotion() {
        viewModel.onAsync(
            PromotionState::promotionUrl,
            onFail = {
                finish()
            },
            onSuccess = { url ->
                webViewFragment.load(url.promotionUrl, url.useTitle)
                updateToolbar(url.useTitle, url.title)
            }
        )
    }

    private fun updateToolbar(useTitle: Boolean, title: String) {
        binding.toolbar.apply {
            // The toolbar is shown only when useTitle is false: useTitle false with title "Sale"
            // shows "Sale", and useTitle true hides the toolbar and clears its title.
            val isVisible = !useTitle
            visibility = if (isVisible) View.VISIBLE else View.GONE
            this.title = if (isVisible) title else ""
            setNavigationIcon(DrawableResources.ic_24_close_black)
            setNavigationOnClickListener(::onNavigationClick)
        }
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    private fun setupWindowInsets() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applyWindowInsets(view, insets)
        }
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getSystemBarAndImeInsets()

        // 상단 패딩 적용 (툴바 영역)
        v.updatePadding(top = systemBarsInsets.top)

        // 하단 패딩 적용 (웹뷰 영역)
        binding.webViewFragment.updatePadding(bottom = systemBarsInsets.bottom)

        // Returns the insets unconsumed, so child views still receive them.
        return insets
    }
}
