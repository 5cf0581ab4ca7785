/*
 * Holds a VIP level and a price as two strings, set through the two-argument constructor or the
 * setters; the no-argument constructor leaves both null.
 */
package com.dormenix.agentapp.game.model;

/**
 * 游戏 vip 模型
 */
public class GameVip {

    public GameVip(String vipLevel, String vipPrice) {
        this.vipLevel = vipLevel;
        this.vipPrice = vipPrice;
    }

    public GameVip() {
    }

    private String vipLevel;
    private String vipPrice;

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }
}
