package app.di5

import app.cache.WheelBannerSource

internal object WheelBannerSourceDefinition : Function2<JG.a_2, GG.a_2, WheelBannerSource> {
    /**
     * Has no dependencies. Two calls give two distinct banner sources.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): WheelBannerSource =
        WheelBannerSource()
}
