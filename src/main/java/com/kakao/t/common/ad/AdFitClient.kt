package com.kakao.t.common.ad

/**
 * The ad client the taxi and wheel screens get from Koin (`by inject()`).
 */
interface AdFitClient
