/*
 * Forwards non-null locations to an edit or search fragment's handler, running each one in a
 * coroutine on that fragment's view lifecycle scope; null locations are dropped.
 */
package com.kakao.taxi.ui.home
import kotlinx.coroutines.launch

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.kakao.t.library.core.model.Location

class LocationObserver private constructor(
    private val fragment: Fragment,
    private val applyLocation: (Location) -> Unit,
) : (Location?) -> Unit {

    constructor(fragment: EditFragment) : this(fragment, { fragment.applyLocation(it) })

    /** The search screen's form: the location goes to its frequent-location handling. */
    constructor(fragment: SearchFragment) : this(fragment, { fragment.handleFrequentLocation(it) })

    override fun invoke(it: Location?) {
        it?.let { location ->
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                applyLocation(location)
            }
        }
    }
}
