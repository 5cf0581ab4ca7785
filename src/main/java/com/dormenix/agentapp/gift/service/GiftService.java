/*
 * Builds parameter maps for the gift endpoints, sends each through the shared OneHttpClient
 * singleton, and maps the reply into values the gift screens can show. The list methods take an
 * itemType flag that picks both the endpoint path and which GiftPack factory parses each row, so
 * one call always decodes rows with the factory that matches the path it hit. The claim methods
 * send a single id and read one string field from the reply. Each method returns the Observable
 * from OneHttpClient.request with a map step added; threading is left to the caller.
 */
package com.dormenix.agentapp.gift.service;

import android.text.TextUtils;

import com.dormenix.agentapp.gift.model.GiftPack;
import com.dormenix.agentapp.network.OneHttpClient;
import com.dormenix.agentapp.network.Result;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state besides its own instance, so calls made from different screens cannot affect each
 * other.
 */
public class GiftService {
    private GiftService() {

    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns this same
     * object on every call.
     */
    private static GiftService ourInstance = new GiftService();

    public static GiftService getInstance() {
        return ourInstance;
    }

    /**
     * 获取礼包列表
     *
     * @return Observable
     */
    public Observable<List<GiftPack>> getGiftPackList(String name, int page, int limit, int itemType) {
        // itemType 0 starts on the gift-pack list and any other value on the first-charge list. A
        // non-empty name may then swap in a search path: name "abc" with itemType 0 gives
        // search_by_lb_name, while name "" with itemType 1 stays on shouchong.
        String url = "niutou/game/li_bao_list";
        if (itemType != 0) {
            url = "niutou/game/shouchong";
        }
        // A capacity of 5 matches the most keys this method can put: game_type, page, limit, name
        // and keyword.
        Map<String, Object> data = new HashMap<>(5);
        data.put("game_type", 2);
        data.put("page", page);
        data.put("limit", limit);

        // TextUtils.isEmpty treats null and "" alike, so either one sends the plain listing with
        // no name or keyword keys.
        if (!TextUtils.isEmpty(name)) {
            // The same search text goes under both keys.
            data.put("name", name);
            data.put("keyword", name);
            //请求搜索
            if (itemType == 0) {
                url = "niutou/game/search_by_lb_name";
            } else {
                // For non-zero itemType a search keeps the first-charge path and only adds the
                // search keys to it.
                url = "niutou/game/shouchong";
            }
        }

        return OneHttpClient.getInstance()
                .request(data, url)
                .map(result -> {
                    // Each element of "list" is one row as a raw key/value map. The lambda
                    // captures itemType from this call, so rows from the gift-pack path go to
                    // create and rows from the first-charge path go to create2.
                    List<Map<String, Object>> arrays = result.getArray("list");
                    // The capacity is only a starting size; the list grows past 10 if the page
                    // holds more rows.
                    List<GiftPack> giftPacks = new ArrayList<>(10);
                    for (Map<String, Object> map : arrays) {
                        if (itemType == 0) {
                            giftPacks.add(GiftPack.create(map));
                        } else {
                            giftPacks.add(GiftPack.create2(map));
                        }
                    }
                    return giftPacks;
                });
    }

    /**
     * 领取礼包码
     *
     * @return Observable
     */
    public Observable<String> getGiftPackCodeById(String libaoId) {
        Map<String, Object> data = new HashMap<>(5);
        // The pack id is the only parameter; page and game_type are not sent here.
        data.put("libao_id", libaoId);

        return OneHttpClient.getInstance()
                .request(data, "niutou/member/receive_li_bao")
                .map(result -> {
                    // The claimed code comes back as the reply's "codes" field, read as one
                    // string.
                    return result.getString("codes");
                });
    }

    /**
     * 领取首充号
     *
     * @return Observable
     */
    public Observable<String> getGiftAccountCodeById(String maId) {
        Map<String, Object> data = new HashMap<>(5);
        // Only the account id is sent.
        data.put("ma_id", maId);

        return OneHttpClient.getInstance()
                .request(data, "niutou/member/receive_ma")
                .map(result -> {
                    // Here the reply's "list" field is read as a single string, unlike the list
                    // methods, which read "list" as an array of row maps.
                    return result.getString("list");
                });
    }

    /**
     * Answers the account the server hands out (its "names" field); a refusal reaches the
     * subscriber as an error.
     */
    public Observable<String> getGiftAccountCodeById2(String maId) {
        Map<String, Object> data = new HashMap<>(5);
        data.put("ma_id", maId);

        return OneHttpClient.getInstance()
                .request(data, "niutou/member/receive_ma_card")
                .map(new Function<Result, String>() {
                    @Override
                    public String apply(Result result) throws Exception {
                        return result.getString("names");
                    }
                });
    }

    /**
     * 获取我的礼包列表
     *
     * @return Observable
     */
    public Observable<List<GiftPack>> getMyGiftPackList(int page, int limit, int itemType) {
        // The same itemType switch as getGiftPackList: 0 picks the user's gift packs and any other
        // value picks the user's first-charge accounts.
        String url = "niutou/member/my_libao";
        if (itemType != 0) {
            url = "niutou/member/my_shouchong";
        }
        // Only paging is sent: unlike the public list, there is no game_type and no search text.
        Map<String, Object> data = new HashMap<>(5);
        data.put("page", page);
        data.put("limit", limit);

        return OneHttpClient.getInstance()
                .request(data, url)
                .map(result -> {
                    List<Map<String, Object>> arrays = result.getArray("list");
                    List<GiftPack> giftPacks = new ArrayList<>(10);
                    // Rows are parsed with the same itemType rule as the public list, so both
                    // screens get GiftPack objects built the same way.
                    for (Map<String, Object> map : arrays) {
                        if (itemType == 0) {
                            giftPacks.add(GiftPack.create(map));
                        } else {
                            giftPacks.add(GiftPack.create2(map));
                        }
                    }
                    return giftPacks;
                });
    }
}
