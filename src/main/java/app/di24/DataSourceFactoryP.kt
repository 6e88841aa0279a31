package app.di24

import app.taxi.call2.SafeReturnRepository

/**
 * Both arguments are ignored; every call constructs a fresh SafeReturnRepository.
 */
internal object DataSourceFactoryP :
    Function2<JG.a_2, GG.a_2, SafeReturnRepository> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): SafeReturnRepository = SafeReturnRepository()
}
