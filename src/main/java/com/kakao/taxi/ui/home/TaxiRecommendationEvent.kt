package com.kakao.taxi.ui.home

/**
 * Posted on the taxi EventBus when the recommendations for a dispatching call may have changed;
 * RecommendationEventListener fetches them again for callId.
 */
data class TaxiRecommendationEvent(val callId: String)
