/*
 * Hosts the offer detail screen: it applies the no-action-bar theme, installs a custom toolbar
 * view as the action bar, then attaches a detail fragment whose class comes from OfferwallSdk2 and
 * connects it to a DefaultOfwDetailPresenter. The ad id arrives as the "AD_ID" intent extra,
 * defaulting to 0, and goes both into the fragment's arguments and into the presenter. After
 * recreation the fragment already in contentFrame is reused, while a new presenter is built on
 * every onCreate.
 */
package co.vellezo.offerwall.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import app.offerwall.LayoutIds
import app.offerwall.OfferwallSdk2
import app.offerwall.ResIds
import app.offerwall.StyleRes
import app.ui5.replaceFragmentInActivity
import app.ui5.setupActionBar
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.ui.base.detail.DefaultOfwDetailPresenter
import co.vellezo.offerwall.ui.base.detail.OfwDetailFragment

class OfwDetailActivity : BaseActivity() {
    // Fragment
    private var fragmentClass: Class<out OfwDetailFragment>? = null

    /**
     * The class comes from OfferwallSdk2, and onCreate instantiates it with newInstance, so it
     * needs a public no-argument constructor.
     */
    fun getFragment(): Class<out OfwDetailFragment>? {
        return OfferwallSdk2.getOfwDetailFragment()
    }

    // --- View ---
    private var toolbarView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate so that the views inflated afterwards use
        // it.
        super.setTheme(StyleRes.Vellezo_AppTheme_NoActionBar)

        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.vellezo_activity_offerwall_detail)

        // Parameters
        val adId = intent.getIntExtra("AD_ID", 0)

        //Set Custom Action Bar
        setupActionBar(ResIds.toolbar) {
            val actionbar = this
            actionbar.setDisplayShowCustomEnabled(true)
            actionbar.setDisplayHomeAsUpEnabled(false)
            actionbar.setDisplayShowTitleEnabled(false)

            // Inflated without a parent; it gets the Toolbar as its parent only once setCustomView
            // below attaches it.
            toolbarView = layoutInflater.inflate(LayoutIds.toolbar_base, null)
            toolbarView!!.findViewById<ImageButton>(ResIds.btn_back)!!.setOnClickListener(::onBackClicked)
            OfferwallSdk2.customActionbarBackButtonDrawable?.let {
                toolbarView!!.findViewById<ImageButton>(ResIds.btn_back)!!.setImageDrawable(it)
            }
            actionbar.setCustomView(toolbarView, ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))

            // The cast relies on setCustomView having placed the view inside the Toolbar; zeroing
            // insets and padding lets the custom view span the full toolbar width.
            val parent = toolbarView?.parent as Toolbar
            parent.setContentInsetsAbsolute(0, 0)
            parent.setPadding(0, 0, 0, 0)
        }

        // Get an Fragment instance.
        var offerwallDetailFragment = supportFragmentManager.findFragmentById(ResIds.contentFrame) as OfwDetailFragment?
        if (offerwallDetailFragment == null) {
            // The !! throws if OfferwallSdk2 provides no fragment class.
            offerwallDetailFragment = getFragment()!!.newInstance()
            val bundle = Bundle()
            bundle.putInt("AD_ID", adId)
            offerwallDetailFragment.arguments = bundle

            // Add the Fragment to the layout.
            replaceFragmentInActivity(offerwallDetailFragment, ResIds.contentFrame)
        }

        // The presenter is constructed on every onCreate, including for a reused fragment, and
        // this activity keeps no reference to it.
        DefaultOfwDetailPresenter(adId, OfferwallSdk2.repository, offerwallDetailFragment, applicationContext)

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun setActionBarTitle(title: String?) {
        try {
            // If there is no custom view or no title label, the safe-call chain leaves the title
            // untouched, and any exception is swallowed.
            supportActionBar?.customView?.findViewById<TextView>(ResIds.lbl_title)?.text = title
        } catch (ignored: Exception) {

        }
    }

    fun setFragment(fragment: Class<out OfwDetailFragment>?) {
        fragmentClass = fragment
    }

    private fun onBackClicked(view: View) {
        this.finish()
    }
}
