package catalogvm

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.kakao.splyt.domain.model.GuideContent

/**
 * The help of the older splyt catalog: each guide as its title over its contents, in the order
 * given to [setItems].
 */
class GuideDialog(context: Context) : AppCompatDialog(context) {

    private val items = mutableListOf<GuideContent>()

    /** Replaces the guides shown; returns this dialog. */
    fun setItems(guides: List<GuideContent>): GuideDialog = apply {
        items.clear()
        items.addAll(guides)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (20 * context.resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        items.forEach { guide ->
            list.addView(TextView(context).apply { text = guide.title })
            list.addView(TextView(context).apply { text = guide.contents })
        }
        setContentView(ScrollView(context).apply { addView(list) })
        setCanceledOnTouchOutside(true)
    }
}
