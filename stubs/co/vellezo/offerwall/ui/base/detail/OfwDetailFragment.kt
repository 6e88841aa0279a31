/*
 * Stand-in for the offerwall SDK's ad detail fragment base (co.vellezo.offerwall.ui.base.detail) (outside code no registry serves; its tree source
 * needs the SDK's ad model, dialogs and ids, which stand nowhere). The stand-in SDK shows no ads, so it never creates one: a plain fragment.
 */
package co.vellezo.offerwall.ui.base.detail

import androidx.fragment.app.Fragment

abstract class OfwDetailFragment : Fragment()
