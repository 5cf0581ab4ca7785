/*
 * Holds one withdrawal record (request and finish timestamps, an int status, an account string and
 * two amounts), filled by create from a response map. PromotionService.getWithdrawRecords calls
 * create once for each element of the response list.
 */
package com.dormenix.agentapp.promotion.model;

import com.dormenix.agentapp.utils.MapValueHelper;

import java.util.Map;

public class WithdrawRecord {
    private long addTime;
    private int status;
    /**
     * no holds the response's account value.
     */
    private String no;
    private double withAmount;
    private double realAmount;
    private long finishTime;

    public WithdrawRecord(long addTime, int status, String no, double withAmount, double realAmount, long finishTime) {
        this.addTime = addTime;
        this.status = status;
        this.no = no;
        this.withAmount = withAmount;
        this.realAmount = realAmount;
        this.finishTime = finishTime;
    }

    public WithdrawRecord() {
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public double getWithAmount() {
        return withAmount;
    }

    public void setWithAmount(double withAmount) {
        this.withAmount = withAmount;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public static WithdrawRecord create(Map<String, Object> data) {
        MapValueHelper map = new MapValueHelper(data);
        WithdrawRecord record = new WithdrawRecord();
        record.setAddTime(map.getLong("add_time"));
        // status is kept as the raw int; its meaning is left to the code that displays it.
        record.setStatus(map.getInt("status"));
        record.setNo(map.getString("account"));
        // Both amounts are read with getLong and widened to double, so the stored value has no
        // fractional part. No unit conversion is applied here, unlike getAmount in
        // PromotionService, which multiplies by 0.01.
        record.setWithAmount(map.getLong("money"));
        record.setRealAmount(map.getLong("t_money"));
        record.setFinishTime(map.getLong("finish_time"));
        return record;
    }
}
