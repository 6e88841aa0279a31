/*
 * Queues background Coil loads for the theme bottom-navbar icons: it reads startup data, then
 * enqueues both the default and selected icon URLs of each entry.
 */
package app.home2

import android.content.Context
import app.facade.StartupRepository
import coil.Coil
import coil.request.ImageRequest
import timber.log.Timber

class ThemeIconPreloader(
    context: Context,
    private val repository: StartupRepository,
) {
    private val imageLoader = Coil.imageLoader(context)
    /**
     * One builder is reused; each call sets data before build, so requests differ only in URL.
     */
    private val requestBuilder = ImageRequest.Builder(context)

    private fun enqueueIcon(url: String) {
        val request = requestBuilder
            .data(url)
            .build()

        imageLoader.enqueue(request)
    }

    suspend operator fun invoke() {
        try {
            // A null startup result or icon list skips all loads.
            repository
                .startUpLazy(false)
                ?.themeBottomNavbarIcons
                ?.forEach { icons ->
                    enqueueIcon(icons.defaultIconUrl)
                    enqueueIcon(icons.selectedIconUrl)
                }
        } catch (raw: Exception) {
            Timber.e(raw)
        }
    }

}
