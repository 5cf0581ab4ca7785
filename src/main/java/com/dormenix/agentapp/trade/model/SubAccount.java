/*
 * Maps a server sub-account entry through MapValueHelper into uid, name, recharge total, status
 * and game id; create leaves gameName unset.
 */
package com.dormenix.agentapp.trade.model;

import com.dormenix.agentapp.utils.MapValueHelper;

import java.util.Map;

/**
 * 可出售的游戏小号
 */
public class SubAccount {

    private String uid;
    private String name;
    /**
     * Held as an int of fen, so 1234 means 12.34 yuan, unlike the long amounts in TradingAccount
     * and TradeOrder.
     */
    private int money; // 小号累计充值（分）
    private int status; // 1 可出售
    private String gameId;
    private String gameName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    /**
     * The server row has no game name; TradeService copies it from the tapped game.
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * 服务器小号对象：{uid, name, money, status, game_id}
     */
    public static SubAccount create(Map<String, Object> dict) {
        // create builds a new object per call and reads only the five keys listed; gameName stays
        // null until setGameName.
        MapValueHelper helper = new MapValueHelper(dict);
        SubAccount subAccount = new SubAccount();
        subAccount.setUid(helper.getString("uid"));
        subAccount.setName(helper.getString("name"));
        // Read with getInt, so the amount must fit in an int: at most 2147483647 fen.
        subAccount.setMoney(helper.getInt("money"));
        // Stored as read; create does no filtering on status.
        subAccount.setStatus(helper.getInt("status"));
        subAccount.setGameId(helper.getString("game_id"));
        return subAccount;
    }
}
