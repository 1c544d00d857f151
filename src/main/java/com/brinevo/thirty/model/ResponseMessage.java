/*
 * Wraps a backend reply as a status, a typed payload and the server's own date. Getters and
 * setters let each part be copied into a new message with another payload type.
 */
package com.brinevo.thirty.model;

import com.brinevo.thirty.message.IResponseMessage;

import java.util.Date;

/**
 * The envelope of every backend reply: a status, the payload and the server's date.
 */
public class ResponseMessage<T> implements IResponseMessage<T> {

    public ResponseStatus status;
    public T object;
    /**
     * The server's date, kept apart from the device clock.
     */
    public Date todayDate;

    public ResponseMessage() {
    }

    public T getObject() {
        return object;
    }

    public void setObject(T value) {
        object = value;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(ResponseStatus value) {
        status = value;
    }

    public Date getTodayDate() {
        return todayDate;
    }

    public void setTodayDate(Date value) {
        todayDate = value;
    }
}
