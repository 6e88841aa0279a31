/*
 * Holds mutable settings for the offerwall UI: replacement view, fragment and activity classes, a
 * list title, publisher module name and version, an error-skip flag and a navigation direction.
 * The class and all its properties are open, so a subclass can override any default.
 */
package app.offerwall.config

import co.vellezo.offerwall.ui.VellezoErrorView
import co.vellezo.offerwall.ui.VellezoNetworkErrorView
import co.vellezo.offerwall.ui.activity.OfwDetailWebViewActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import co.vellezo.offerwall.ui.base.detail.OfwDetailFragment
import co.vellezo.offerwall.ui.base.list.OfwListFragment
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment
import app.offerwall.DrawableIds

open class OfferwallConfig
{
    // Each class-typed setting starts as null.
    open var networkErrorView: Class<out VellezoNetworkErrorView>? = null
    open var errorView: Class<out VellezoErrorView>? = null
    open var ofwListNavigationBarTitle: String? = null
    open var skipError = false
    open var ofwListPagerFragment: Class<out OfwListPagerFragment>? = null
    open var ofwListFragment: Class<out OfwListFragment>? = null
    open var ofwDetailFragment: Class<out OfwDetailFragment>? = null
    open var ofwDetailWebViewActivity: Class<out OfwDetailWebViewActivity>? = null
    open var ofwSupportActivity: Class<out OfwSupportActivity>? = null

    // Starts at the bundled refresh drawable rather than null.
    open var networkErrorViewDrawableResId = DrawableIds.img_offerwall_refresh

    open var pubAppModuleVer: String? = null
    open var pubAppModuleName: String? = null

    // Starts as UNKNOWN, the same constant fromValue returns for unmatched strings.
    open var navigationDirection = NavigationDirection.UNKNOWN
}
