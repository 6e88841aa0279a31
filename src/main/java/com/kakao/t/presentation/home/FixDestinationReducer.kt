package com.kakao.t.presentation.home

/**
 * Replaces only fixDestinationEvent with the incoming async value, and copy keeps every other
 * field.
 */
private val HomeViewModel.FixDestinationReducer: HomeState.(M5.b_2<HomeViewModel.FixDestinationEvent>) -> HomeState
    inline get() = { async ->
        copy(fixDestinationEvent = async)
    }
