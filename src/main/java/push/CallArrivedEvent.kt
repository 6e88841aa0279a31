/*
 * Carries the loaded TaxiCall from ArrivalPushHandler to EventBus subscribers.
 */
package push

import com.kakao.taxi.model.TaxiCall

class CallArrivedEvent constructor(val call: TaxiCall)
