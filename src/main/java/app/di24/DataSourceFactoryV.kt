package app.di24

import app.taxi.call2.RecommendationRepository

/**
 * Both arguments are ignored; every call constructs a fresh RecommendationRepository.
 */
internal object DataSourceFactoryV :
    Function2<JG.a_2, GG.a_2, RecommendationRepository> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): RecommendationRepository = RecommendationRepository()
}
