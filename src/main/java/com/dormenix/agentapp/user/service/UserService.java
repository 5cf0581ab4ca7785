package com.dormenix.agentapp.user.service;

import android.text.TextUtils;

import com.dormenix.agentapp.event.UserMessageEvent;
import com.dormenix.agentapp.game.model.GameLike;
import com.dormenix.agentapp.network.OneHttpClient;
import com.dormenix.agentapp.network.Result;
import com.dormenix.agentapp.storage.UserProfile;
import com.dormenix.agentapp.user.model.User;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding the current user (never null; empty when logged out) and the account calls.
 * A logged-in user is kept in UserProfile, so a restart stays logged in.
 */
public class UserService {
    private static final String SET_QQ = "niutou/member/set_qq";

    private static UserService ourInstance = new UserService();

    public static UserService getInstance() {
        return ourInstance;
    }

    private User user = new User();

    private UserService() {
    }

    /**
     * 从本地存储恢复登录用户；UserProfile.init 须先调用
     */
    public void init() {
        UserProfile profile = UserProfile.getInstance();
        user = new User();
        user.setUserId(profile.getUserId());
        user.setToken(profile.getToken());
        user.setUsername(profile.getUsername());
        user.setMobile(profile.getMobile());
        user.setBalance(profile.getBalance());
        user.setPaymentPassword(profile.getPaymentPassword());
    }

    public User getUser() {
        return user;
    }

    public boolean isLogined() {
        return !TextUtils.isEmpty(user.getToken()) && !TextUtils.isEmpty(user.getUserId());
    }

    public boolean isNeedLogin() {
        return isNeedLogin(null);
    }

    /**
     * 未登录时发出 SHOW_LOGIN_BY_MOBILE（MainActivity 打开登录页），登录成功后以同一 msg 发出 LOGIN_SUCCESS
     */
    public boolean isNeedLogin(String msg) {
        if (isLogined()) {
            return false;
        }
        EventBus.getDefault().post(new UserMessageEvent(UserMessageEvent.SHOW_LOGIN_BY_MOBILE, msg));
        return true;
    }

    /**
     * Copies the server's user object into the current user (callers may hold it) and stores it.
     * An empty token in the answer keeps the current one.
     */
    private User saveUser(Map<String, Object> data) {
        User received = User.create(data);
        user.setUserId(received.getUserId());
        if (!TextUtils.isEmpty(received.getToken())) {
            user.setToken(received.getToken());
        }
        user.setUsername(received.getUsername());
        user.setMobile(received.getMobile());
        user.setQQ(received.getQQ());
        user.setBalance(received.getBalance());
        user.setPaymentPassword(received.isPaymentPassword());
        user.setOld(received.isOld());
        store();
        return user;
    }

    private void store() {
        UserProfile.getInstance()
                .setUserId(user.getUserId())
                .setToken(user.getToken())
                .setUsername(user.getUsername())
                .setMobile(user.getMobile())
                .setBalance(user.getBalance())
                .setPaymentPassword(user.isPaymentPassword())
                .save();
    }

    public Observable<User> getUserProfile() {
        return OneHttpClient.getInstance()
                .request(null, OneHttpClient.GET_USER_PROFILE)
                .map(result -> saveUser(result.getMapData()));
    }

    /**
     * 客服联系方式，存入 UserProfile（帮助页显示）
     */
    public void getCsContact() {
        OneHttpClient.getInstance()
                .request(null, OneHttpClient.GET_CS_CONTACT)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result result) {
                        UserProfile.getInstance()
                                .setCustomerServiceTel(result.getString("tel"))
                                .setCustomerServiceQQ(result.getString("qq"))
                                .save();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public Observable<Boolean> getSmsCode(String mobile) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("mobile", mobile);
        return OneHttpClient.getInstance()
                .request(params, OneHttpClient.GET_SMS_CODE)
                .map(result -> true);
    }

