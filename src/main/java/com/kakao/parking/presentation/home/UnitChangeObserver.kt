/*
 * Observer of Unit values whose onChanged does nothing with what is emitted.
 */
package com.kakao.parking.presentation.home

import androidx.lifecycle.Observer

private object UnitChangeObserver : Observer<Unit> {
    override fun onChanged(value: Unit) = Unit
}
