/*
 * Stand-in for the offerwall SDK's list pager fragment base (co.vellezo.offerwall.ui.base.listpager) (outside code no registry serves; its tree source
 * needs the SDK's tab model and ids, which stand nowhere). The stand-in SDK shows no ads, so it never creates one: a plain fragment.
 */
package co.vellezo.offerwall.ui.base.listpager

import androidx.fragment.app.Fragment

abstract class OfwListPagerFragment : Fragment()
