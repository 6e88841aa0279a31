/*
 * Stand-in for the offerwall SDK's module screens for this app, list side (co.vellezo.offerwall.module.kakaot.list) (outside code no registry serves; its tree source
 * builds on the SDK's list fragments, tag views and ids, which stand nowhere). The stand-in SDK shows no ads, so it never creates one: a plain fragment each.
 */
package co.vellezo.offerwall.module.kakaot.list

import co.vellezo.offerwall.ui.base.list.OfwListFragment
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment

class DorraDexListPagerFragment : OfwListPagerFragment()

class DorraDexListFragment : OfwListFragment()
