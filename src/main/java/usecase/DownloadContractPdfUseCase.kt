/*
 * Hands a contract PDF URL to the file downloader, naming the file after the URL's last path
 * segment, or contract.pdf when the URL has none.
 */
package usecase

import android.net.Uri
import app.sharing.api.FileDownloader

class DownloadContractPdfUseCase(
    private val downloadRequester: FileDownloader
) {
    operator fun invoke(
        url: String
    ) {
        val contractPdfUri = Uri.parse(url)
        downloadRequester.request(
            contractPdfUri,
            contractPdfUri.lastPathSegment ?: "contract.pdf"
        )
    }
}
