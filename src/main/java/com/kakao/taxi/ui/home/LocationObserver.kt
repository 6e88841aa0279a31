package com.kakao.taxi.ui.home
import kotlinx.coroutines.launch

import androidx.lifecycle.lifecycleScope
import com.kakao.t.library.core.model.Location

class LocationObserver(private val fragment: EditFragment) : (Location?) -> Unit {
    override fun invoke(it: Location?) {
        // Null locations are dropped; launching in the view lifecycle scope cancels the work once
        // the view is destroyed.
        it?.let { location ->
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.applyLocation(location)
            }
        }
    }
}
