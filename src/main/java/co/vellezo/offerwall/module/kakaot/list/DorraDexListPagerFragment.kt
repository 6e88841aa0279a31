/*
 * Restyles the stock offerwall list pager screen. After the base fragment builds its view, it
 * configures the tab bar and puts an inflated toolbar with back and help buttons into the host's
 * action bar. It then sets a white, light-styled status bar.
 */
package co.vellezo.offerwall.module.kakaot.list

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import co.vellezo.offerwall.ui.base.listpager.DefaultOfwListPagerFragment
import dorradex.config.LayoutIds
import dorradex.config.ViewIds

class DorraDexListPagerFragment: DefaultOfwListPagerFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view is created first because tabBar is configured only after
        // super.onCreateView returns.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        tabBar.showType = 1
        tabBar.customTabViewRedId = LayoutIds.kakaot_list_tab_item
        tabBar.MIN_HORITONTAL_MARGIN = 20
        tabBar.selectedBold = true //설렉션됬을때 폰트 두껍게 표시
        val activity = requireActivity()

        // Only an AppCompatActivity host gets the custom toolbar, but every host still gets the
        // status bar styling below.
        if (activity is AppCompatActivity) {
            val v = layoutInflater.inflate(LayoutIds.kakaot_ofw_layout_toolbar, null)
            val backButton = v.findViewById<ImageButton>(ViewIds.btn_back)!!
            backButton.setOnClickListener { activity.finish() }
            val helpButton = v.findViewById<Button>(ViewIds.btn_help)!!
            helpButton.visibility = View.VISIBLE
            // Help clicks only emit the click time in milliseconds on clickSubject, so whatever
            // observes that subject decides the response.
            helpButton.setOnClickListener { clickSubject.onNext(System.currentTimeMillis()) }
            val actionBar = activity.supportActionBar
            // With no support action bar the toolbar is inflated but never shown.
            actionBar?.setCustomView(
                v, ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
            )
        }
        setStatusBarColor(Color.WHITE)
        setLightStatusBar()
        return view
    }
}
