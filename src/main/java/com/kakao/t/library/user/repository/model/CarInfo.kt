package com.kakao.t.library.user.repository.model

/**
 * Only modelId may be null; every other field must be present.
 */
data class CarInfo(val modelId:String?, val displayName:String, val transmission: Car.Transmission, val seater:Int, val licenseNumber:String)
