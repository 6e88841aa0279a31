/*
 * Hosts a web view fragment under a toolbar and loads a URL into it, by default the intent's "url"
 * extra, closing the screen when no URL is given. onCreate sets the layout, pads the root by the
 * system insets, configures the toolbar from intent extras, then calls loadInitialPage. Subclasses
 * can override getUrl or loadInitialPage. The fragment reference comes from onAttachFragment or
 * setFragment, and loadUrl does nothing while it is null.
 */
package com.kakao.platform.presentation.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import base.ui.BaseActivity
import app.dialog.systemAlertDialog
import app.identity.DismissAction
import com.kakao.t.library.userawarewebview.view.UserAwareWebViewFragment
import app.rx.IntentExtras
import com.kakao.taxi.R

open class UserAwareWebViewActivity : BaseActivity() {

    /**
     * Sets only the top and bottom padding to the system window insets, keeps the current left and
     * right padding, and returns the insets unchanged.
     */
    private object InsetsPaddingListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bottom = insets.systemWindowInsetBottom
            val top = insets.systemWindowInsetTop
            view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
            return insets
        }
    }

    private val Intent.toolbarTitle: String? by IntentExtras.string()
    private val Intent.toolbarStatus: DismissAction? by IntentExtras.serializable()

    private var fragment: UserAwareWebViewFragment? = null

    protected open fun getUrl(): String? = intent.getStringExtra("url")
    protected fun getFragment(): UserAwareWebViewFragment? = fragment
    protected fun loadUrl(url: String) {
        // The toolbar's current visibility goes to the fragment as a flag. The lambda shows a
        // network error alert, and dismissing that alert finishes the activity.
        fragment?.loadUrl(url, findViewById<Toolbar>(R.id.toolbar)!!.visibility == View.VISIBLE) {
            systemAlertDialog(this) {
                message(R.string.base_network_exception_common)
                positiveButton {
                    text(R.string.base_confirm)
                }
                onDismiss { finish() }
            }.show()
        }
    }

    protected open fun loadInitialPage() {
        val url = getUrl()
        // A null URL closes the screen without loading; an empty string is still passed to
        // loadUrl.
        if (url != null) {
            loadUrl(url)
        } else {
            finish()
        }
    }

    protected fun setFragment(fragment: UserAwareWebViewFragment?) {
        this.fragment = fragment
    }

    protected fun updateToolbar(
        isToolbarVisible: Boolean,
        title: String? = null
    ) {
        findViewById<Toolbar>(R.id.toolbar)!!.apply {
            if (isToolbarVisible) {
                visibility = View.VISIBLE
                setNavigationOnClickListener { finish() }
                // A null title leaves the current toolbar title as it is.
                title?.let { this.title = it }
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun initToolbar() {
        intent.toolbarTitle?.let { findViewById<Toolbar>(R.id.toolbar)!!.title = it }

        // A missing extra falls back to BACK_BUTTON, which keeps the default navigation icon.
        when (intent.toolbarStatus ?: DismissAction.BACK_BUTTON) {
            DismissAction.BACK_BUTTON -> Unit
            DismissAction.CLOSE_BUTTON -> findViewById<Toolbar>(R.id.toolbar)!!.setNavigationIcon(R.drawable.ic_24_close_black)
            DismissAction.GONE -> findViewById<Toolbar>(R.id.toolbar)!!.visibility = View.GONE
        }

        findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener { finish() }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // Attaching any other fragment type sets the reference to null.
        this.fragment = fragment as? UserAwareWebViewFragment

        // Web page titles replace the toolbar title only when the intent gave no title, so an
        // explicit title is never overwritten.
        if (intent.toolbarTitle.isNullOrEmpty()) {
            this.fragment?.let { f ->
                f.setOnPageTitleReceived { title ->
                    findViewById<Toolbar>(R.id.toolbar)!!.title = title
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.r6hostweb_user_aware_web_view_activity)

        window.navigationBarColor = ResourcesCompat.getColor(resources, R.color.primary2, null)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<LinearLayout>(R.id.activity_root)!!, InsetsPaddingListener)

        // This runs before the first load because loadUrl reads the toolbar's visibility; with
        // DismissAction.GONE it passes false.
        initToolbar()

        loadInitialPage()
    }
}
