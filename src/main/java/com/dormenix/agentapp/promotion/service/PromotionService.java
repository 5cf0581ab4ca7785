/*
 * Wraps the promotion and withdrawal endpoints as RxJava Observables. Each is built by sending a
 * parameter map, or null, with a path to OneHttpClient's request and mapping the Result into
 * strings, booleans or model lists. A single eagerly created instance is shared through
 * getInstance and holds no per-request state. No method picks threads; callers such as
 * InvitationOrdersFragment choose subscribeOn and observeOn. An exception thrown inside a map
 * function reaches the subscriber's onError.
 */
package com.dormenix.agentapp.promotion.service;

import com.dormenix.agentapp.network.OneHttpClient;
import com.dormenix.agentapp.network.Result;
import com.dormenix.agentapp.promotion.model.PromotionAmount;
import com.dormenix.agentapp.promotion.model.PromotionOrder;
import com.dormenix.agentapp.promotion.model.Proportions;
import com.dormenix.agentapp.promotion.model.WithdrawRecord;
import com.dormenix.agentapp.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionService {
    //推手首页数据
    private static final String PROMOTION_HOME = "niutou/tuishou/member_profit";
    //推手订单
    private static final String PROMOTION_LIST = "niutou/tuishou/ts_order_list";
    //邀请收益
    private static final String INTEREST = "niutou/game/income_allot";
    //获取提现金额
    private static final String WITHDRAW_AMOUNT = "niutou/member_cash/cash";

    //提现
    private static final String WITHDRAW_POST = "niutou/member_cash/cash_submit";
    //提现记录
    private static final String WITHDRAW_RECORD = "niutou/member_cash/cash_record";
    //邀请好友
    private static final String INVITATION = "niutou/tuishou/get_t_members";
    /**
     * Used by getListInvitation for every flag other than 0.
     */
    private static final String INVITATION_ORDERS = "niutou/tuishou/get_t_order";

    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static PromotionService ourInstance = new PromotionService();

    public static PromotionService getInstance() {
        return ourInstance;
    }

    private PromotionService() {
    }

    public Observable<String> getAmount() {
        return OneHttpClient.getInstance().request(null, WITHDRAW_AMOUNT)
                .map(new Function<Result, String>() {
                    @Override
                    public String apply(Result result) throws Exception {
                        //单位是分
                        String money = result.getString("money");
                        // parseDouble throws on non-numeric text, and that error goes to onError.
                        // Example: "1250" becomes 1250 × 0.01, about 12.5, before
                        // StringUtil.doubleToStr formats it.
                        double value = Double.parseDouble(money);
                        value *= 0.01;
                        return StringUtil.doubleToStr(value);
                    }
                });
    }

    public Observable<Boolean> withdraw(String number, String name) {
        // Capacity 5 is only a sizing hint; just account and name are sent.
        HashMap<String, Object> map = new HashMap<>(5);
        map.put("account", number);
        map.put("name", name);
        return OneHttpClient.getInstance().request(map, WITHDRAW_POST)
                .map(new Function<Result, Boolean>() {
                    @Override
                    public Boolean apply(Result result) throws Exception {
                        // Success is reported only as ret == 0; any other ret becomes false rather
                        // than an error.
                        return result.getRet() == 0;
                    }
                });
    }

    //获取推手累计和可提现金额
    public Observable<PromotionAmount> getPromotionAmount() {
        return OneHttpClient.getInstance().request(null, PROMOTION_HOME)
                .map(new Function<Result, PromotionAmount>() {
                    @Override
                    public PromotionAmount apply(Result result) throws Exception {
                        // Reads total and tx_abled from the response's map data through
                        // PromotionAmount.create.
                        return PromotionAmount.create(result.getMapData());
                    }
                });
    }

    //获取推手订单列表
    public Observable<List<PromotionOrder>> getListPromotion(int itemType) {
        // No page or limit is sent, so this returns whatever list the endpoint gives by default.
        // itemType is handed to PromotionOrder.create and must be 0, 1 or 2 for the fields to be
        // filled.
        return OneHttpClient.getInstance().request(null, PROMOTION_LIST)
                .map(new Function<Result, List<PromotionOrder>>() {
                    @Override
                    public List<PromotionOrder> apply(Result result) throws Exception {
                        List<Map<String, Object>> list = result.getArray("list");
                        List<PromotionOrder> promotionOrders = new ArrayList<>(10);
                        for (Map<String, Object> data : list) {
                            promotionOrders.add(PromotionOrder.create(data, itemType));
                        }
                        return promotionOrders;
                    }
                });
    }

    //0 , 邀请好友订单 1, 邀请收益订单
    public Observable<List<PromotionOrder>> getListInvitation(int page, int limit, int flag) {
        // flag picks both the endpoint and the mapping. 0 sends to INVITATION and parses rows as
        // invited friends. Any other value uses INVITATION_ORDERS, where 1 parses rows as income
        // and 2 would apply the denomination keys to that same endpoint.
        String url = flag == 0 ? INVITATION : INVITATION_ORDERS;
        HashMap<String, Object> map = new HashMap<>(5);
        map.put("page", page);
        map.put("limit", limit);
        return OneHttpClient.getInstance().request(map, url)
                .map(new Function<Result, List<PromotionOrder>>() {
                    @Override
                    public List<PromotionOrder> apply(Result result) throws Exception {
                        List<Map<String, Object>> list = result.getArray("list");
                        List<PromotionOrder> promotionOrders = new ArrayList<>();
                        for (Map<String, Object> data : list) {
                            // flag is captured by the anonymous Function, which is why it must
                            // stay effectively final.
                            promotionOrders.add(PromotionOrder.create(data, flag));
                        }
                        return promotionOrders;
                    }
                });
    }

    //获取提现记录列表
    public Observable<List<WithdrawRecord>> getWithdrawRecords(int page, int limit) {
        HashMap<String, Object> map = new HashMap<>(5);
        map.put("page", page);
        map.put("limit", limit);
        return OneHttpClient.getInstance().request(map, WITHDRAW_RECORD)
                .map(new Function<Result, List<WithdrawRecord>>() {
                    @Override
                    public List<WithdrawRecord> apply(Result result) throws Exception {
                        List<Map<String, Object>> list = result.getArray("list");
                        List<WithdrawRecord> records = new ArrayList<>(10);
                        for (Map<String, Object> data : list) {
                            // Each list element becomes one WithdrawRecord in response order; an
                            // empty list yields an empty result rather than an error.
                            records.add(WithdrawRecord.create(data));
                        }
                        return records;
                    }
                });
    }
    //获取邀请收益
    public Observable<List<Proportions>> getPortions() {
        return OneHttpClient.getInstance().request(null, INTEREST)
                .map(new Function<Result, List<Proportions>>() {
                    @Override
                    public List<Proportions> apply(Result result) throws Exception {
                        List<Map<String, Object>> list = result.getArray("list");
                        List<Proportions> portions = new ArrayList<>(10);
                        for (Map<String, Object> data : list) {
                            // Proportions.create casts the class_3 rates to Double, so a rate sent
                            // as another number type fails the whole mapping through onError.
                            portions.add(Proportions.create(data));
                        }
                        return portions;
                    }
                });
    }
}
