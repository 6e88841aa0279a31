package com.kakao.t.now.here.presentation.main.map

import com.kakao.vectormap.label.CompetitionType
import com.kakao.vectormap.label.LabelLayerOptions
import com.kakao.vectormap.label.OrderingType

// 같은 레이어 안에서 겹치는 라벨은 rank 로 충돌을 피할 수 있도록 함
internal val LabelLayerRankOrder: (LabelLayerOptions) -> Unit = {
    it.setCompetitionType(CompetitionType.Same)
    it.setOrderingType(OrderingType.Rank)
    it.zOrder = 12000000
}
