package com.kakao.rentcar.presentation.camera.preuse

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Hands value to the previous screen of the pre-use photo navigation under key. Does nothing when
 * there is no previous back stack entry.
 */
internal fun <T : Any> Fragment.setNavigationResult(key: String, value: T) {
    findNavController()
        .previousBackStackEntry
        ?.savedStateHandle
        ?.set(key, value)
}

/**
 * Calls block with what the next screen handed back under key, then clears it. Call only after the
 * fragment's view is created (it observes with viewLifecycleOwner).
 */
internal fun <T : Any> Fragment.observeNavigationResult(key: String, block: (T?) -> Unit) {
    val navController = findNavController()
    navController.currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)
        ?.observe(viewLifecycleOwner) { result -> block(result) }
    navController.currentBackStackEntry?.savedStateHandle?.remove<T>(key)
}
