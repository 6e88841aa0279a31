/*
 * Hosts the loyalty navigation graph in an edge-to-edge window. The graph always starts at the
 * pre-check fragment, which receives the launching intent's last path segment and "id" query
 * parameter as its arguments. A window-insets listener pads the root view's bottom.
 */
package com.kakao.t.presentation.home.info.loyalty

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.NavHostFragment
import base.ui.BaseActivity
import app.databinding3.ActivityHomeInfoLoyaltyBinding
import app.loyalty.theme.LoyaltyNavigateFragmentArgs
import app.res2.NavigationIds
import app.res2.ViewIds
import app.ui.util.getSystemBarAndImeInsets

class LoyaltyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content now draws behind the system bars, so applyWindowInsets must add the bottom
        // padding or content would sit under the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The first access to binding here inflates the lazy layout.
        setContentView(binding.root)

        // insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets -> applyWindowInsets(view, insets) }

        // Runs after setContentView because the fragment container it looks up only exists once
        // the layout is attached.
        setupNavGraph()
    }

    private fun setupNavGraph() {
        // The cast throws if the container view is missing or does not hold a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(ViewIds.fragment_container) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(NavigationIds.home_info_loyalty_navigation)

        // Overrides whatever start destination the inflated graph declares.
        navGraph.setStartDestination(ViewIds.loyalty_pre_check_fragment)

        // With no intent data, both arguments are null; a URI whose path ends in "badge" with
        // query id=42 yields ("badge", "42").
        val startDestinationArgs = LoyaltyNavigateFragmentArgs(
            intent.data?.lastPathSegment,
            intent.data?.getQueryParameter(KEY_BADGE_ID)
        ).toBundle()
        navController.setGraph(navGraph, startDestinationArgs)
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Takes only the bottom edge of the combined insets from getSystemBarAndImeInsets.
        val navigationBarInsets = insets.getSystemBarAndImeInsets().bottom

        v.updatePadding(
            bottom = navigationBarInsets
        )
        // Returns the insets unconsumed, so child views can still apply them.
        return insets
    }

    private val binding: ActivityHomeInfoLoyaltyBinding by lazy {
        ActivityHomeInfoLoyaltyBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Query-parameter name read from the intent URI for the badge id.
         */
        const val KEY_BADGE_ID = "id"
    }
}
