/*
 * Stand-in for the offerwall SDK's module screens for this app, detail side (co.vellezo.offerwall.module.kakaot.detail) (outside code no registry serves; its tree source
 * builds on the SDK's detail fragment and web screen and ids, which stand nowhere). The stand-in SDK shows no ads, so it never creates one: a plain fragment and activity.
 */
package co.vellezo.offerwall.module.kakaot.detail

import co.vellezo.offerwall.ui.activity.OfwDetailWebViewActivity
import co.vellezo.offerwall.ui.base.detail.OfwDetailFragment

class DorraDexDetailFragment : OfwDetailFragment()

class DorraDexDetailWebActivity : OfwDetailWebViewActivity()
