package com.kakao.taxi.session;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.VolleyError;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.network.ResponseListener;
import com.kakao.taxi.dispatch.MulticallListRequest;
import com.kakao.taxi.dispatch.CallRequest;
import com.kakao.taxi.model.Call;

/**
 * The call the passenger is following now (the target call); 0 when there is none.
 */
public final class CallManager {

    private static long targetCallId;
    private static Call targetCall;

    /**
     * The target call, when it was given with setTargetCall; null otherwise.
     */
    public static synchronized Call getTargetCall() {
        return targetCall;
    }

    /**
     * Makes the call the target (null: no target).
     */
    public static synchronized void setTargetCall(Call call) {
        targetCall = call;
        targetCallId = call == null ? 0 : call.id;
    }

    private CallManager() {
    }

    public static synchronized long getTargetCallId() {
        return targetCallId;
    }

    public static synchronized void setTargetCallId(long callId) {
        targetCallId = callId;
        if (targetCall != null && targetCall.id != callId) {
            targetCall = null;
        }
    }

    public static synchronized boolean isTargetCallId(long callId) {
        return targetCallId != 0 && targetCallId == callId;
    }

    /**
     * Forgets the target call.
     */
    public static synchronized void clear() {
        targetCallId = 0;
        targetCall = null;
    }

    /**
     * Told when a call has been fetched again from the server.
     */
    public interface CallUpdateListener {
        void onUpdatedCall(Call call);
    }

    /** The user's calls that are not over yet, in the order the server lists them. */
    private static final List<Call> multicalls = new ArrayList<Call>();
    private static boolean waitingCallResponse;

    public static synchronized void resetTargetCall() {
        clear();
    }

    /** More than one call of the user runs at the same time. */
    public static synchronized boolean isMulticall() {
        return multicalls.size() > 1;
    }

    public static synchronized int getMultiCallListSize() {
        return multicalls.size();
    }

    public static synchronized Call getMulticallByIndex(int index) {
        return index >= 0 && index < multicalls.size() ? multicalls.get(index) : null;
    }

    public static synchronized int getIndexByCallId(long callId) {
        for (int i = 0; i < multicalls.size(); i++) {
            if (multicalls.get(i).id == callId) {
                return i;
            }
        }
        return -1;
    }

    public static synchronized void setMulticalls(List<Call> calls) {
        multicalls.clear();
        if (calls != null) {
            multicalls.addAll(calls);
        }
    }

    public static synchronized void deleteCall(long callId) {
        int index = getIndexByCallId(callId);
        if (index >= 0) {
            multicalls.remove(index);
        }
        if (targetCallId == callId) {
            clear();
        }
    }

    private static synchronized boolean hasCall(Call.Status... statuses) {
        for (Call call : multicalls) {
            for (Call.Status status : statuses) {
                if (call.status == status) {
                    return true;
                }
            }
        }
        return false;
    }

    public static synchronized boolean hasDispatchingCall() {
        return hasCall(Call.Status.DISPATCHING);
    }

    public static synchronized boolean hasActiveCall() {
        return hasCall(Call.Status.DISPATCHING, Call.Status.DISPATCHED, Call.Status.PASSENGER_WAITING, Call.Status.DRIVING);
    }

    /** More than one call waits for its taxi (dispatched, not yet riding). */
    public static synchronized boolean hasMultiWaitingCall() {
        int waiting = 0;
        for (Call call : multicalls) {
            if (call.status == Call.Status.DISPATCHED || call.status == Call.Status.PASSENGER_WAITING) {
                waiting++;
            }
        }
        return waiting > 1;
    }

    /** A call request has been sent and its answer has not come yet. */
    public static synchronized boolean isWaitingCallResponse() {
        return waitingCallResponse;
    }

    public static synchronized void setWaitingCallResponse(boolean waiting) {
        waitingCallResponse = waiting;
    }

    /**
     * Fetches the user's running calls (GET /calls/active) and runs onDone on the main
     * thread; a failed fetch keeps the list held so far.
     */
    public static void updateMulticalls(final Runnable onDone) {
        new MulticallListRequest().execute(new ResponseListener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isOK()) {
                    setMulticalls(Call.createFromJsonArray(response.json.optJSONArray("calls")));
                }
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    /**
     * Fetches the call again (GET /calls/{id}); when it is the target call, it replaces it. The
     * listener hears only of a call that came.
     */
    public static void updateTargetCall(final long callId, final CallUpdateListener listener) {
        new CallRequest(callId).execute(new ResponseListener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                Call call = response.isOK() ? Call.createFromJson(response.json("call")) : null;
                if (call == null) {
                    return;
                }
                synchronized (CallManager.class) {
                    if (targetCallId == callId) {
                        targetCall = call;
                    }
                    int index = getIndexByCallId(callId);
                    if (index >= 0) {
                        multicalls.set(index, call);
                    }
                }
                if (listener != null) {
                    listener.onUpdatedCall(call);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
