/*
 * Wraps the order endpoints as RxJava Observables. Each method builds a parameter map, sends it
 * through OneHttpClient with an endpoint path, and maps the result into an Order, a list of Orders
 * or a status code. No scheduler is set here, so the caller picks the threads, as
 * MyOrderListActivity does with Schedulers.io and the main thread.
 */
package com.dormenix.agentapp.order.service;

import android.text.TextUtils;

import com.dormenix.agentapp.network.OneHttpClient;
import com.dormenix.agentapp.order.model.Order;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderService {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the single
     * instance.
     */
    private static OrderService ourInstance = new OrderService();

    public static OrderService getInstance() {
        return ourInstance;
    }

    private OrderService() {

    }

    public Observable<Order> createOrder(String gameAccount, String sourceId,
                                         int money, int payMethod, String alipayPassword, boolean guarantee) {
        // guarantee changes only the endpoint; both endpoints get the same parameters and the
        // reply is parsed as one Order.
        String api = guarantee ? "niutou/order/bind_game_member" : "niutou/order/create_member_order";
        Map<String, Object> params = new HashMap<>(5);
        params.put("member_name", gameAccount);
        params.put("game_source_id", sourceId);
        params.put("denomination", money);
        params.put("pay_type", payMethod);
        // The password key is sent only when non-empty, so null and "" both leave it out.
        if (!TextUtils.isEmpty(alipayPassword)) {
            params.put("ali_password", alipayPassword);
        }
        return OneHttpClient.getInstance()
                .request(params, api)
                .map(result -> Order.create(result.getMapData()));
    }

    public Observable<List<Order>> getMyOrderList(int page, int limit) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("page", page);
        params.put("limit", limit);
        return OneHttpClient.getInstance()
                .request(params, "niutou/member/member_order_list")
                .map(result -> {
                    List<Order> orderList = new ArrayList<>(10);
                    List<Map<String, Object>> list = result.getArray("list");
                    // Builds one Order per map in the "list" array and keeps the response order.
                    for (Map<String, Object> value : list) {
                        Order order = Order.create(value);
                        orderList.add(order);
                    }
                    return orderList;
                });
    }

    public Observable<Integer> checkOrderStatus(String orderId) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("order_id", orderId);
        return OneHttpClient.getInstance()
                .request(params, "niutou/order/check_status")
                .map(result -> result.getInt("status"));
    }
}
