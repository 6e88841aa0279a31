/*
 * Stand-in for the offerwall SDK's ad list fragment base (co.vellezo.offerwall.ui.base.list) (outside code no registry serves; its tree source
 * needs the SDK's presenter contract and ids, which stand nowhere). The stand-in SDK shows no ads, so it never creates one: a plain fragment.
 */
package co.vellezo.offerwall.ui.base.list

import androidx.fragment.app.Fragment

abstract class OfwListFragment : Fragment()
