/*
 * Suspending loader that fetches the driver's avatar with Coil. The image is sized to a 48 dp
 * square and shaped by the avatar transformation. The default driver drawable serves as both
 * placeholder and error image.
 */
package com.kakao.wheel.presentation.fragment

import coil.imageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import com.kakao.wheel.domain.model.api.CallInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.resources8.DrawableResources
import app.avatar.avatarTransformation
import app.keyboard.dpToPx

internal class DriverAvatarLoader(private val fragment: PostDispatchFragment, private val driver: CallInfo.Driver) {

    // Any failure while loading yields null.
    suspend operator fun invoke(coroutineScope: CoroutineScope): ImageResult? = try {
        // Each call builds a separate loader from the activity's image loader with crossfade
        // enabled, so the activity's loader settings are not altered.
        val imageLoader = fragment.requireActivity().imageLoader.newBuilder().crossfade(true).build()
        val imageRequest = ImageRequest.Builder(fragment.requireActivity())
            .data(driver.avatar)
            .placeholder(DrawableResources.img_48_driver_default)
            .error(DrawableResources.img_48_driver_default)
            .transformations(avatarTransformation())
            .size(fragment.requireContext().dpToPx(48), fragment.requireContext().dpToPx(48))
            .build()
        imageLoader.execute(imageRequest)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        null
    }
}
