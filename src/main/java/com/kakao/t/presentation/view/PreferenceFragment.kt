/*
 * Abstract preference-screen fragment that implements ResourceResolver, with the Fragment's own
 * getContext meeting the interface.
 */
package com.kakao.t.presentation.view

import androidx.preference.PreferenceFragmentCompat
import com.kakao.t.common.resource.ResourceResolver

abstract class PreferenceFragment : PreferenceFragmentCompat(),
    ResourceResolver {
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
