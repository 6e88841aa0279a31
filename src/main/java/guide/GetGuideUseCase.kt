/*
 * Fetches the guide, stores it back in the repository and converts it to Guide2. On any failure it
 * returns a Guide2 whose fields are all null.
 */
package guide

import app.core2.GuideRepository
import app.model.Guide2
import com.kakao.splyt.data.model.remote.toGuide
import java.util.concurrent.CancellationException

class GetGuideUseCase(
    private val guideRepository: GuideRepository,
) {
    suspend operator fun invoke(): Guide2 =
        try {
            Result.success(
                guideRepository.getGuide().also {
                    guideRepository.setGuide(it)
                }.toGuide()
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed into the fallback value.
            throw e
        } catch (e: Throwable) {
            // Any other failure yields a Guide2 with all five fields null.
            Result.failure(e)
        }.getOrDefault(Guide2(null, null, null, null, null))
}
