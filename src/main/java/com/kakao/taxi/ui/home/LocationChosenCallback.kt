/*
 * Turns a nullable location result into a coroutine in the fragment's view lifecycle scope, where
 * LocationChoiceTracker logs and applies the choice.
 */
package com.kakao.taxi.ui.home

import androidx.lifecycle.lifecycleScope
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.launch

private class LocationChosenCallback(
    private val f: EditFragment,
    private val currentTarget: Location,
) : ((Location?) -> Unit) {

    override fun invoke(chosen: Location?) {
        when (chosen) {
            // A null result is ignored and no coroutine starts.
            null -> Unit
            else -> f.viewLifecycleOwner.lifecycleScope.launch {
                LocationChoiceTracker(
                    f = f,
                    currentTarget = currentTarget,
                    chosen = chosen,
                ).invoke()
            }
        }
    }
}
