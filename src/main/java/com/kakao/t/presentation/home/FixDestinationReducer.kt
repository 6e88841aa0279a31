/*
 * Reducer storing the fix-destination Async result in openBelveRoAsync on a state copy.
 */
package com.kakao.t.presentation.home

private val HomeViewModel.FixDestinationReducer: HomeState.(com.airbnb.mvrx.Async<HomeViewModel.FixDestinationEvent>) -> HomeState
    inline get() = { async ->
        copy(openBelveRoAsync = async)
    }
