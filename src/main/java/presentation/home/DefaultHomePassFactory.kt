/*
 * Builds a fixed sample HomePass with two passes and one promotion, used by the home pass
 * previews.
 */
package presentation.home

import app.usecase5.HomePass
import app.usecase5.HomePass.PassInformation
import app.usecase5.HomePass.Promotion

/**
 * Implementing () -> HomePass lets lazy(DefaultHomePassFactory) use this object directly as its
 * initializer.
 */
internal object DefaultHomePassFactory : () -> HomePass {
    /**
     * Each call builds a new HomePass; sharing one instance is left to the lazy delegate that
     * calls it.
     */
    override fun invoke(): HomePass = HomePass(
        passList = listOf(
            PassInformation(
                passId = "1",
                iconUrl = "null",
                passName = "30일 4회 패스",
                recommendMessage = "일주일에 한 번만 타도 할인!",
            ),
            PassInformation(
                passId = "2",
                iconUrl = "null",
                passName = "30일 30회 패스",
                recommendMessage = "매일 계속되는 할인!",
            ),
        ),
        promotion = Promotion(
            name = "더블 할인",
            description = "할인에 할인을 더하다!",
        ),
    )
}
