/*
 * Stand-in for the offerwall SDK's module screens for this app, detail side (co.vellezo.offerwall.module.kakaot.detail) (outside code no registry serves; its tree source
 * builds on the SDK's detail fragment and ids, which stand nowhere). The stand-in SDK shows no ads, so it never creates one: a plain fragment.
 * The SDK's detail base is built now: it fills its members through the interim RenewOfwDetailFragment stand-in.
 * The tree's DorraDexDetailWebActivity is built; only the detail fragment stays here until its tree source builds.
 */
package co.vellezo.offerwall.module.kakaot.detail

import co.vellezo.offerwall.ui.renew.RenewOfwDetailFragment

class DorraDexDetailFragment : RenewOfwDetailFragment()
