/*
 * Reusable property reference selecting firstUsingGuideUrlAsync from SharingMainState.
 */
package com.kakao.rentcar.sharing.presentation.main

val FirstUsingGuideUrlAsyncProperty =
    SharingMainState::firstUsingGuideUrlAsync
