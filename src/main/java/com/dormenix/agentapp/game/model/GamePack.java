/*
 * Holds one game pack entry with source info, two integer discounts and three status ints. Two
 * factories read different response layouts. create uses game_img, source_name and source_img and
 * fills the status fields, but never sets gameId. create2 reads game_id, name, img and the
 * game_source_name and game_source_img keys, and leaves the status fields at 0. Each pair of
 * formatters differs only in the 首充 or 续充 prefix, which the Str2 variants leave out.
 */
package com.dormenix.agentapp.game.model;

import com.dormenix.agentapp.utils.MapValueHelper;
import com.dormenix.agentapp.utils.StringUtil;

import java.util.Map;

public class GamePack {

    private String id;
    private String sourceId;
    private String gameId;
    private String gameName;
    private String icon;
    private String sourceName;
    private String sourceIcon;
    private int discountF;
    private int discountC;
    /**
     * orderStatus, newStatus and topUpStatus come from coupon_has, new_add_has and recharge_has,
     * and only create sets them.
     */
    private int orderStatus;
    private int newStatus;
    private int topUpStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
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

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getDiscountF() {
        return discountF;
    }

    /**
     * Adds the 首充 prefix to the formatted first discount; getDiscountCStr does the same for the
     * second discount with 续充.
     */
    public String getDiscountFStr() {
        return "首充 "+ StringUtil.numberStr10(discountF)+" 折";
    }

    /**
     * Same number text as getDiscountFStr, but without the 首充 prefix.
     */
    public String getDiscountFStr2() {
        return StringUtil.numberStr10(discountF)+" 折";
    }

    public void setDiscountF(int discountF) {
        this.discountF = discountF;
    }

    public int getDiscountC() {
        return discountC;
    }

    public String getDiscountCStr() {
        return "续充 "+ StringUtil.numberStr10(discountC)+" 折";
    }

    /**
     * Same number text as getDiscountCStr, but without the 续充 prefix.
     */
    public String getDiscountCStr2() {
        return StringUtil.numberStr10(discountC)+" 折";
    }

    public void setDiscountC(int discountC) {
        this.discountC = discountC;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(int newStatus) {
        this.newStatus = newStatus;
    }

    public int getTopUpStatus() {
        return topUpStatus;
    }

    public void setTopUpStatus(int topUpStatus) {
        this.topUpStatus = topUpStatus;
    }

    // 创建 单个 游戏代码 对象
    public static GamePack create(Map<String, Object> gameDic) {
        // For responses keyed game_name, game_img, source_name and source_img; gameId is left
        // unset, so it stays null.
        MapValueHelper helper = new MapValueHelper(gameDic);
        GamePack game = new GamePack();

        game.setId(helper.getString("id"));
        game.setSourceId(helper.getString("source_id"));
        game.setDiscountF(helper.getInt("first_sell_percent"));
        game.setDiscountC(helper.getInt("sell_percent"));
        game.setGameName(helper.getString("game_name"));
        game.setIcon(helper.getString("game_img"));
        game.setSourceName(helper.getString("source_name"));
        game.setSourceIcon(helper.getString("source_img"));
        game.setOrderStatus(helper.getInt("coupon_has"));
        game.setNewStatus(helper.getInt("new_add_has"));
        game.setTopUpStatus(helper.getInt("recharge_has"));
        return game;
    }

    public static GamePack create2(Map<String, Object> gameDic) {
        // For responses keyed name, img, game_source_name and game_source_img; the three status
        // fields keep their default of 0.
        MapValueHelper helper = new MapValueHelper(gameDic);
        GamePack game = new GamePack();

        game.setId(helper.getString("id"));
        game.setSourceId(helper.getString("source_id"));
        game.setGameId(helper.getString("game_id"));
        game.setDiscountF(helper.getInt("first_sell_percent"));
        game.setDiscountC(helper.getInt("sell_percent"));
        game.setGameName(helper.getString("name"));
        game.setIcon(helper.getString("img"));
        game.setSourceName(helper.getString("game_source_name"));
        game.setSourceIcon(helper.getString("game_source_img"));
        return game;
    }
}
