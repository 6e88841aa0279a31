/*
 * Reusable property reference selecting getGuideUrlAsync from SharingMainState.
 */
package com.kakao.rentcar.sharing.presentation.main

val GuideUrlAsyncProperty = SharingMainState::getGuideUrlAsync
