/*
 * Sets up the offerwall module's look and wiring. It extends the imported OfferwallConfig base
 * class and overrides the list title, the list-pager, list and detail fragment classes, the detail
 * web activity class, and the module name and version. When an instance is built, it also hands
 * OfferwallSdk a separate config object with prepareViewHidden switched on.
 */
package dorradex.config

import app.offerwall.OfferwallSdk
import app.offerwall.config.OfferwallConfig
import co.vellezo.offerwall.module.kakaot.detail.DorraDexDetailFragment
import co.vellezo.offerwall.module.kakaot.detail.DorraDexDetailWebActivity
import co.vellezo.offerwall.module.kakaot.list.DorraDexListFragment
import co.vellezo.offerwall.module.kakaot.list.DorraDexListPagerFragment
import co.vellezo.offerwall.ui.activity.OfwDetailWebViewActivity
import co.vellezo.offerwall.ui.base.detail.OfwDetailFragment
import co.vellezo.offerwall.ui.base.list.OfwListFragment
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment

class DorraDexModuleConfig : OfferwallConfig() {

    init {
        // Runs on every construction, so each new instance calls setConfig again with a fresh
        // object; that object is app.offerwall.OfferwallConfig, not the imported base class.
        OfferwallSdk.setConfig(
            app.offerwall.OfferwallConfig().apply {
                prepareViewHidden = true
            }
        )
    }

    override var ofwListNavigationBarTitle: String? = "예시앱 포인트 타운"

    /**
     * These and the following screen overrides are Class references, not instances, each bound to
     * a subtype of the matching base fragment or activity.
     */
    override var ofwListPagerFragment: Class<out OfwListPagerFragment>? = DorraDexListPagerFragment::class.java

    override var ofwListFragment: Class<out OfwListFragment>? = DorraDexListFragment::class.java

    override var ofwDetailFragment: Class<out OfwDetailFragment>? = DorraDexDetailFragment::class.java

    override var ofwDetailWebViewActivity: Class<out OfwDetailWebViewActivity>? = DorraDexDetailWebActivity::class.java

    override var pubAppModuleName: String? = "kakaot-ofw-module"

    override var pubAppModuleVer: String? = "0.10.0"
}
