/*
 * Keeps user and app settings in a private SharedPreferences file named user_profile, reached
 * through one shared instance. init must be called with a Context before any other method, because
 * it creates both the preferences and the single editor that every setter uses. Setters only stage
 * changes on that editor and return this for chaining; nothing is written until save commits them.
 * Getters read committed values, so a set is not seen by a get until save has run.
 */
package com.dormenix.agentapp.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class UserProfile {
    private SharedPreferences sharedPreferences;
    /**
     * A single editor is reused for the object's lifetime, so edits staged by different callers
     * pile up until the next save writes them all.
     */
    private SharedPreferences.Editor editor;

    private static UserProfile ourInstance = new UserProfile();

    public static UserProfile getInstance() {
        return ourInstance;
    }

    private UserProfile() {
    }

    public void init(Context context) {
        sharedPreferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void save() {
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Removes the stored user: user_id, token, username and mobile.
     */
    public UserProfile removeUser() {
        // Only staged: balance, isFirst and the customer-service entries stay, and save must
        // follow for the removal to take effect.
        editor.remove("user_id").remove("token").remove("username").remove("mobile");
        return this;
    }

    public UserProfile setUserId(String userId) {
        editor.putString("user_id", userId);
        return this;
    }

    public UserProfile setFirst(boolean first) {
        editor.putBoolean("isFirst", first);
        return this;
    }

    public boolean getFirst() {
        // Defaults to true when the flag has never been stored.
        return sharedPreferences.getBoolean("isFirst", true);
    }

    public String getUserId() {
        return sharedPreferences.getString("user_id", null);
    }

    public UserProfile setUsername(String name) {
        editor.putString("username", name);
        return this;
    }

    public String getUsername() {
        return sharedPreferences.getString("username", null);
    }

    public UserProfile setMobile(String mobile) {
        editor.putString("mobile", mobile);
        return this;
    }

    public String getMobile() {
        return sharedPreferences.getString("mobile", null);
    }

    public UserProfile setBalance(int balance) {
        editor.putInt("balance", balance);
        return this;
    }

    public int getBalance() {
        return sharedPreferences.getInt("balance", 0);
    }

    public UserProfile setPaymentPassword(boolean set) {
        editor.putBoolean("payment_password", set);
        return this;
    }

    public boolean getPaymentPassword() {
        return sharedPreferences.getBoolean("payment_password", false);
    }

    public UserProfile setToken(String token) {
        editor.putString("token", token);
        return this;
    }

    public String getToken() {
        return sharedPreferences.getString("token", null);
    }

    public UserProfile setCustomerServiceTel(String tel) {
        editor.putString("customer_service_tel", tel);
        return this;
    }

    public String getCustomerServiceTel() {
        // Falls back to an empty string, unlike the null default of the user fields.
        return sharedPreferences.getString("customer_service_tel", "");
    }

    public UserProfile setCustomerServiceQQ(String qq) {
        editor.putString("customer_service_qq", qq);
        return this;
    }

    public String getCustomerServiceQQ() {
        return sharedPreferences.getString("customer_service_qq", "");
    }

    public UserProfile setPayMethod(int method) {
        editor.putInt("pay_method", method);
        return this;
    }

    public int getPayMethod() {
        return sharedPreferences.getInt("pay_method", 0);
    }

    public UserProfile setCouponInfo(String key,String result) {
        // The caller's key is used directly as the preference name, so a key equal to a fixed name
        // such as token would overwrite that entry.
        editor.putString(key, result);
        return this;
    }

    public String getCouponInfo(String key) {
        return sharedPreferences.getString(key, "");
    }
}
