/*
 * Returns a suspend block whose only action is resetting the fragment's marker layer.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope

internal fun SearchFragment.refreshMapLayerOnStart(): suspend CoroutineScope.() -> Unit = {
    resetMarkerLayer()
}
