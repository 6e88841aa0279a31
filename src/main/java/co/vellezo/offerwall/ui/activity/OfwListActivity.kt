/*
 * Opens the offer list. onCreate sets the theme, builds the same custom toolbar and sets the
 * configured title, then handles the launching intent in a fixed order: a VIEW intent with data
 * goes through DeepLinkRouter, otherwise an ERROR_MESSAGE extra shows a dialog, otherwise an
 * EXTRA_VIEW_URL extra opens a page through OfferwallSdk2.shared and may finish. A pager fragment
 * is then attached and given a DefaultOfwListPagerPresenter carrying tab and tag slugs from the
 * extras. onNewIntent repeats the error and URL cases for a running instance, and onStop reports
 * closing to the lifecycle listener.
 */
package co.vellezo.offerwall.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import app.offerwall.DeepLinkRouter
import app.offerwall.Gender
import app.offerwall.LayoutIds
import app.offerwall.OfferwallSdk
import app.offerwall.OfferwallSdk2
import app.offerwall.ResIds
import app.offerwall.StyleRes
import app.ui5.replaceFragmentInActivity
import app.ui5.setupActionBar
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.ui.base.listpager.DefaultOfwListPagerPresenter
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment
import co.vellezo.offerwall.ui.dialog.DialogBuilder

class OfwListActivity : BaseActivity() {

    private var fragmentClass: Class<out OfwListPagerFragment>? = null

    private var toolbarView: View? = null

    /**
     * True only for an ACTION_VIEW intent that carries a data URI.
     */
    private val isViewIntent: Boolean
        get() = intent.run {
            data != null && action != null && action == Intent.ACTION_VIEW
        }

    /**
     * Resets the SDK user: no uid, gender UNKNOWN and birth year 1800.
     */
    open fun clearUser() {
        OfferwallSdk.uid = null
        OfferwallSdk.setGender(Gender.UNKNOWN)
        OfferwallSdk.setBirthYear(1800)
    }

    fun getFragmentClass(): Class<out OfwListPagerFragment>? {
        return OfferwallSdk2.getOfwListPagerFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the inflated layout uses this theme.
        setTheme(StyleRes.Vellezo_AppTheme_NoActionBar)

        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.vellezo_activity_placement)

        // Toolbar가 ActionBar를 대체
        setupActionBar(ResIds.toolbar) {
            val actionbar = this
            actionbar.setDisplayShowCustomEnabled(true)
            actionbar.setDisplayHomeAsUpEnabled(false)
            actionbar.setDisplayShowTitleEnabled(false)

            toolbarView = layoutInflater.inflate(LayoutIds.toolbar_base, null)
            toolbarView!!.findViewById<ImageButton>(ResIds.btn_back)!!.setOnClickListener(::onBackClicked)
            OfferwallSdk2.customActionbarBackButtonDrawable?.let {
                toolbarView!!.findViewById<ImageButton>(ResIds.btn_back)!!.setImageDrawable(it)
            }
            actionbar.setCustomView(toolbarView, ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))

