/*
 * Koin factory that wires a DownloadContractPdfUseCase to the FileDownloader resolved from the
 * scope, passed as downloadRequester.
 */
package app.di22

import app.sharing.api.FileDownloader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.DownloadContractPdfUseCase

object ServiceFactoryZ: Function2<Scope, ParametersHolder, DownloadContractPdfUseCase> {
    /**
     * No injection parameters are consumed.
     */
    override operator fun invoke(_scope: Scope, it: ParametersHolder): DownloadContractPdfUseCase = DownloadContractPdfUseCase(
        downloadRequester = _scope.get<FileDownloader>()
    )
}
