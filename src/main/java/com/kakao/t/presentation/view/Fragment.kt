/*
 * Abstract fragment base that implements ResourceResolver, with the Fragment's own getContext
 * meeting the interface, and asks for a fresh window-insets pass whenever its view is created.
 */
package com.kakao.t.presentation.view

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import com.kakao.t.common.resource.ResourceResolver

abstract class Fragment : androidx.fragment.app.Fragment(),
    ResourceResolver {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        ViewCompat.requestApplyInsets(view)

        super.onViewCreated(view, savedInstanceState)
    }
}
