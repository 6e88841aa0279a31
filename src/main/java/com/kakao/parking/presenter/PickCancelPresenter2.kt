package com.kakao.parking.presenter

/** Cancels a reserved pick; the flow is the one of [CancelPresenter]. */
class PickCancelPresenter2 : CancelPresenter()
