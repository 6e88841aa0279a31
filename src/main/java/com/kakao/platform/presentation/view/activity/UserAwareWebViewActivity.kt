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
import com.kakao.t.library.dialog.systemAlertDialog
import com.kakao.t.library.navigation.UserAwareWebviewExtras.ToolbarStatus
import com.kakao.t.library.userawarewebview.view.UserAwareWebViewFragment
import com.kakao.t.resources.ids.ColorIds
import com.kakao.t.resources.ids.DrawableIds
import com.kakao.t.resources.ids.LayoutId
import com.kakao.t.resources.ids.StringId
import com.kakao.t.resources.ids.ViewIds
import util.delegates.BooleanPreferenceDelegates

open class UserAwareWebViewActivity : BaseActivity() {

    /**
     * Applies the system bar insets as top and bottom padding on the view it is attached to,
     * keeping its left and right padding. The insets are returned unconsumed, so child views still
     * receive them.
     */
    private object InsetsPaddingListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bottom = insets.systemWindowInsetBottom
            val top = insets.systemWindowInsetTop
            view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
            return insets
        }
    }

    private val Intent.toolbarTitle: String? by BooleanPreferenceDelegates.string()
    private val Intent.toolbarStatus: ToolbarStatus? by BooleanPreferenceDelegates.serializable()

    private var fragment: UserAwareWebViewFragment? = null

    protected open fun getUrl(): String? = intent.getStringExtra("url")
    protected fun getFragment(): UserAwareWebViewFragment? = fragment
    protected fun loadUrl(url: String) {
        // The toolbar's current visibility is passed along, so this call must come after
        // initToolbar has applied the GONE status. If the load fails, an alert is shown, and
        // dismissing it closes the activity.
        fragment?.loadUrl(url, findViewById<Toolbar>(ViewIds.toolbar).visibility == View.VISIBLE) {
            systemAlertDialog(this) {
                message(StringId.base_network_exception_common)
                positiveButton {
                    text(StringId.base_confirm)
                }
                onDismiss { finish() }
            }.show()
        }
    }

    /**
     * Without a URL, the activity closes instead of showing an empty page.
     */
    protected open fun loadInitialPage() {
        val url = getUrl()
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
        findViewById<Toolbar>(ViewIds.toolbar).apply {
            if (isToolbarVisible) {
                visibility = View.VISIBLE
                setNavigationOnClickListener { finish() }
                // A null title leaves the toolbar's current title in place.
                title?.let { this.title = it }
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun initToolbar() {
        intent.toolbarTitle?.let { findViewById<Toolbar>(ViewIds.toolbar).title = it }

        // If no status extra is given, BACK_BUTTON is used, which keeps the default navigation
        // icon.
        when (intent.toolbarStatus ?: ToolbarStatus.BACK_BUTTON) {
            ToolbarStatus.BACK_BUTTON -> Unit
            ToolbarStatus.CLOSE_BUTTON -> findViewById<Toolbar>(ViewIds.toolbar).setNavigationIcon(DrawableIds.ico_24_close)
            ToolbarStatus.GONE -> findViewById<Toolbar>(ViewIds.toolbar).visibility = View.GONE
        }

        // Navigation clicks close the activity for every status, including CLOSE_BUTTON.
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { finish() }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // Attaching any fragment that is not a UserAwareWebViewFragment resets the field to null.
        this.fragment = fragment as? UserAwareWebViewFragment

        // Web page titles replace the toolbar title only when the intent's title is null or empty.
        if (intent.toolbarTitle.isNullOrEmpty()) {
            this.fragment?.let { f ->
                f.setOnPageTitleReceived { title ->
                    findViewById<Toolbar>(ViewIds.toolbar).title = title
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before initToolbar and loadInitialPage, because both look up
        // views by id.
        setContentView(LayoutId.user_aware_web_view_activity)

        window.navigationBarColor = ResourcesCompat.getColor(resources, ColorIds.primary2, null)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<LinearLayout>(ViewIds.activity_root), InsetsPaddingListener)

        initToolbar()

        // This runs after initToolbar so the toolbar visibility it reads already reflects the
        // intent.
        loadInitialPage()
    }
}
