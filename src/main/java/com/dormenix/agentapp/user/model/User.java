package com.dormenix.agentapp.user.model;

import android.text.TextUtils;

import com.dormenix.agentapp.utils.MapValueHelper;
import com.dormenix.agentapp.utils.StringUtil;

import java.util.Map;

/**
 * 用户 model；余额单位为分
 */
public class User {

    private String userId;
    private String token;
    private String username;
    private String mobile;
    private String qq;
    private int balance; // 分
    private boolean paymentPassword; // 是否已设置支付密码
    private boolean old; // 老用户（可见其他游戏入口）

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isMobileSetted() {
        return !TextUtils.isEmpty(mobile);
    }

    public String getQQ() {
        return qq;
    }

    public void setQQ(String qq) {
        this.qq = qq;
    }

    public int getBalance() {
        return balance;
    }

    /**
     * 余额（元），如 "123.45"
     */
    public String getBalanceStr() {
        return StringUtil.numberStr100(balance);
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * 玩币支付成功后本地扣减余额（分）
     */
    public void minusBalance(int amount) {
        this.balance -= amount;
    }

    public boolean isPaymentPassword() {
        return paymentPassword;
    }

    public void setPaymentPassword(boolean paymentPassword) {
        this.paymentPassword = paymentPassword;
    }

    public boolean isOld() {
        return old;
    }

    public void setOld(boolean old) {
        this.old = old;
    }

    /**
     * 服务器返回的用户对象：user_id, token, username, mobile, qq, balance, ali_password (0|1), is_old (0|1)
     */
    public static User create(Map<String, Object> dict) {
        MapValueHelper helper = new MapValueHelper(dict);
        User user = new User();
        user.setUserId(helper.getString("user_id"));
        user.setToken(helper.getString("token"));
        user.setUsername(helper.getString("username"));
        user.setMobile(helper.getString("mobile"));
        user.setQQ(helper.getString("qq"));
        user.setBalance(helper.getInt("balance"));
        user.setPaymentPassword(helper.getInt("ali_password") == 1);
        user.setOld(helper.getInt("is_old") == 1);
        return user;
    }
}
