/*
 * Shows a promotion page in a web view fragment. The id query parameter of the launch intent is
 * resolved by the promotion service on an io thread. The result arrives on the main thread and
 * sets up the toolbar and loads the page. A progress dialog stays up from onCreate until the
 * fragment reports the page loaded or the activity is destroyed. The fragment reference comes from
 * onAttachFragment, so the page loads only if the fragment attached before the result arrived.
 */
package com.kakao.t.presentation.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import base.ui.BaseActivity
import app.dialog.systemAlertDialog
import app.koin.KoinHost
import com.kakao.t.common.service.promotion.api.PromotionService
import com.kakao.t.common.ui.widget.dialog.DialogFactory
import com.kakao.t.common.ui.widget.dialog.DialogUtils
import com.kakao.t.library.pluginimpls.data.api.model.PromotionUrlDto
import com.kakao.t.library.userawarewebview.view.UserAwareWebViewFragment
import com.kakao.taxi.R
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PromotionActivity : BaseActivity(), KoinHost {
  var mainScheduler: Scheduler = AndroidSchedulers.mainThread()

  private var loadingDialog: Dialog? = null

  private val promotionService: PromotionService by lazy {
    getKoin().scopeRegistry.rootScope.get<PromotionService>()
  }

  internal var webViewFragment: UserAwareWebViewFragment? = null

  override fun onAttachFragment(fragment: Fragment) {
    super.onAttachFragment(fragment)
    // Attaching any fragment that is not a UserAwareWebViewFragment resets this to null.
    webViewFragment = fragment as? UserAwareWebViewFragment
  }

  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)
    setContentView(R.layout.r6hostweb_promotion_activity)
    setupWindowInsets()

    // If there is no intent data or no id parameter, the activity finishes at once and nothing is
    // requested.
    intent.data?.getQueryParameter("id")?.let {
      promotionService.getPromotionUrl(it)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(PromotionUrlConsumer(this), Consumer<Throwable> { finish() }).bind()

      with(findViewById<Toolbar>(R.id.toolbar)!!) {
        setNavigationIcon(R.drawable.ic_24_close_black)
        setNavigationOnClickListener { finish() }
      }

      showLoadingDialog()
    } ?: finish()
  }

  override fun onDestroy() {
    super.onDestroy()
    dismissLoadingDialog()
  }

  internal fun dismissLoadingDialog() {
    // The dialog is dismissed only while it is still showing, so both the page-loaded callback and
    // onDestroy can call this.
    loadingDialog?.takeIf { it.isShowing }?.let { it.dismiss() }
  }

  // Lays the content out behind the system bars and pads it by the window insets
  private fun setupWindowInsets() {
    val root = findViewById<LinearLayout>(R.id.activity_root)!!.apply {
      systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }
    ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
      view.setPadding(view.paddingLeft, insets.systemWindowInsetTop, view.paddingRight, view.paddingBottom)
      findViewById<FragmentContainerView>(R.id.web_view_fragment)!!.apply {
        setPadding(
          paddingLeft,
          paddingTop,
          paddingRight,
          insets.systemWindowInsetBottom
        )
      }
      // The insets are returned as received.
      insets
    }
  }

  private fun showLoadingDialog() {
    loadingDialog = DialogFactory.progressDialog(this)?.apply {
      DialogUtils.showSafely(this)
    }
  }

  private class PromotionUrlConsumer(private val activity: PromotionActivity) : Consumer<PromotionUrlDto> {
    override fun accept(promotionUrl: PromotionUrlDto) {
      val activity = this.activity
      activity.webViewFragment?.apply {
        setOnPageLoaded { activity.dismissLoadingDialog() }
        activity.findViewById<Toolbar>(R.id.toolbar)!!.apply {
          // A true use_title hides the toolbar and clears its title; false shows it with the
          // promotion title.
          val show = !promotionUrl.use_title
          visibility = if (show) View.VISIBLE else View.GONE
          title = if (show) promotionUrl.title else ""
        }

        // The flag passed is true exactly when the toolbar was just made visible; the trailing
        // lambda shows a network-error alert whose dismissal closes the activity.
        loadUrl(promotionUrl.promotion_url, activity.findViewById<View>(R.id.toolbar)!!.visibility == View.VISIBLE) {
          systemAlertDialog(activity) {
            message(R.string.base_network_exception_common)
            positiveButton {}
            onDismiss { activity.finish() }
          }.show()
        }
      }
    }
  }
}
