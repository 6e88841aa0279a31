package com.kakao.taxi.dispatch;

import com.kakao.taxi.model.Agreement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Sends the new (local) agree status of agreements, as "agreements": [{"id", "agree_status"}].
 * Without an argument it sends every agreement of the list last given to Agreement; the answer
 * holds the agreement (or agreements) as stored.
 */
public class AgreementAgreeRequest extends ApiRequest {

    public AgreementAgreeRequest() {
        this(Agreement.getAgreementList());
    }

    public AgreementAgreeRequest(Agreement agreement) {
        this(Collections.singletonList(agreement));
    }

    private AgreementAgreeRequest(List<Agreement> agreements) {
        super("POST", "/agreements");
        JSONArray array = new JSONArray();
        if (agreements != null) {
            for (Agreement agreement : agreements) {
                if (agreement == null) {
                    continue;
                }
                try {
                    array.put(new JSONObject().put("id", agreement.getId()).put("agree_status", agreement.getNewAgreeStatus()));
                } catch (JSONException e) {
                    // put fails only on non-finite numbers, which these values never are
                }
            }
        }
        params.put("agreements", array.toString());
    }
}
