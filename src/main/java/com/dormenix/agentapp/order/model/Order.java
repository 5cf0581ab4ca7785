/*
 * Holds one order record parsed from a server map by create, with plain getters and setters plus
 * three derived views. getStatusStr turns the numeric status into a display label by indexing
 * STATUS_TITLES, getAddTimeStr hands the raw add time to DateUtils for formatting, and goPay
 * inspects the three payment fields to choose which payment flow to start. OrderService builds
 * instances from both single-order and list responses, and MyOrderAdapter reads them for each list
 * row.
 */
package com.dormenix.agentapp.order.model;

import android.text.TextUtils;

import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.utils.DateUtils;
import com.dormenix.agentapp.utils.MapValueHelper;

import java.util.Map;

public class Order {

    /**
     * Labels indexed directly by status; indexes 0 and 2 hold the same label, so those two status
     * codes display alike.
     */
    private static String[] STATUS_TITLES = {
            "处理中", "成功", "处理中", "申请退款", "已退款"
    };

    private String id;
    private String orderId;
    private int status;
    /**
     * Raw timestamp kept as an int and stored unchanged; it is only formatted on demand by
     * getAddTimeStr.
     */
    private int addTime;
    private String sourceId;
    private String gameAccount;
    private String gameId;
    private String money;
    private String sourceName;
    private String gameName;
    private String img;
    private String gameSourceId;
    /**
     * Filled from the response key "shouchong", not from a key named type.
     */
    private int type;
    private String remark;
    /**
     * MyOrderAdapter hides the top-up area for rows whose platform is 2.
     */
    private int platform;
    /**
     * The three payment fields are alternatives; goPay checks them in declaration order and acts
     * on the first non-empty one.
     */
    private String alipayStr;
    private String weChatUrl;
    private String weChatTokenId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        // Plain array lookup: status 1 gives STATUS_TITLES[1], while a status outside 0 to 4
        // throws ArrayIndexOutOfBoundsException.
        return STATUS_TITLES[status];
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAddTime() {
        return addTime;
    }

    public String getAddTimeStr() {
        return DateUtils.formatShortTimestamp1(addTime);
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getGameAccount() {
        return gameAccount;
    }

    public void setGameAccount(String gameAccount) {
        this.gameAccount = gameAccount;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGameSourceId() {
        return gameSourceId;
    }

    public void setGameSourceId(String gameSourceId) {
        this.gameSourceId = gameSourceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getAlipayStr() {
        return alipayStr;
    }

    public void setAlipayStr(String alipayStr) {
        this.alipayStr = alipayStr;
    }

    public String getWeChatUrl() {
        return weChatUrl;
    }

    public void setWeChatUrl(String weChatUrl) {
        this.weChatUrl = weChatUrl;
    }

    public String getWeChatTokenId() {
        return weChatTokenId;
    }

    public void setWeChatTokenId(String weChatTokenId) {
        this.weChatTokenId = weChatTokenId;
    }

    // 0: Alipay, 1: WeChat URL, 2: WeChat token, -1: no payment data
    public int goPay() {
        // TextUtils.isEmpty treats null and "" alike, so an absent field falls through to the next
        // check. Precedence matters: an order carrying both alipayStr and weChatUrl returns the
        // Alipay constant, and the token is used only when both earlier fields are empty.
        if (!TextUtils.isEmpty(alipayStr)) {
            return Constants.GO_ALIPAY;
        } else if (!TextUtils.isEmpty(weChatUrl)) {
            return Constants.GO_WECHAT_H5;
        } else if (!TextUtils.isEmpty(weChatTokenId)) {
            return Constants.GO_WECHAT_MINI;
        } else {
            return -1;
        }
    }

    /**
     * Copies each known key from the map through MapValueHelper. Keys differ from field names in
     * places: gameName comes from "name", weChatUrl from "url" and weChatTokenId from "token_id".
     */
    public static Order create(Map<String, Object> data) {
        MapValueHelper vh = new MapValueHelper(data);
        Order order = new Order();
        order.setId(vh.getString("id"));
        order.setOrderId(vh.getString("order_id"));
        order.setStatus(vh.getInt("status"));
        order.setAddTime(vh.getInt("add_time"));
        order.setSourceId(vh.getString("source_id"));
        order.setGameAccount(vh.getString("game_account"));
        order.setGameId(vh.getString("game_id"));
        order.setMoney(vh.getString("money"));
        order.setSourceName(vh.getString("source_name"));
        order.setGameName(vh.getString("name"));
        order.setImg(vh.getString("img"));
        order.setGameSourceId(vh.getString("game_source_id"));
        order.setType(vh.getInt("shouchong"));
        order.setRemark(vh.getString("remark"));
        order.setPlatform(vh.getInt("platform"));
        order.setAlipayStr(vh.getString("alipay_str"));
        order.setWeChatUrl(vh.getString("url"));
        order.setWeChatTokenId(vh.getString("token_id"));
        return order;
    }
}
