/*
 * Stand-in for the analytics tracker (tiara) SDK's log builder, which no registry serves. It keeps the
 * log's fields; track() records the finished log in the client's memory (nothing is sent anywhere).
 */
package com.kakao.tiara.data;

import androidx.annotation.NonNull;
import app.tracking.TiaraClient;

public class LogBuilder {
    private final TiaraClient client;
    private final String page;
    private ActionType actionType;
    private ActionKind actionKind;
    private String adTrackId;

    public LogBuilder(@NonNull TiaraClient client, String page) {
        this.client = client;
        this.page = page;
    }

    public LogBuilder actionType(@NonNull ActionType type) {
        this.actionType = type;
        return this;
    }

    public LogBuilder actionKind(@NonNull ActionKind kind) {
        this.actionKind = kind;
        return this;
    }

    public LogBuilder adTrackId(String adTrackId) {
        this.adTrackId = adTrackId;
        return this;
    }

    public String getPage() {
        return page;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public ActionKind getActionKind() {
        return actionKind;
    }

    public String getAdTrackId() {
        return adTrackId;
    }

    public void track() {
        client.record(this);
    }
}
