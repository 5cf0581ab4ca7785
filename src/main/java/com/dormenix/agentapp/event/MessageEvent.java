package com.dormenix.agentapp.event;

/**
 * Base of the EventBus messages: a code (see the subclasses' constants) and an optional message.
 */
public class MessageEvent {
    private int code;
    private String message;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
