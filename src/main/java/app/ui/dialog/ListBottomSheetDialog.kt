/*
 * Shows a bottom sheet dialog whose content is one inflated layout with a title and a recycler
 * list. Callers fill it through setTitle and setListAdapter after construction.
 */
package app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import chat.ui.databinding.DialogListBinding
import com.kakao.taxi.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class ListBottomSheetDialog(context: Context, @StyleRes themeRes: Int = R.style.LanriRio_Theme_Dialog) :
    BottomSheetDialog(context, themeRes) {

    /**
     * 이 클래스에서 생성하는 유일한 다이얼로그 형태
     */
    private val binding: DialogListBinding = DialogListBinding.inflate(LayoutInflater.from(context))

    /**
     * The content view is set once here, so the binding's views are attached before any setter
     * runs.
     */
    init {
        setContentView(binding.root)
    }

    /**
     * 리사이클러뷰 아이템 설정
     */
    fun setListAdapter(adapter: RecyclerView.Adapter<*>) {
        binding.list.adapter = adapter
    }

    /**
     * 제목 설정
     */
    fun setTitle(title: String) {
        binding.title.text = title
    }
}
