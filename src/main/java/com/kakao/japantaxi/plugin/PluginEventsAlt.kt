package com.kakao.japantaxi.plugin

/**
 * The booking's events as the host's trip log keeps them (sent beside their [PluginEvent]).
 */
object PluginEventsAlt {
    object RoamingChargeShown : PluginEvent("trip_roaming_charge", mapOf("service" to "japantaxi"))
}
