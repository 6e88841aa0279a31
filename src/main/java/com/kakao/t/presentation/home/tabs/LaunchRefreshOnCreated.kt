/*
 * Once the fragment's lifecycle is at least CREATED, reruns onPageSelected with the current item
 * read from fragment.coroutineScope.
 */
package com.kakao.t.presentation.home.tabs

import android.view.View
import androidx.lifecycle.lifecycleScope

internal class LaunchRefreshOnCreated(private val fragment: HomeTabBaseFragment) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        fragment.lifecycleScope.launchWhenCreated {
            fragment.onPageSelected(fragment.coroutineScope.currentItem)
        }
    }
}
