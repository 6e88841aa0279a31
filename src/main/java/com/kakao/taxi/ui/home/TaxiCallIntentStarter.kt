/*
 * When invoked, starts the taxi call screen from the fragment in multi-call mode, flagged as
 * coming from after-dispatch with its call count.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.TaxiPlugin

class TaxiCallIntentStarter(private val fragment: AfterDispatchingFragment): () -> Unit {

    override fun invoke() {
        // requireContext throws if the fragment is not attached, and multiCallSize is read from
        // the fragment at invoke time.
        with(fragment) {
            startActivity(
                TaxiPlugin.instance.createIntent(
                    requireContext()
                    , isMulti = true
                    , fromAfterDispatch = true
                    , fromAfterDispatchMultiCallSize = multiCallSize
                )
            )
        }
    }
}
