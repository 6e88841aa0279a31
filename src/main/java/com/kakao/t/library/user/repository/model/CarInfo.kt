/*
 * Car details where only modelId may be null; transmission comes from Car.TransmissionType.
 */
package com.kakao.t.library.user.repository.model

import user.model.Car

data class CarInfo(val modelId:String?, val displayName:String, val transmission: Car.TransmissionType, val seater:Int, val licenseNumber:String)
