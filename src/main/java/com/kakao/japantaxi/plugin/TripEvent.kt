package com.kakao.japantaxi.plugin

/**
 * The ride's events as the host's trip log keeps them (the screens send each beside its
 * [PluginEvent]).
 */
sealed class TripEvent(name: String, type: String) :
    PluginEvent("trip_$name", mapOf("service" to "japantaxi", "type" to type)) {

    class Status(type: Type) : TripEvent("status", type.name.lowercase()) {
        enum class Type { DISPATCHED, RIDING }
    }

    class Home(type: Type) : TripEvent("home", type.name.lowercase()) {
        enum class Type { HOME, CLAIM }
    }

    class Run(type: Type) : TripEvent("translation", type.name.lowercase()) {
        enum class Type { RUN }
    }

    class Guide(type: Type) : TripEvent("guide", type.name.lowercase()) {
        enum class Type { BEFORE, AFTER }
    }
}
