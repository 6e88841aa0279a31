/*
 * Stand-in for the ad SDK's request failure (com.kakao.adfit.ads.AdException), outside code that
 * no registry serves.
 */
package com.kakao.adfit.ads

class AdException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
