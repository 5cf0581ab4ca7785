/*
 * Maps a server listing of an account for sale into a model for the trade list and detail screens.
 * create reads scalar fields through MapValueHelper, renames img to icon and price to amount,
 * parses images with readImages, and replaces a missing member_id with an empty string. readImages
 * is also used by TradeOrder, so both models accept the same two image formats.
 */
package com.dormenix.agentapp.trade.model;

import com.dormenix.agentapp.utils.MapValueHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 出售中的小号（交易列表条目与详情）；金额单位为分
 */
public class TradingAccount {

    private String id;
    private String icon;
    private long time; // 上架时间（秒）
    private String title;
    private String gameName;
    private String uid;
    private String server;
    private long amount; // 售价（分）
    private long money; // 小号累计充值（分）
    private String description;
    private List<String> images = new ArrayList<>();
    /**
     * Starts as an empty string so an object built without create also returns non-null.
     */
    private String memberId = ""; // 卖家 user_id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Never null.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Never null: empty when the server gives none.
     */
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * 服务器对象：{id, img, add_time, title, game_name, uid, server, price, money, description, images, member_id}
     */
    public static TradingAccount create(Map<String, Object> dict) {
        MapValueHelper helper = new MapValueHelper(dict);
        TradingAccount tradingAccount = new TradingAccount();
        tradingAccount.setId(helper.getString("id"));
        // The server key img lands in icon, and price in amount below; the names differ between
        // server and model.
        tradingAccount.setIcon(helper.getString("img"));
        tradingAccount.setTime(helper.getLong("add_time"));
        tradingAccount.setTitle(helper.getString("title"));
        tradingAccount.setGameName(helper.getString("game_name"));
        tradingAccount.setUid(helper.getString("uid"));
        tradingAccount.setServer(helper.getString("server"));
        tradingAccount.setAmount(helper.getLong("price"));
        tradingAccount.setMoney(helper.getLong("money"));
        tradingAccount.setDescription(helper.getString("description"));
        // Raw value from dict, so readImages can see whether it is a list or a string.
        tradingAccount.setImages(readImages(dict.get("images")));
        String memberId = helper.getString("member_id");
        // A null member_id becomes "" so getMemberId can be compared with equals without a null
        // check.
        tradingAccount.setMemberId(memberId == null ? "" : memberId);
        return tradingAccount;
    }

    /**
     * Screenshot URLs arrive as a JSON array, or as the JSON array string that sell/edit send.
     */
    static List<String> readImages(Object value) {
        // A fresh list each call, returned even when value is null or of another type.
        List<String> images = new ArrayList<>();
        // A list is copied element by element; a string counts only when, trimmed, it starts with
        // [, so a bare URL string yields an empty list.
        if (value instanceof List) {
            for (Object url : (List<?>) value) {
                // String.valueOf turns a null element into the text "null" and numbers into their
                // decimal text; elements are not filtered.
                images.add(String.valueOf(url));
            }
        } else if (value instanceof String && ((String) value).trim().startsWith("[")) {
            // A malformed array string makes Gson throw a JsonSyntaxException, which propagates
            // out of create.
            String[] urls = new Gson().fromJson((String) value, String[].class);
            if (urls != null) {
                images.addAll(Arrays.asList(urls));
            }
        }
        return images;
    }
}
