package picker

import androidx.compose.ui.graphics.Color
import app.design.typography.primary1

/**
 * 日期时间选择器 UI 状态。
 *
 * 职责：
 * - 描述日期列表、小时列表、分钟列表以及确认按钮等 UI 状态。
 */
data class DateTimeUiState(
    val dateOnlyMode: Boolean = false,
    val positiveBtnEnabled: Boolean = true,
    // 日期相关 UI 状态
    val dateList: List<TimeData> = emptyList(),
    val hourList: List<TimeData> = emptyList(),
    val minuteList: List<TimeData> = emptyList(),
    val dateOffsetIdx: Int = 0,
    val hourOffsetIdx: Int = 0,
    val minuteOffsetIdx: Int = 0,
    val timeDividerColor: Color = primary1
)
