/*
 * Holds one coin ledger entry parsed from a response row by create, and formats it for the list
 * adapter. Amount, balance and time are kept as raw ints. The *Str getters turn them into display
 * text through StringUtil and DateUtils, and the type code picks both the row title and the sign
 * of the amount.
 */
package com.dormenix.agentapp.finance.model;

import com.dormenix.agentapp.utils.DateUtils;
import com.dormenix.agentapp.utils.MapValueHelper;
import com.dormenix.agentapp.utils.StringUtil;

import java.util.Map;

public class InExRecord {
    /**
     * Titles are indexed by type minus one, so type 1 reads index 0 and type 3 reads index 2.
     */
    public static final String[] IN_EX_RECORD_TYPE_TITLE = {"充值","消费","退款"};
    private int type; // 类型，1充值，2消费，3退款
    private int amount; // 金额
    private int balance; // 余额
    private int time; // 时间

    public int getType() {
        return type;
    }
    public String getTypeStr(){
        // Types outside 1 to 3, such as a missing type (0), fall back to a generic title.
        if(type > 3 || type < 1)
            return "其他";
        return IN_EX_RECORD_TYPE_TITLE[type-1];
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }
    public String getAmountStr(){
        String str = StringUtil.numberStr100(amount);
        // Only type 2 is shown as an outflow. Every other type, including refunds and unknown
        // codes, gets a plus sign, so type 3 with amount 500 reads as "+" followed by the
        // formatted 500.
        return this.type == 2 ? "-" + str : "+" + str;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getBalance() {
        return balance;
    }
    public String getBalanceStr(){
        return "余额：" + StringUtil.numberStr100(balance);
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getTime() {
        return time;
    }
    public String getTimeStr(){
        return DateUtils.formatShortTimestamp1(time);
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Reads the server keys type, coin, balance and add_time. The amount comes from the key coin,
     * not amount.
     */
    public static InExRecord create(Map<String,Object> params){
        MapValueHelper mapValue = new MapValueHelper(params);
        InExRecord inExRecord = new InExRecord();
        inExRecord.setType(mapValue.getInt("type"));
        inExRecord.setAmount(mapValue.getInt("coin"));
        inExRecord.setBalance(mapValue.getInt("balance"));
        inExRecord.setTime(mapValue.getInt("add_time"));
        return inExRecord;
    }
}
