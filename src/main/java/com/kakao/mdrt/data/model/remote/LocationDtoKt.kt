/*
 * Maps a remote location to the app's Location2 and passes both coordinates through unchanged.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.Location2

fun LocationDto.toLocation() = Location2(longitude = longitude, latitude = latitude)
