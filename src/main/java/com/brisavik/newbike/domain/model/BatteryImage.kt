package com.brisavik.newbike.domain.model

/**
 * Ranges share the bounds 40 and 70, and 100 also lies in 70-100.
 */
data class BatteryImage(
    val batteryIn0to40: String,   // [대용량] 배터리 0부터 40퍼센트
    val batteryIn40to70: String,  // [대용량] 배터리 40부터 70퍼센트
    val batteryIn70to100: String, // [대용량] 배터리 70부터 100퍼센트
    val battery100: String,       // [대용량] 배터리 100퍼센트

    val smallBatteryIn0to40: String,   // [소용량] 배터리 0부터 40퍼센트
    val smallBatteryIn40to70: String,  // [소용량] 배터리 40부터 70퍼센트
    val smallBatteryIn70to100: String, // [소용량] 배터리 70부터 100퍼센트
    val smallBattery100: String        // [소용량] 배터리 100퍼센트
)
