/*
 * Presents a bottom sheet with an optional icon, a title, a message and up to two buttons, all
 * from one layout inflated and set as content at construction. Setting the message or a button
 * also makes that view visible, and setIcon shows or hides the icon. Each IconType maps to one
 * drawable through iconResId.
 */
package app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.annotation.StyleRes
import chat.ui.databinding.DialogStandardBinding
import com.kakao.taxi.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class StandardBottomSheetDialog(context: Context, @StyleRes themeRes: Int = R.style.LanriRio_Theme_Dialog) :
    BottomSheetDialog(context, themeRes) {

    enum class IconType {
        WARNING,
        NETWORK_CONNECTION
    }

    private val binding = DialogStandardBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
    }

    /**
     * 아이콘 설정
     *
     * 따로 설정하지 않으면 안보이도록 처리
     */
    fun setIcon(iconType: IconType?) {
        binding.icon.apply {
            // A null type hides the icon and clears its drawable with resource id 0, so no earlier
            // image stays on the view.
            if (iconType == null) {
                visibility = View.GONE
                setImageResource(0)
            } else {
                visibility = View.VISIBLE
                setImageResource(iconType.iconResId())
            }
        }
    }

    /**
     * 제목 설정
     */
    fun setTitle(title: String) {
        binding.title.text = title
    }

    /**
     * 메시지 설정
     */
    fun setMessage(message: String) {
        binding.message.apply {
            visibility = View.VISIBLE
            text = message
        }
    }

    /**
     * 긍정 버튼 설정
     */
    fun setPositiveButton(buttonText: String, onClick: () -> Unit) {
        binding.confirmButton.bindButton(buttonText, onClick)
    }

    /**
     * 부정 버튼 설정
     */
    fun setNegativeButton(buttonText: String, onClick: () -> Unit) {
        binding.cancelButton.bindButton(buttonText, onClick)
    }

    /**
     * 버튼에 정보 설정하는 공통 로직
     */
    private fun Button.bindButton(buttonText: String, onClick: () -> Unit) {
        text = buttonText
        // The listener only calls onClick and does not dismiss the dialog, so the callback has to
        // dismiss it if the sheet should close.
        setOnClickListener { onClick.invoke() }
        visibility = View.VISIBLE
    }

    /**
     * 아이콘 타입이 어떤 이미지를 보여줄지 결정되는 로직
     */
    private fun IconType.iconResId(): Int {
        // The when covers every IconType, so adding an enum value fails to compile until a
        // drawable is mapped here.
        return when (this) {
            IconType.WARNING -> R.drawable.lanririo_ic_48_warning
            IconType.NETWORK_CONNECTION -> R.drawable.lanririo_ic_img_48_result_networkerror
        }
    }
}
