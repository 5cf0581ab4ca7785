/*
 * Event carrying a code, a message or both that asks trade screens to reload data; its codes sit
 * in the 40000 range.
 */
package com.dormenix.agentapp.event;

/**
 * 通知交易同步刷新数据
 */
public class TradeMessageEvent extends MessageEvent {
    // 订单同步
    public static final int RELOAD_ORDERS = 40000;
    public static final int RELOAD_SUBACCOUNTS = 40001;

    public TradeMessageEvent(int event) {
        super(event);
    }

    public TradeMessageEvent(String message) {
        super(message);
    }

    public TradeMessageEvent(int code, String message) {
        super(code, message);
    }
}
