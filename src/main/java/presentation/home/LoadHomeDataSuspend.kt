/*
 * Gathers the home screen's startup data from the view model into one HomeDataBundle in a fixed
 * order: home guide, user state, license register popup, then the fare guide vertical popup. The
 * calls run one after another, and the last one depends on the state's categoryId.
 */
package presentation.home

import com.brisavik.newbike.presentation.home.HomeState

import java.util.concurrent.CancellationException

private class LoadHomeDataSuspend(
    private val state: HomeState,
    private val viewModel: HomeViewModel
) {
    // Each failed step (except cancellation) yields null instead of failing the whole load.
    suspend operator fun invoke(): HomeDataBundle {
        val showOnceHomePopupDeviceName = try {
            viewModel.showingOnceHomeGuide()
        } catch (e: CancellationException) {
            // This is rethrown so that cancelling the coroutine stops the whole load instead of
            // being turned into a null field.
            throw e
        } catch (e: Throwable) {
            null
        }
        val userState = try {
            viewModel.userState()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        val popup = try {
            viewModel.showingOnceHomeLicenseRegister()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }

        // Without a categoryId the fare guide call is skipped, and the bundle is built from the
        // three values already fetched.
        val categoryId = state.categoryId
            ?: return HomeDataBundle(showOnceHomePopupDeviceName, userState, popup, null)

        val showGuideToFareGuide = try {
            viewModel.verticalPopup(categoryId.toInt())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }

        return HomeDataBundle(showOnceHomePopupDeviceName, userState, popup, showGuideToFareGuide)
    }
}
