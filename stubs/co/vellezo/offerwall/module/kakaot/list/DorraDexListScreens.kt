/*
 * Stand-in for the offerwall SDK's module screens for this app, list side (co.vellezo.offerwall.module.kakaot.list) (outside code no registry serves; its tree source
 * builds on the SDK's list fragments, tag views and ids, which stand nowhere). The stand-in SDK shows no ads, so it never creates one: a plain fragment each.
 * The SDK's list bases are built now: these fill their members through the interim Renew* stand-ins.
 */
package co.vellezo.offerwall.module.kakaot.list

import co.vellezo.offerwall.ui.renew.RenewOfwListFragment
import co.vellezo.offerwall.ui.renew.RenewOfwListPagerFragment

class DorraDexListPagerFragment : RenewOfwListPagerFragment()

class DorraDexListFragment : RenewOfwListFragment()
