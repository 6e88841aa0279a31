package com.kakao.japantaxi.plugin

/**
 * What the rider did on the screen of a call no taxi took.
 */
sealed class ActivityEvent(actionName: String, properties: Map<String, Any>) : PluginEvent(actionName, properties) {

    class Action(type: Type) : ActivityEvent("japantaxi_fail", mapOf("type" to type.name.lowercase())) {
        enum class Type { RETRY, CLOSE }
    }
}
