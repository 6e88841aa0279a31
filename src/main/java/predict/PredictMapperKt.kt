/*
 * Maps parking prediction and occupancy responses to domain models, copying fields directly except
 * for the nested predictions and the fullness state.
 */
package predict

import app.parking5.LotOccupancyResp
import app.parking5.LotPredictResp
import app.parking5.PredictResp
import parking2.LotOccupancy
import parking2.LotPredict
import parking2.ParkingFullnessStatus
import parking2.Predict

fun LotPredictResp.toDomain(): LotPredict {
    return LotPredict(
        predictList = this.predictList.map(PredictResp::toDomain),
        predictFullList = this.predictFullList,
        state = ParkingFullnessStatus.from(this.state),
        driveTime = this.driveTime,
        departureTime = this.departureTime
    )
}

fun PredictResp.toDomain(): Predict {
    return Predict(
        time = this.time,
        totalLots = this.totalLots,
        totalOccupancy = this.totalOccupancy
    )
}

fun LotOccupancyResp.toDomain(): LotOccupancy {
    return LotOccupancy(
        total = this.total,
        lots = this.lots
    )
}
