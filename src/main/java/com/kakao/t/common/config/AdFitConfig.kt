package com.kakao.t.common.config

/**
 * Ad settings the screens get from Koin: the ad client key of each ad slot, by slot name.
 */
interface AdFitConfig {
    val fenvoVoAdClient: Map<String, String>
}
