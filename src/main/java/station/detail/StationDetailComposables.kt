/*
 * Holds three composable lambdas that render StationDetailContent with fixed sample inputs. The
 * first has no HTML body, the second has a short HTML warning, and the third repeats the title and
 * body to test long content. The notice is empty in all three, so that slot is never filled here.
 */
package station.detail

import androidx.compose.runtime.Composable

internal object StationDetailComposables {
  /**
   * htmlData is null here, covering the case where the station has no body text at all.
   */
  internal val lambda1 = @Composable {
    StationDetailContent(
      title = "논현3호스테이션(라온제나) 지하주차장",
      htmlData = null,
      notice = ""
    )
  }

  internal val lambda2 =
    @Composable {
      StationDetailContent(
        title = "논현3호스테이션(라온제나) 지하주차장",
        htmlData = "<주의> 1. 지상3층 스테이션 외 반납시 페널티가 부여됩니다. 반드시 지상3층 스테이션을 이용해주세요. " +
            " 2. 지상3층 외 반납시 주차비용이 별도로 청구됩니다. 반드시 지상3층 스테이션을 이용해주세요.",
        notice = ""
      )
    }

  internal val lambda3 =
    @Composable {
      // The title is joined three times and the warning block four times, so the layout is checked
      // with text far longer than usual.
      StationDetailContent(
        title = "논현3호스테이션(라온제나) 지하주차장 " +
            "논현3호스테이션(라온제나) 지하주차장 " +
            "논현3호스테이션(라온제나) 지하주차장",
        htmlData = "<주의> 1. 지상3층 스테이션 외 반납시 페널티가 부여됩니다. 반드시 지상3층 스테이션을 이용해주세요. " +
            " 2. 지상3층 외 반납시 주차비용이 별도로 청구됩니다. 반드시 지상3층 스테이션을 이용해주세요. " +
            "<주의> 1. 지상3층 스테이션 외 반납시 페널티가 부여됩니다. 반드시 지상3층 스테이션을 이용해주세요. " +
            " 2. 지상3층 외 반납시 주차비용이 별도로 청구됩니다. 반드시 지상3층 스테이션을 이용해주세요." +
            "<주의> 1. 지상3층 스테이션 외 반납시 페널티가 부여됩니다. 반드시 지상3층 스테이션을 이용해주세요. " +
            " 2. 지상3층 외 반납시 주차비용이 별도로 청구됩니다. 반드시 지상3층 스테이션을 이용해주세요. " +
            "<주의> 1. 지상3층 스테이션 외 반납시 페널티가 부여됩니다. 반드시 지상3층 스테이션을 이용해주세요. " +
            " 2. 지상3층 외 반납시 주차비용이 별도로 청구됩니다. 반드시 지상3층 스테이션을 이용해주세요.",
        notice = ""
      )
    }
}
