/*
 * Navigation host fragment that requests window insets be re-applied to its root view before the
 * superclass handles creation.
 */
package com.kakao.t.presentation

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat

class NavHostFragment : androidx.navigation.fragment.NavHostFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requestApplyInsets(view)
        super.onViewCreated(view, savedInstanceState)
    }
}
