/*
 * Removes the file captured at construction from the view model; the file passed to invoke is not
 * used.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import java.io.File

private class ImageRemovalCallback(
    private val viewModel: CommunityDetailViewModel,
    private val file: File
) : Function1<File, Unit> {
    override fun invoke(it: File) {
        viewModel.removeImage(file)
    }
}
