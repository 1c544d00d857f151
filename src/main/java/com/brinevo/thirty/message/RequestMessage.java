/*
 * Generic request envelope around one payload, built empty and then set, or built directly with
 * the payload.
 */
package com.brinevo.thirty.message;

public class RequestMessage<T> {

    private T Object;

    public RequestMessage() {
    }

    public RequestMessage(T object) {
        Object = object;
    }

    public T getObject() {
        return Object;
    }

    public void setObject(T object) {
        Object = object;
    }
}
