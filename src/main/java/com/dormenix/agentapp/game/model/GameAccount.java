/*
 * Holds one game account entry parsed from a response map. It stores identifiers for the account,
 * its source and its game, display names and icons, the member name, and two integer discounts.
 * create copies each key into its field through MapValueHelper. getDiscountFStr and
 * getDiscountCStr wrap the formatted discounts with a 首充 or 续充 prefix and a 折 suffix.
 */
package com.dormenix.agentapp.game.model;

import com.dormenix.agentapp.utils.MapValueHelper;
import com.dormenix.agentapp.utils.StringUtil;

import java.util.Map;

public class GameAccount {

    private String id;
    private String sourceId;
    private String gameId;
    private String gameName;
    private String icon;
    private String sourceName;
    private String sourceIcon;
    /**
     * Set from first_sell_percent and shown by getDiscountFStr.
     */
    private int discountF;
    /**
     * Set from sell_percent and shown by getDiscountCStr.
     */
    private int discountC;
    private String username;
    private String gameSourceId;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public int getDiscountF() {
        return discountF;
    }

    public String getDiscountFStr() {
        // Only the prefix and suffix are added here; the number text comes from
        // StringUtil.numberStr10, which receives the stored integer unchanged.
        return "首充 "+ StringUtil.numberStr10(discountF)+" 折";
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

    public void setDiscountC(int discountC) {
        this.discountC = discountC;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGameSourceId() {
        return gameSourceId;
    }

    public void setGameSourceId(String gameSourceId) {
        this.gameSourceId = gameSourceId;
    }


    // 创建 单个 游戏代码 对象
    public static GameAccount create(Map<String, Object> gameDic) {
        // Key names differ from the fields: img feeds icon, game_source_name and game_source_img
        // feed the source name and icon, and game_member_name feeds username.
        MapValueHelper helper = new MapValueHelper(gameDic);
        GameAccount gameAccount = new GameAccount();

        gameAccount.setId(helper.getString("id"));
        // source_id here and game_source_id below are read from separate keys into separate
        // fields.
        gameAccount.setSourceId(helper.getString("source_id"));
        gameAccount.setGameId(helper.getString("game_id"));
        gameAccount.setDiscountF(helper.getInt("first_sell_percent"));
        gameAccount.setDiscountC(helper.getInt("sell_percent"));
        gameAccount.setGameName(helper.getString("game_name"));
        gameAccount.setIcon(helper.getString("img"));
        gameAccount.setSourceName(helper.getString("game_source_name"));
        gameAccount.setSourceIcon(helper.getString("game_source_img"));
        gameAccount.setUsername(helper.getString("game_member_name"));
        gameAccount.setGameSourceId(helper.getString("game_source_id"));

        return gameAccount;
    }
}
