package com.kakao.parking.presenter

/** The reserved pick's cancel screen; it takes the same calls as the on-site one. */
interface PickCancelView2 : CancelView
