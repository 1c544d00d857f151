/*
 * Generic response envelope with a typed payload, a ResponseStatus, and a date the response
 * reports as today's, each with a getter and setter.
 */
package com.brinevo.thirty.message;

import com.brinevo.thirty.model.ResponseStatus;

import java.util.Date;

public interface IResponseMessage<T> {
    public T getObject();
    public void setObject(T value);
    public ResponseStatus getStatus();
    public void setStatus(ResponseStatus value);

    public Date getTodayDate();
     public void setTodayDate(Date value);

}
