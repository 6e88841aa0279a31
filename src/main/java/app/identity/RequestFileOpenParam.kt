package app.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 파일 열기(Open Document) Result Contract 에 사용되는 파라메터 클래스입니다.
 *
 * #### 사용
 * ```
 * val fileChooserLauncher = rememberLauncherForActivityResult(
 *     contract = AttachmentChooserContract(),
 *     onResult = { uriList -> ... }
 * )
 *
 * fileChooserLauncher.launch(RequestFileOpenParam())
 * ```
 *
 * @property mimeType 선택할 파일의 MIME 타입입니다.
 * @property fileOpenMode 다중 선택 허용 여부를 나타냅니다.
 */
@Parcelize
data class RequestFileOpenParam(
    val mimeType: MimeType = DEFAULT_MIME_TYPE,
    val fileOpenMode: FileOpenMode = FileOpenMode.SINGLE
) : Parcelable
