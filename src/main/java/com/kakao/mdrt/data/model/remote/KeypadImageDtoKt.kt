/*
 * Turns a keypad image response into per-key bitmaps. Two headers give each key's pixel size, and
 * the decoded body is cut into tiles of that size from left to right.
 */
package com.kakao.mdrt.data.model.remote

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.booking8.KeypadImage
import retrofit2.Response

/**
 * For example, a 410-pixel-wide strip with a width header of 40 yields 10 tiles, because integer
 * division drops the 10 leftover columns.
 */
fun KeypadImageDto.toKeypadImage(): KeypadImage {
    // A missing header throws IllegalStateException, and a non-integer value throws
    // NumberFormatException.
    val imageWidth = response.header("x-key-image-width").toInt()
    val imageHeight = response.header("x-key-image-height").toInt()
    // A null body or an undecodable stream gives null here, so !! throws.
    val bitmap = response.body()?.byteStream()?.use { BitmapFactory.decodeStream(it) }!!
    return KeypadImage(
        images =
            bitmap
                .split(
                    imageWidth = imageWidth,
                    imageHeight = imageHeight,
                ),
    )
}

private fun Response<*>.header(name: String): String =
    checkNotNull(headers()[name]) {
        "header does not contain '$name'"
    }

// Cuts a horizontal strip of key images into separate bitmaps
private fun Bitmap.split(
    imageWidth: Int,
    imageHeight: Int,
): List<Bitmap> =
    (0 until width / imageWidth)
        .map { i ->
            Bitmap.createBitmap(this, i * imageWidth, 0, imageWidth, imageHeight)
        }
