/*
 * Navigation host fragment that, like the base Fragment, requests a new window-insets pass each
 * time its view is created, so freshly created views can receive insets.
 */
package com.kakao.t.presentation.view

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat

class NavHostFragment : androidx.navigation.fragment.NavHostFragment() {
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        ViewCompat.requestApplyInsets(view)

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
