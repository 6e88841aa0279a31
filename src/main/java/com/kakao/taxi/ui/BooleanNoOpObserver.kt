/*
 * Lifecycle Observer of Boolean values whose onChanged discards every value.
 */
package com.kakao.taxi.ui

import androidx.lifecycle.Observer

internal object BooleanNoOpObserver : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // ignored
    }
}
