/*
 * Wraps each backend call the game screens need. Every method packs its arguments into a params
 * map, passes it with an endpoint path to OneHttpClient.request, and maps the returned Result into
 * model objects through the models' create factories. The methods share no state and can be called
 * in any order. The mapping functions run only on Results the returned Observable emits, and an
 * exception thrown inside one reaches the subscriber's onError. Responses are read in three
 * shapes: a top-level array, a map whose "list" key holds rows, or single values pulled out by
 * key.
 */
package com.dormenix.agentapp.game.service;

import android.text.TextUtils;

import com.dormenix.agentapp.game.model.Game;
import com.dormenix.agentapp.game.model.GameAccount;
import com.dormenix.agentapp.game.model.GamePack;
import com.dormenix.agentapp.game.model.GameSection;
import com.dormenix.agentapp.game.model.GameTag;
import com.dormenix.agentapp.gift.model.GiftPack;
import com.dormenix.agentapp.network.OneHttpClient;
import com.dormenix.agentapp.network.Result;
import com.dormenix.agentapp.trade.model.TradingAccount;
import com.dormenix.agentapp.utils.MapValueHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameService {
    /**
     * Built when the class is initialised, so getInstance never returns null and needs no locking;
     * the private constructor keeps this the only instance.
     */
    private static GameService ourInstance = new GameService();

    public static GameService getInstance() {
        return ourInstance;
    }

    private GameService() {
    }

    /**
     * Reads the response as a top-level array rather than a map, unlike the other list methods
     * here, and turns each element into a GameSection.
     */
    public Observable<List<GameSection>> getGameSectionList(int page, int limit) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("page", page);
        params.put("limit", limit);
        return OneHttpClient.getInstance()
                .request(params, "niutou/game/home")
                .map(new Function<Result, List<GameSection>>() {
                    @Override
                    public List<GameSection> apply(Result result) throws Exception {
                        List<GameSection> list = new ArrayList<>();

                        // The double cast through raw List skips the generic check. An element
                        // that is not a map fails with ClassCastException inside this loop, which
                        // the subscriber sees as onError. An empty array yields an empty list.
                        for (Map<String, Object> data : (List<Map<String, Object>>) (List) result.getArrayData()) {
                            list.add(GameSection.create(data));
                        }

                        return list;
                    }
                });
    }

    /**
     * Fetches one page of games within a section; page and limit go to the server unchanged, so
     * their numbering base is whatever the endpoint uses.
     */
    public Observable<List<Game>> getGameListByGameSectionId(String id, int page, int limit) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", id);
        params.put("page", page);
        params.put("limit", limit);
        return OneHttpClient.getInstance()
                .request(params, "niutou/game/zq_list")
                .map(new Function<Result, List<Game>>() {
                    @Override
                    public List<Game> apply(Result result) throws Exception {
                        List<Game> list = new ArrayList<>();

                        // Rows sit under the "list" key of the response map and are read through
                        // MapValueHelper; the tag, name and other-game lookups below repeat this
                        // pattern.
                        MapValueHelper mapValueHelper = new MapValueHelper(result.getMapData());

                        for (Map<String, Object> data : mapValueHelper.getList("list")) {
                            list.add(Game.create(data));
                        }

                        return list;
                    }
                });
    }

    /**
     * Sends null params because the tag list takes no arguments; FindGameActivity and
     * FindGameFragment both build their tab lists from this result.
     */
    public Observable<List<GameTag>> getGameTagList() {
        return OneHttpClient.getInstance()
                .request(null, "niutou/game/get_tag")
                .map(new Function<Result, List<GameTag>>() {
                    @Override
                    public List<GameTag> apply(Result result) throws Exception {
                        List<GameTag> list = new ArrayList<>();

                        MapValueHelper mapValueHelper = new MapValueHelper(result.getMapData());

                        for (Map<String, Object> data : mapValueHelper.getList("list")) {
                            list.add(GameTag.create(data));
                        }

                        return list;
                    }
                });
    }

    /**
     * Parsed the same way as the section lookup, but the id here is a tag id and goes to a
     * different endpoint.
     */
    public Observable<List<Game>> getGameListByTag(String id, int page, int limit) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", id);
        params.put("page", page);
        params.put("limit", limit);
        return OneHttpClient.getInstance()
                .request(params, "niutou/game/get_tag_game")
                .map(new Function<Result, List<Game>>() {
                    @Override
                    public List<Game> apply(Result result) throws Exception {
                        List<Game> list = new ArrayList<>();

                        MapValueHelper mapValueHelper = new MapValueHelper(result.getMapData());

                        for (Map<String, Object> data : mapValueHelper.getList("list")) {
                            list.add(Game.create(data));
                        }

                        return list;
                    }
                });
    }

    /**
     * Puts name into the params as given, even when null or empty, unlike getOtherGameListByName,
     * which drops an empty name.
     */
    public Observable<List<Game>> getGameListByName(String name, int page, int limit) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("name", name);
        params.put("page", page);
        params.put("limit", limit);
        return OneHttpClient.getInstance()
                .request(params, "niutou/game/search_by_name")
                .map(new Function<Result, List<Game>>() {
                    @Override
                    public List<Game> apply(Result result) throws Exception {
                        List<Game> list = new ArrayList<>(10);

                        MapValueHelper mapValueHelper = new MapValueHelper(result.getMapData());

                        for (Map<String, Object> data : mapValueHelper.getList("list")) {
                            list.add(Game.create(data));
                        }

                        return list;
                    }
                });
    }

    /**
     * type selects the endpoint: 0 uses the yqwb_game path and every other value the game path, so
     * GameActivity's call with 1 goes to the game path. The whole response map becomes one Game
     * rather than a list.
     */
    public Observable<Game> getGameById(String id, int type) {
        String url;
        if (type == 0) {
            url = "niutou/yqwb_game/get_game_by_game_id";
        } else {
            url = "niutou/game/get_game_by_game_id";
        }

        Map<String, Object> params = new HashMap<>(5);
        params.put("id", id);

        return OneHttpClient.getInstance()
                .request(params, url)
                .map(new Function<Result, Game>() {
                    @Override
                    public Game apply(Result result) throws Exception {
                        return Game.create(result.getMapData());
                    }
                });
    }

    /**
     * Reads rows through Result.getArray("list") instead of MapValueHelper and builds each with
     * GamePack.create. getYqwbGamePackByGameId below differs only in its endpoint.
     */
    public Observable<List<GamePack>> getGamePackByGameId(String id) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", id);

        return OneHttpClient.getInstance()
                .request(params, "niutou/game/get_source_by_game_id")
                .map(new Function<Result, List<GamePack>>() {
                    @Override
                    public List<GamePack> apply(Result result) throws Exception {
                        // An empty "list" gives an empty pack list, which GameActivity hands
                        // straight to GamePackFragment.
                        List<Map<String, Object>> rows = result.getArray("list");

                        List<GamePack> packs = new ArrayList<>(5);

                        for (Map<String, Object> map : rows) {
                            packs.add(GamePack.create(map));
                        }

                        return packs;
                    }
                });
    }

    public Observable<List<GamePack>> getYqwbGamePackByGameId(String id) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", id);

        return OneHttpClient.getInstance()
                .request(params, "niutou/yqwb_game/get_source_by_game_id")
                .map(new Function<Result, List<GamePack>>() {
                    @Override
                    public List<GamePack> apply(Result result) throws Exception {
                        List<Map<String, Object>> rows = result.getArray("list");

                        List<GamePack> packs = new ArrayList<>(5);

                        for (Map<String, Object> map : rows) {
                            packs.add(GamePack.create(map));
                        }

                        return packs;
                    }
                });
    }

    /**
     * Unlike the two id lookups above, rows here go through GamePack.create2, so search results
     * are parsed by a different factory from packs fetched by game id.
     */
    public Observable<List<GamePack>> getGamePackByGameName(String name, int page, int limit) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("name", name);
        params.put("page", page);
        params.put("limit", limit);
        return OneHttpClient.getInstance()
                .request(params, "niutou/game/search_by_game_name")
                .map(new Function<Result, List<GamePack>>() {
                    @Override
                    public List<GamePack> apply(Result result) throws Exception {
                        List<GamePack> list = new ArrayList<>(10);

                        List<Map<String, Object>> rows = result.getArray("list");

                        for (Map<String, Object> map : rows) {
                            list.add(GamePack.create2(map));
                        }

                        return list;
                    }
                });
    }

    /**
     * Pages through the member game_relationship endpoint and builds each row with
     * GameAccount.create.
     */
    public Observable<List<GameAccount>> getMyGameAccountList(int page, int limit) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("page", page);
        params.put("limit", limit);

        return OneHttpClient.getInstance()
                .request(params, "niutou/member/game_relationship")
                .map(new Function<Result, List<GameAccount>>() {
                    @Override
                    public List<GameAccount> apply(Result result) throws Exception {
                        List<GameAccount> list = new ArrayList<>(5);

                        List<Map<String, Object>> rows = result.getArray("list");

                        for (Map<String, Object> map : rows) {
                            list.add(GameAccount.create(map));
                        }

                        return list;
                    }
                });
    }

    /**
     * Returns the response's "percent" value, boxed as an Integer, for one member name and game
     * source pair; what happens when the key is absent is decided by Result.getInt.
     */
    public Observable<Integer> getDiscount(String memberName, String gameSourceId) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("member_name", memberName);
        params.put("game_source_id", gameSourceId);

        return OneHttpClient.getInstance()
                .request(params, "niutou/member/check_link")
                .map(new Function<Result, Integer>() {
                    @Override
                    public Integer apply(Result result) throws Exception {
                        return result.getInt("percent");
                    }
                });
    }

    /**
     * Resolves a game source id to the single "url" string of the response.
     */
    public Observable<String> getDownloadUrl(String gameSourceId) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("game_source_id", gameSourceId);

        return OneHttpClient.getInstance()
                .request(params, "niutou/game/get_url")
                .map(new Function<Result, String>() {
                    @Override
                    public String apply(Result result) throws Exception {
                        return result.getString("url");
                    }
                });
    }

    /**
     * Here the "list" key holds a single map rather than rows, and the "intro" string inside that
     * map is what gets emitted.
     */
    public Observable<String> getCouponInfo(String id) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", id);

        return OneHttpClient.getInstance()
                .request(params, "niutou/game/get_source_intro")
                .map(new Function<Result, String>() {
                    @Override
                    public String apply(Result result) throws Exception {
                        Map<String, Object> map = result.getMap("list");
                        return new MapValueHelper(map).getString("intro");
                    }
                });
    }

    /**
     * Returns the raw Result without mapping, so the caller decides which keys to read.
     */
    public Observable<Result> checkGameLevel(String id) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", id);

        return OneHttpClient.getInstance().request(params, "niutou/yqwb_game/check_agent_game");
    }

    /**
     * Sent to the yqwb_game tag endpoint with an optional name filter, and parsed like the other
     * game lists.
     */
    public Observable<List<Game>> getOtherGameListByName(String name, int page, int limit) {
        Map<String, Object> params = new HashMap<>(5);

        params.put("page", page);
        params.put("limit", limit);
        // TextUtils.isEmpty treats null and an empty string alike, so either case sends only page
        // and limit and no game_name filter.
        if (!TextUtils.isEmpty(name)) {
            params.put("game_name", name);
        }

        return OneHttpClient.getInstance()
                .request(params, "niutou/yqwb_game/get_tag_game")
                .map(new Function<Result, List<Game>>() {
                    @Override
                    public List<Game> apply(Result result) throws Exception {
                        List<Game> list = new ArrayList<>(10);

                        MapValueHelper mapValueHelper = new MapValueHelper(result.getMapData());

                        for (Map<String, Object> data : mapValueHelper.getList("list")) {
                            list.add(Game.create(data));
                        }

                        return list;
                    }
                });
    }

    /**
     * type picks both the endpoint and the row factory: 0 uses detail_li_bao with GiftPack.create,
     * and 1 uses detail_shouchong with GiftPack.create2. type is final because the anonymous
     * mapper reads it later, when the Result arrives.
     */
    public Observable<List<GiftPack>> getGiftList(final int type, int gameId, int page, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("page", page);
        params.put("limit", limit);
        String url = "";

        if (type == 0) {
            url = "niutou/game/detail_li_bao";
        } else if (1 == type) {
            url = "niutou/game/detail_shouchong";
        }

        return OneHttpClient.getInstance().request(params, url)
                .map(new Function<Result, List<GiftPack>>() {
                    @Override
                    public List<GiftPack> apply(Result result) throws Exception {
                        List<GiftPack> list = new ArrayList<>(10);

                        for (Map<String, Object> map : result.getArray("list")) {
                            // Repeats the type test from the url choice so each row is parsed by
                            // the factory that matches the endpoint it came from.
                            list.add(type == 0 ? GiftPack.create(map) : GiftPack.create2(map));
                        }
                        return list;
                    }
                });
    }

    /**
     * Pages through TradingAccount rows for one game id on the yqwb_game trading endpoint.
     */
    public Observable<List<TradingAccount>> getDealList(int gameId, int page, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("page", page);
        params.put("limit", limit);

        return OneHttpClient.getInstance().request(params, "niutou/yqwb_game/get_uid_trading")
                .map(new Function<Result, List<TradingAccount>>() {
                    @Override
                    public List<TradingAccount> apply(Result result) throws Exception {
                        List<TradingAccount> list = new ArrayList<>(10);

                        for (Map<String, Object> map : result.getArray("list")) {
                            list.add(TradingAccount.create(map));
                        }
                        return list;
                    }
                });
    }

    /**
     * Reads the "game_account" string from the top-level response map for one game source id.
     */
    public Observable<String> getGameAccount(String gameSourceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("game_source_id", gameSourceId);

        return OneHttpClient.getInstance().request(params, "niutou/yqwb_game/get_game_member")
                .map(new Function<Result, String>() {
                    @Override
                    public String apply(Result result) throws Exception {
                        MapValueHelper mapValueHelper = new MapValueHelper(result.getMapData());
                        return mapValueHelper.getString("game_account");
                    }
                });
    }
}