            val parent = toolbarView?.parent as Toolbar
            parent.setContentInsetsAbsolute(0, 0)
            parent.setPadding(0, 0, 0, 0)
        }

        setActionBarTitle(OfferwallSdk2.config.offerwallListTitle)

        // Passed to the fragment at the end of onCreate; the error branch forces it to true, so a
        // launch with ERROR_MESSAGE but no IS_SPLASH_SHOWN extra ends up true.
        var isSplashShown = intent.getBooleanExtra("IS_SPLASH_SHOWN", false)

        // Any exception during intent handling is swallowed, and fragment setup below still runs.
        try {
            if (isViewIntent) {
                // The !! holds because isViewIntent already checked that data is non-null; when
                // the router returns null, nothing is started and this list stays open.
                val deepLinkIntent = DeepLinkRouter.process(this, intent.data!!)
                if (deepLinkIntent != null) {
                    startActivity(deepLinkIntent)
                }
            } else if (intent.hasExtra("ERROR_MESSAGE")) {
                showError(intent.getStringExtra("ERROR_MESSAGE") ?: "")
                isSplashShown = true
            } else if (intent.hasExtra("EXTRA_VIEW_URL")) {
                val url = intent.getStringExtra("EXTRA_VIEW_URL")
                val title = if (intent.hasExtra("EXTRA_DETAIL_TITLE")) {
                    intent.getStringExtra("EXTRA_DETAIL_TITLE")
                } else {
                    null
                }
                url?.let {
                    // Called only on the initial-launch path; onNewIntent shows the URL without
                    // it.
                    OfferwallSdk2.session.openRequest(null, null)
                    OfferwallSdk2.shared?.show(it, title)
                }
                // Finishes only when the extra is present and false; an absent extra keeps the
                // list open. finish does not return from onCreate, so the fragment and presenter
                // below are still set up.
                if (intent.hasExtra("EXTRA_KEEP_PARENT") &&
                        !intent.getBooleanExtra("EXTRA_KEEP_PARENT", true)) {
                    finish()
                }
            }
        } catch (ignored: Exception) { }

        // Falls back to "all" when the extra is absent or null, while tagSlug stays null when
        // absent.
        var tabSlug = "all"
        if (intent.hasExtra("EXTRA_TAB_SLUG")) {
            tabSlug = intent.getStringExtra("EXTRA_TAB_SLUG") ?: "all"
        }
        val tagSlug = intent.getStringExtra("EXTRA_TAG_SLUG")

        // Get an Fragment instance.
        var offerwallPagerFragment = supportFragmentManager.findFragmentById(ResIds.contentFrame) as OfwListPagerFragment?
        if (offerwallPagerFragment == null || savedInstanceState != null) {
            // Create the pager fragment
            offerwallPagerFragment = getFragmentClass()!!.newInstance()

            // Add the Fragment to the layout.
            replaceFragmentInActivity(offerwallPagerFragment, ResIds.contentFrame)
        }

        // OfferwallPagerPresenter
        DefaultOfwListPagerPresenter(OfferwallSdk2.repository, offerwallPagerFragment!!, applicationContext).also {
            // The slugs are assigned after construction, and only on the initial launch;
            // onNewIntent does not change them.
            it.selectedTabSlug = tabSlug
            it.selectedTagSlug = tagSlug
        }
        // Called after the presenter has been created for this fragment.
        offerwallPagerFragment.setSplashShown(isSplashShown)

    }

    override fun onStart() {
        super.onStart()
        // Re-applies the configured title each time the screen becomes visible again.
        setActionBarTitle(OfferwallSdk2.config.offerwallListTitle)
    }

    override fun onStop() {
        super.onStop()
        // isFinishing separates a real close from merely being stopped, so offerwallClosed fires
        // only when the activity is going away.
        if (isFinishing) {
            OfferwallSdk2.lifeCycleListener?.offerwallClosed()
        }
    }

    fun setActionBarTitle(title: String?) {
        try {
            this.supportActionBar?.customView?.findViewById<TextView>(ResIds.lbl_title)?.text = title
        } catch (ignored: Exception) {

        }
    }

    fun setFragmentClass(fragment: Class<out OfwListPagerFragment>?) {
        fragmentClass = fragment
    }

    /**
     * A single confirm button with a null listener, which just dismisses the dialog and leaves the
     * list open.
     */
    open fun showError(message: String) {
        DialogBuilder(this)
            .setMessage(message)
            .setSubmitButton("확인", null)
            .create()
            .show()
    }

    /**
     * Handles intents delivered to an already running instance. It does no deep-link routing,
     * makes no openRequest call, never finishes and leaves the tab and tag untouched.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            if (intent?.hasExtra("ERROR_MESSAGE") == true) {
                showError(intent.getStringExtra("ERROR_MESSAGE") ?: "")
            } else if (intent?.hasExtra("EXTRA_VIEW_URL") == true) {
                val url = intent.getStringExtra("EXTRA_VIEW_URL")
                val title = if (intent.hasExtra("EXTRA_DETAIL_TITLE")) {
                    intent.getStringExtra("EXTRA_DETAIL_TITLE")
                } else {
                    null
                }
                url?.let {
                    OfferwallSdk2.shared?.show(it, title)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun onBackClicked(view: View) {
        this.finish()
    }

    override fun onResume() {
        super.onResume()
    }
}
