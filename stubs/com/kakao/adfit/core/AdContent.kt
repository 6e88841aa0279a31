/*
 * Stand-in for the ad SDK's parsed ad contract (com.kakao.adfit.core.AdContent), outside code that
 * no registry serves; only the member the SDK sources in the tree override.
 */
package com.kakao.adfit.core

interface AdContent {
    val trackers: Trackers
}
