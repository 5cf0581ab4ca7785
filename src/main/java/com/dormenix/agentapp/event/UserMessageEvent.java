/*
 * Event for login and session changes, built from a code, a message or both and passed to
 * MessageEvent. Its codes sit in the 30000 range, apart from the 40000 codes of TradeMessageEvent.
 */
package com.dormenix.agentapp.event;

public class UserMessageEvent extends MessageEvent {
    public static final int SHOW_LOGIN_BY_MOBILE = 30000;
    public static final int SHOW_LOGIN_BY_USERNAME = 30001;
    public static final int LOGOUT = 30002;
    public static final int AUTO_LOGIN_FAILURE = 30003;
    public static final int LOGIN_SUCCESS = 30004;
    public static final int MAIN_TRANSACTION = 30005;

    public UserMessageEvent(int event) {
        super(event);
    }

    public UserMessageEvent(String message) {
        super(message);
    }

    public UserMessageEvent(int code, String message) {
        super(code, message);
    }
}
