/*
 * Base fragment that requests window insets for each newly created view and exposes isViewCreated,
 * which is true from the end of onViewCreated until onDestroyView begins.
 */
package com.kakao.t.presentation

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat

@Deprecated(
    "Use androidx Fragment",
    replaceWith = ReplaceWith("Fragment", imports = ["androidx.fragment.app.Fragment"])
)
abstract class Fragment : androidx.fragment.app.Fragment() {
    var isViewCreated = false
        private set

    override fun onDestroyView() {
        // Cleared before super, so the flag already reads false during view teardown.
        isViewCreated = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requestApplyInsets(view)
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
    }
}