    public Observable<Boolean> checkSmsCode(String mobile, String code) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("mobile", mobile);
        params.put("code", code);
        return OneHttpClient.getInstance()
                .request(params, OneHttpClient.CHECK_SMS_CODE)
                .map(result -> true);
    }

    public Observable<User> loginByMobile(String mobile, String code) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("mobile", mobile);
        params.put("code", code);
        return OneHttpClient.getInstance()
                .request(params, OneHttpClient.LOGIN_BY_MOBILE)
                .map(result -> saveUser(result.getMapData()));
    }

    public Observable<User> loginByUsername(String username, String password) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("username", username);
        params.put("password", password);
        return OneHttpClient.getInstance()
                .request(params, OneHttpClient.LOGIN_BY_USERNAME)
                .map(result -> saveUser(result.getMapData()));
    }

    public Observable<Boolean> registerName(String username, String password) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("username", username);
        params.put("password", password);
        return OneHttpClient.getInstance()
                .request(params, OneHttpClient.REGISTER_USER)
                .map(result -> true);
    }

    public Observable<String> forgetPassword(String mobile, String code, String password) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        return OneHttpClient.getInstance()
                .request(params, OneHttpClient.FORGET_PASSWORD)
                .map(Result::getMsg);
    }

    /**
     * 退出登录：清空当前用户和本地存储的用户
     */
    public void logout() {
        user = new User();
        UserProfile.getInstance()
                .removeUser()
                .setBalance(0)
                .setPaymentPassword(false)
                .save();
        EventBus.getDefault().post(new UserMessageEvent(UserMessageEvent.LOGOUT));
    }

    public Observable<String> modifyUsername(String username) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("username", username);
        return OneHttpClient.getInstance()
                .request(params, OneHttpClient.MODIFY_USERNAME)
                .map(result -> {
                    user.setUsername(username);
                    store();
                    return result.getMsg();
                });
    }

    public Observable<String> bindMobile(String mobile, String code) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("mobile", mobile);
        params.put("code", code);
        return OneHttpClient.getInstance()
                .request(params, OneHttpClient.BIND_MOBILE)
                .map(result -> {
                    user.setMobile(mobile);
                    store();
                    return result.getMsg();
                });
    }

    public Observable<String> setPaymentPassword(String mobile, String password, String code) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("ali_password", password);
        return OneHttpClient.getInstance()
                .request(params, OneHttpClient.SET_PAYMENT_PASSWORD)
                .map(result -> {
                    user.setPaymentPassword(true);
                    store();
                    return result.getMsg();
                });
    }

    public Observable<String> setQQ(String qq) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("qq", qq);
        return OneHttpClient.getInstance()
                .request(params, SET_QQ)
                .map(result -> {
                    user.setQQ(qq);
                    return result.getMsg();
                });
    }

    public Observable<String> feedback(String content) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("content", content);
        return OneHttpClient.getInstance()
                .request(params, OneHttpClient.FEEDBACK)
                .map(Result::getMsg);
    }

    /**
     * 收藏游戏，返回收藏记录 id（取消收藏时用）
     */
    public Observable<Integer> like(int gameId) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("game_id", gameId);
        return OneHttpClient.getInstance()
                .request(params, OneHttpClient.LIKE)
                .map(result -> result.getInt("id"));
    }

    /**
     * ids: 收藏记录 id 以逗号结尾拼接，如 "3,9,"
     */
    public Observable<Boolean> cancelLike(String ids) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", ids);
        return OneHttpClient.getInstance()
                .request(params, OneHttpClient.CANCEL_LIKE)
                .map(result -> true);
    }

    /**
     * isMe: 可编辑（可删除）；isAll: 全选时新加载的条目也选中
     */
    public Observable<List<GameLike>> getLikeList(int page, int limit, boolean isMe, boolean isAll) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("page", page);
        params.put("limit", limit);
        return OneHttpClient.getInstance()
                .request(params, OneHttpClient.LIKE_LIST)
                .map(result -> {
                    List<GameLike> list = new ArrayList<>();
                    for (Map<String, Object> item : result.getArray("list")) {
                        list.add(GameLike.create(item, isMe, isAll));
                    }
                    return list;
                });
    }
}
