/*
 * Stand-in for the ad SDK's tracker URL lists (com.kakao.adfit.core.Trackers), outside code that no
 * registry serves; only the members the SDK sources in the tree read.
 */
package com.kakao.adfit.core

class Trackers(
    val trackers: List<String> = emptyList(),
    val exposeTrackers: List<String> = emptyList()
)
