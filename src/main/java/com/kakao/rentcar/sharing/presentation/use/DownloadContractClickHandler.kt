/*
 * A click callback that hands the contract URL to the view model's onClickDownloadContract, so the
 * fragment does no download work itself.
 */
package com.kakao.rentcar.sharing.presentation.use

internal class DownloadContractClickHandler(
    private val fragment: UseFragment
) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.viewModel.onClickDownloadContract(url)
    }
}
