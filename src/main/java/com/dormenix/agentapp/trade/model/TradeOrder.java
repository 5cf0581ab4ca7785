/*
 * Maps one server trade-order entry into a plain model: MapValueHelper supplies the scalar fields,
 * and the images entry goes through TradingAccount.readImages, which accepts either a list or a
 * JSON array string. Money fields are held as long fen and the time as epoch seconds. Getters and
 * setters do no conversion, so callers format amounts and times themselves.
 */
package com.dormenix.agentapp.trade.model;

import com.dormenix.agentapp.utils.MapValueHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 小号交易订单：购买订单，或出售订单（id 为上架记录 id）；金额单位为分
 */
public class TradeOrder {

    private String id;
    /**
     * Kept as the raw server code; no range check is done here, so a value outside 1..7 is stored
     * as is.
     */
    private int status; // 出售状态 1..7，见 Constants.TRADE_ORDER_STATUS_IMGS
    /**
     * Multiply by 1000 before passing it to millisecond-based APIs such as Date.
     */
    private long addTime; // 秒
    private String uid;
    private String img;
    private String gameId;
    private String gameName;
    private String title;
    private String server;
    /**
     * Filled from the server key secondary_password rather than a key named password.
     */
    private String password; // 二级密码
    /**
     * A price of 9900 stands for 99.00 yuan; divide by 100 to display.
     */
    private long price; // 售价（分）
    private long money; // 小号累计充值（分）
    private String remark;
    private String description;
    private List<String> images = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    /**
     * create passes the list built by readImages, which is never null and is empty when the entry
     * is missing or is neither a list nor an array string.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * 服务器对象：{id, status, add_time, uid, img, game_id, game_name, title, server, secondary_password,
     * price, money, remark, description, images}
     */
    public static TradeOrder create(Map<String, Object> dict) {
        // One new object per call; keys absent from dict get whatever MapValueHelper returns for
        // them.
        MapValueHelper helper = new MapValueHelper(dict);
        TradeOrder tradeOrder = new TradeOrder();
        tradeOrder.setId(helper.getString("id"));
        tradeOrder.setStatus(helper.getInt("status"));
        // add_time, price and money are read as longs, matching the field types.
        tradeOrder.setAddTime(helper.getLong("add_time"));
        tradeOrder.setUid(helper.getString("uid"));
        tradeOrder.setImg(helper.getString("img"));
        tradeOrder.setGameId(helper.getString("game_id"));
        tradeOrder.setGameName(helper.getString("game_name"));
        tradeOrder.setTitle(helper.getString("title"));
        tradeOrder.setServer(helper.getString("server"));
        tradeOrder.setPassword(helper.getString("secondary_password"));
        tradeOrder.setPrice(helper.getLong("price"));
        tradeOrder.setMoney(helper.getLong("money"));
        tradeOrder.setRemark(helper.getString("remark"));
        tradeOrder.setDescription(helper.getString("description"));
        // images is read from the raw map, not through the helper, because it may be a list or a
        // JSON array string; readImages handles both.
        tradeOrder.setImages(TradingAccount.readImages(dict.get("images")));
        return tradeOrder;
    }
}
