package com.kakao.taxi.ui

import androidx.lifecycle.Observer

/**
 * A stateless singleton, so one instance can serve any number of observations.
 */
object UnitObserver : Observer<Unit> {
    override fun onChanged(value: Unit) {
        // Emitted values are ignored.
    }
}
