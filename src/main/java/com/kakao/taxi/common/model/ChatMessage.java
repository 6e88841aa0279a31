package com.kakao.taxi.common.model;

import com.kakao.taxi.util.MoneyUtils;

import org.json.JSONObject;

import java.text.ParseException;
import java.util.Date;

/**
 * One message of a call's chat: who wrote it, the text and when.
 */
public class ChatMessage {

    public enum WriterType {
        Passenger, Driver, UserNotice, DriverNotice;

        /**
         * "User" counts as Passenger; unknown or missing writers as Driver.
         */
        public static WriterType toWriterType(String value) {
            if ("User".equals(value)) {
                return Passenger;
            }
            for (WriterType type : values()) {
                if (type.name().equals(value)) {
                    return type;
                }
            }
            return Driver;
        }
    }

    public long id;
    public WriterType writerType;
    public String content;
    public Date createdAt;

    /**
     * Reads "id", "writer_type", "content" and "created_at"; a missing or unreadable date is now.
     */
    public static ChatMessage parse(JSONObject json) {
        ChatMessage message = new ChatMessage();
        if (json == null) {
            message.writerType = WriterType.Driver;
            message.content = "";
            message.createdAt = new Date();
            return message;
        }
        message.id = json.optLong("id");
        message.writerType = WriterType.toWriterType(json.optString("writer_type", null));
        message.content = json.optString("content");
        try {
            message.createdAt = MoneyUtils.format.parse(json.optString("created_at"));
        } catch (ParseException e) {
            message.createdAt = new Date();
        }
        return message;
    }
}
