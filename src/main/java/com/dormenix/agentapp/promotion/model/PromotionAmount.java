/*
 * Holds a promotion account's accumulated total and withdrawable amount as text, both read by
 * create from a response map through MapValueHelper and kept unparsed.
 */
package com.dormenix.agentapp.promotion.model;

import com.dormenix.agentapp.utils.MapValueHelper;

import java.util.Map;

public class PromotionAmount {
    //累计
    private String total;
    //可提现
    private String withAmount;

    public PromotionAmount(String total, String withAmount) {
        this.total = total;
        this.withAmount = withAmount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWithAmount() {
        return withAmount;
    }

    public void setWithAmount(String withAmount) {
        this.withAmount = withAmount;
    }

    public static PromotionAmount create(Map<String, Object> data) {
        MapValueHelper map = new MapValueHelper(data);
        String total = map.getString("total");
        // The withdrawable value comes from the "tx_abled" key, which does not match the field
        // name, so renaming either side means changing this line.
        String withAmount = map.getString("tx_abled");
        return new PromotionAmount(total, withAmount);
    }
}
