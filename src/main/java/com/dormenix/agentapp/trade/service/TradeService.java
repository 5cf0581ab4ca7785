/*
 * Exposes the trade endpoints as RxJava Observables through one shared instance. Each public
 * method builds a parameter map, sends it with OneHttpClient.request to one of the relative paths
 * held in the constants, and then either returns the raw Result or maps the response into model
 * objects through their create factories. List calls read either the response's array data or its
 * "list" array, while single-record calls read a "list" map. The class holds no state besides
 * these paths and sets no scheduler, so the caller chooses the threads and subscribes.
 */
package com.dormenix.agentapp.trade.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dormenix.agentapp.game.model.Game;
import com.dormenix.agentapp.network.OneHttpClient;
import com.dormenix.agentapp.network.Result;
import com.dormenix.agentapp.trade.model.SubAccount;
import com.dormenix.agentapp.trade.model.TradeOrder;
import com.dormenix.agentapp.trade.model.TradingAccount;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeService {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static TradeService ourInstance = new TradeService();

    /**
     * Each path is passed unchanged as the second argument of OneHttpClient.request.
     */
    private static final String TRADE_GET_TRADING_GAME_LIST = "niutou/xiaohao/game_list";
    private static final String TRADE_GET_ACCOUNT_BY_GAME = "niutou/xiaohao/xiaohao_list";
    private static final String TRADE_SELL = "niutou/xiaohao/sell_apply";
    private static final String TRADE_GET_TRADING_ACCOUNT_LIST = "niutou/xiaohao/sell_list";
    private static final String TRADE_CANCEL_SELL = "niutou/xiaohao/sell_cancel";
    private static final String TRADE_EDIT = "niutou/xiaohao/sell_edit";
    private static final String TRADE_BUY_ORDER_LIST = "niutou/xiaohao/xh_order_buy";
    private static final String TRADE_SALE_ORDER_LIST = "niutou/xiaohao/xh_xiaohao_trading";
    private static final String TRADE_GET_TRADING_ACCOUNT_BY_ID = "niutou/xiaohao/sell_detail";
    private static final String TRADE_CREATE_ORDER = "niutou/xh_order/create_order_buy";
    private static final String TRADE_CHECK_ORDER_LOCK_STATUS = "niutou/xh_order/check_create_order";
    private static final String TRADE_CHECK_ORDER_STATUS = "niutou/order/xh_check_status";
    private static final String TRADE_BUY_ORDER_DETAIL = "niutou/xiaohao/xh_order_detail";
    private static final String TRADE_SALE_ORDER_DETAIL = "niutou/xiaohao/xh_trading_detail";

    public static TradeService getInstance() {
        return ourInstance;
    }

    private TradeService() {
    }

    public Observable<List<Game>> getTradingGameList(int page, int limit) {
        // Five is only the initial capacity; sell and edit put eight or nine keys and the map
        // simply grows.
        Map<String, Object> params = new HashMap<>(5);
        params.put("page", page);
        params.put("limit", limit);
        return OneHttpClient.getInstance().request(params, TRADE_GET_TRADING_GAME_LIST).map(result -> {
            List<Game> list = new ArrayList<>();
            // The cast through raw List lets each array element be read as a row of key/value
            // pairs; an element that is not a Map throws ClassCastException in the loop, which
            // RxJava's map delivers to the subscriber's onError.
            List<Map<String, Object>> originalList = (List<Map<String, Object>>) (List) result.getArrayData();
            for (Map<String, Object> item : originalList) {
                Game game = Game.create(item);
                list.add(game);
            }
            return list;
        });
    }

    /**
     * gameId and gameName are copied onto every SubAccount: rows show the game without another
     * lookup, and the sale sends the id as game_id.
     */
    public Observable<List<SubAccount>> getSubAccountList(String gameId, String gameName) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("game_id", gameId);
        return OneHttpClient.getInstance().request(params, TRADE_GET_ACCOUNT_BY_GAME).map(result -> {
            List<SubAccount> list = new ArrayList<>();
            List<Map<String, Object>> originalList = (List<Map<String, Object>>) (List) result.getArrayData();
            for (Map<String, Object> item : originalList) {
                SubAccount subAccount = SubAccount.create(item);
                subAccount.setGameId(gameId);
                subAccount.setGameName(gameName);
                list.add(subAccount);
            }
            return list;
        });
    }

    /**
     * Price is sent in fen under "price", as in edit.
     */
    public Observable<Result> sell(String gameId, String uid, String title, String server, long price, String secondaryPassword, String description, List<String> images) {
        // Images travel as one JSON array string, e.g. ["a.jpg","b.jpg"]; an empty list becomes
        // "[]" and a null list becomes "null".
        String jsonImages = new Gson().toJson(images);
        Map<String, Object> params = new HashMap<>(5);
        params.put("game_id", gameId);
        params.put("uid", uid);
        params.put("title", title);
        params.put("server", server);
        params.put("price", price);
        params.put("images", jsonImages);
        params.put("secondary_password", secondaryPassword);
        params.put("description", description);
        return OneHttpClient.getInstance().request(params, TRADE_SELL);
    }

    public Observable<List<TradingAccount>> getTradingAccountList(int page, int limit, String keyword, int sort) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("page", page);
        params.put("limit", limit);
        params.put("sort", sort);

        // A null or empty keyword leaves the key out entirely, so a blank search sends only page,
        // limit and sort.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        return OneHttpClient.getInstance().request(params, TRADE_GET_TRADING_ACCOUNT_LIST).map(result -> {
            List<TradingAccount> list = new ArrayList<>(10);
            // Unlike the game list, these rows sit under the "list" field of the response rather
            // than in its top-level array data.
            List<Map<String, Object>> originalList = result.getArray("list");
            for (Map<String, Object> item : originalList) {
                TradingAccount tradingAccount = TradingAccount.create(item);
                list.add(tradingAccount);
            }
            return list;
        });
    }

    public Observable<TradingAccount> getTradingAccountById(String id) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", id);
        return OneHttpClient.getInstance().request(params, TRADE_GET_TRADING_ACCOUNT_BY_ID).map(result -> {
            // The detail comes back as a single map, also under "list".
            Map<String, Object> map = result.getMap("list");
            TradingAccount tradingAccount = TradingAccount.create(map);
            return tradingAccount;
        });
    }

    /**
     * 创建订单
     *
     * @param payType             支付方式
     * @param transactionPassword 交易密码, 为空时不传
     */
    public Observable<Result> createOrder(String id, int payType, String transactionPassword) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", id);
        params.put("pay_type", payType);
        // The password goes under "ali_password", not "secondary_password" as in sell and edit.
        if (!TextUtils.isEmpty(transactionPassword)) {
            params.put("ali_password", transactionPassword);
        }
        return OneHttpClient.getInstance().request(params, TRADE_CREATE_ORDER);
    }

    public Observable<Integer> checkOrderStatus(String orderId) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("order_id", orderId);
        return OneHttpClient.getInstance().request(params, TRADE_CHECK_ORDER_STATUS).map(result -> {
            // Only the integer "status" is emitted; the rest of the Result is dropped.
            return result.getInt("status");
        });
    }

    public Observable<Result> checkOrderLockStatus(String id) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", id);
        // The raw Result is returned, so the caller decides how to read the lock state.
        return OneHttpClient.getInstance().request(params, TRADE_CHECK_ORDER_LOCK_STATUS);
    }

    /**
     * 获取用户的订单
     *
     * @param type  0:购买订单 其他:交易订单
     */
    public Observable<List<TradeOrder>> getOrderList(int page, int limit, int type) {
        String url;
        // Only 0 picks the buy list; any other value, e.g. 1 or -1, falls through to the sale
        // list.
        if (type == 0) {
            url = TRADE_BUY_ORDER_LIST;
        } else {
            url = TRADE_SALE_ORDER_LIST;
        }
        Map<String, Object> params = new HashMap<>(5);
        params.put("page", page);
        params.put("limit", limit);

        return OneHttpClient.getInstance().request(params, url).map(result -> {
            List<TradeOrder> list = new ArrayList<>(10);
            List<Map<String, Object>> originalList = result.getArray("list");
            for (Map<String, Object> item : originalList) {
                TradeOrder tradeOrder = TradeOrder.create(item);
                list.add(tradeOrder);
            }
            return list;
        });
    }

    /**
     * Same keys as sell plus "id": account is sent as "uid", gameName as "title" and
     * transactionPassword as "secondary_password".
     */
    public Observable<Result> edit(String id, String account, String gameId, String gameName, String server, long price, String transactionPassword, String description, List<String> images) {
        String jsonImages = new Gson().toJson(images);
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", id);
        params.put("uid", account);
        params.put("game_id", gameId);
        params.put("title", gameName);
        params.put("server", server);
        params.put("price", price);
        params.put("images", jsonImages);
        params.put("secondary_password", transactionPassword);
        params.put("description", description);
        return OneHttpClient.getInstance().request(params, TRADE_EDIT);
    }

    public Observable<Result> cancel(String id) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", id);
        return OneHttpClient.getInstance().request(params, TRADE_CANCEL_SELL);
    }

    public Observable<TradeOrder> getTradeOrderById(String id, int type) {
        String url;
        // Same rule as getOrderList: type 0 reads the buy-order detail, any other value the
        // sale-order detail.
        if (type == 0) {
            url = TRADE_BUY_ORDER_DETAIL;
        } else {
            url = TRADE_SALE_ORDER_DETAIL;
        }
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", id);

        return OneHttpClient.getInstance().request(params, url).map(result -> {
            Map<String, Object> map = result.getMap("list");
            TradeOrder order = TradeOrder.create(map);
            return order;
        });
    }
}
