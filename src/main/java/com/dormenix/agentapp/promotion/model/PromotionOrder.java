/*
 * Models one row of a promotion or invitation list and builds it from a response map, where flag
 * picks which keys fill the four fields. PromotionService passes the caller's type or flag
 * straight through, so one class serves invited-friend rows, invitation-income rows and a third
 * layout that reads member_name and denomination.
 */
package com.dormenix.agentapp.promotion.model;

import android.util.Log;

import com.dormenix.agentapp.utils.MapValueHelper;

import java.util.Map;

public class PromotionOrder {
    private String memId;
    private long addTime;
    private String memName;
    private double amount;

    public PromotionOrder(String memId, long addTime, String memName, double amount) {
        this.memId = memId;
        this.addTime = addTime;
        this.memName = memName;
        this.amount = amount;
    }

    public PromotionOrder() {
    }

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public static PromotionOrder create(Map<String, Object> data, int flag) {
        MapValueHelper map = new MapValueHelper(data);
        // Every key and value of the raw map is written to the debug log under the tag dataKey
        // before any parsing, so a parse failure below can be matched to its input.
        StringBuilder sb  = new StringBuilder();
        for (String key : data.keySet()){
            sb.append(key).append("：").append(data.get(key)).append("\n");
        }
        Log.d("dataKey", sb.toString());
        PromotionOrder promotionOrder = new PromotionOrder();
        switch (flag) {
            case 0:
                //邀请好友订单
                promotionOrder.setAddTime(Long.parseLong(map.getString("add_time")));
                // Invited-friend rows carry no member id or amount, so the fixed values "0000" and
                // 0.00 are set.
                promotionOrder.setMemId("0000");
                promotionOrder.setAmount(0.00);
                promotionOrder.setMemName(map.getString("username"));
                break;
            case 1:
                //邀请收益
                promotionOrder.setAddTime(map.getLong("add_time"));
                promotionOrder.setMemId(map.getString("member_id"));
                promotionOrder.setAmount(Double.parseDouble(map.getString("member_money")));
                promotionOrder.setMemName(map.getString("username"));
                break;
            case 2:
                promotionOrder.setAddTime(map.getLong("add_time"));
                promotionOrder.setMemId(map.getString("member_id"));
                promotionOrder.setAmount(Double.parseDouble(map.getString("denomination")));
                promotionOrder.setMemName(map.getString("member_name"));
                break;
                // Any other flag returns an object with null strings and zero time and amount.
                default:
                    break;
        }

        return promotionOrder;
    }
}
