/*
 * Holds the app's single Retrofit client and sends every action call to one form-encoded endpoint,
 * with the action name as a field. request() adds the session token, user id, the optional tuishou
 * id, channel id and source to the caller's fields. It turns each JSON reply into a Result and
 * emits an error when ret is not 0. init() should run before request() so that channel_id carries
 * the agent id. uploadImage() sends a multipart file to a separate path and skips all of these
 * session fields.
 */
package com.dormenix.agentapp.network;

import android.text.TextUtils;
import android.util.Log;

import com.dormenix.agentapp.user.model.User;
import com.dormenix.agentapp.user.service.UserService;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class OneHttpClient {

    public static final String BASE_URL = "https://gateway.example/";
    public static final String TEST_BASE_URL = "https://gateway-test.example/";
    /**
     * The instance is created eagerly when the class loads, so the Retrofit setup in the private
     * constructor runs exactly once.
     */
    private static OneHttpClient ourInstance = new OneHttpClient();

    public static OneHttpClient getInstance() {
        return ourInstance;
    }

    /**
     * These are action names that callers pass to request(). They are sent as the "action" field,
     * not used as URL paths.
     */
    public static final String GET_SMS_CODE = "niutou/auth/send_code";
    public static final String CHECK_SMS_CODE = "niutou/xiaohao/check_code";
    public static final String REGISTER_USER = "niutou/auth/regist";
    public static final String LOGIN_BY_USERNAME = "niutou/auth/login";
    public static final String LOGIN_BY_MOBILE = "niutou/auth/mobile_login";
    public static final String FORGET_PASSWORD = "niutou/auth/forget_password";
    public static final String CHECK_UPDATE = "niutou/game/app_up";
    public static final String GET_GAME_SECTION_LIST = "niutou/game/home";
    public static final String GET_GAME_TAG_LIST = "niutou/game/get_tag";
    public static final String GET_GAME_LIST_BY_TAG = "niutou/game/get_tag_game";
    public static final String GET_GAME_LIST_BY_GAME_SECTION_ID = "niutou/game/zq_list";
    public static final String GET_GAME_PACK_BY_GAME_ID = "niutou/game/get_source_by_game_id";
    public static final String GET_GAME_LIST_BY_NAME = "niutou/game/search_by_name";
    public static final String GET_OTHER_GAME_LIST_BY_NAME = "niutou/yqwb_game/get_tag_game";
    public static final String GET_GAME_PACK_BY_GAME_NAME = "niutou/game/search_by_game_name";
    public static final String GET_GIFT_PACK_LIST_BY_NAME = "niutou/game/search_by_lb_name";
    public static final String CANCEL_LIKE = "niutou/member_collection/delete";
    public static final String LIKE = "niutou/member_collection/add";
    public static final String LIKE_LIST = "niutou/member_collection/get_list";
    public static final String GET_DOWNLOAD_URL = "niutou/game/get_url";
    public static final String GAME_GIFT = "niutou/game/detail_li_bao";
    public static final String GAME_ACCOUNT = "niutou/game/detail_shouchong";
    public static final String GET_GIFT_ACCOUNT_LIST = "niutou/game/shouchong";
    public static final String GET_GIFT_ACCOUNT_CODE_BY_ID = "niutou/member/receive_ma";
    public static final String GET_GIFT_PACK_LIST = "niutou/game/li_bao_list";
    public static final String GET_GIFT_PACK_CODE_BY_ID = "niutou/member/receive_li_bao";
    public static final String GET_USER_PROFILE = "niutou/member/basic_info";
    public static final String GET_IN_EX_RECORD_LIST = "niutou/member/member_coin_list";
    public static final String GET_MY_ORDER_LIST = "niutou/member/member_order_list";
    public static final String CHECK_ORDER_STATUS = "niutou/order/check_status";
    public static final String GAME_PAY = "niutou/yqwb_game/get_game_member";
    public static final String GAME_DEAL = "niutou/yqwb_game/get_uid_trading";
    public static final String CHECK_GAME_LEVEL = "niutou/yqwb_game/check_agent_game";
    public static final String GET_GAME_BY_ID = "niutou/game/get_game_by_game_id";
    public static final String GET_GAME_BY_ID2 = "niutou/yqwb_game/get_game_by_game_id";
    public static final String GET_MY_GAME_ACCOUNT_LIST = "niutou/member/game_relationship";
    public static final String GET_YQWB_GAME_PACK = "niutou/yqwb_game/get_source_by_game_id";
    public static final String GET_MY_GIFT_ACCOUNT_LIST = "niutou/member/my_shouchong";
    public static final String GET_GIFT_ACCOUNT_CODE_BY_ID2 = "niutou/member/receive_ma_card";
    public static final String GET_MY_GIFT_PACK_LIST = "niutou/member/my_libao";
    public static final String GET_DISCOUNT = "niutou/member/check_link";
    public static final String GET_CS_CONTACT = "niutou/game/support_center";
    public static final String FEEDBACK = "niutou/member/member_feedback";
    public static final String CREATE_ORDER = "niutou/order/create_member_order";
    public static final String SET_PAYMENT_PASSWORD = "niutou/member/ali_password";
    public static final String BIND_MOBILE = "niutou/member/bind_mobile";
    public static final String GET_COUPON_INFO = "niutou/game/get_source_intro";
    public static final String MODIFY_USERNAME = "niutou/member/change_name";
    public static final String CREATE_ORDER_BIND_ACCOUNT = "niutou/order/bind_game_member";

    private OneService oneService;
    private String agentId;
    private String tuishouId;

    /**
     * The stored values are read on every later request() call. A null agentId is still put into
     * the fields as channel_id.
     */
    public void init(String agentId, String tuishouId) {
        this.agentId = agentId;
        this.tuishouId = tuishouId;
    }

    private OneHttpClient() {
        // The system property agentapp.baseUrl, when set, overrides BASE_URL. Gson parses replies
        // into maps and the RxJava2 adapter returns them as Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("agentapp.baseUrl", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        oneService = retrofit.create(OneService.class);
    }

    /**
     * A non-null map passed in is modified in place, so a caller that reuses it will see the added
     * session fields.
     */
    public Observable<Result> request(Map<String, Object> params, String action) {
        if (params == null) {
            params = new HashMap<>(5);
        }
        // The current user is read on every call, so a token cleared after a 403 is no longer sent
        // on the next request.
        User user = UserService.getInstance().getUser();
        String token = user.getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        String userId = user.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(tuishouId)) {
            params.put("tuishou_id", tuishouId);
        }
        // These keys are written last and replace any caller values with the same names.
        params.put("action", action);
        params.put("channel_id", agentId);
        params.put("from_source", 1);
        // The reply is logged key by key at debug level before the success check.
        return oneService.request(params).flatMap(map -> {
            Result result = new Result(map);
            StringBuilder log = new StringBuilder();
            for (String key : map.keySet()) {
                log.append(key).append("：").append(map.get(key)).append("\n");
            }
            Log.d("网络返回结果", log.toString());
            // A result counts as a success only when ret is 0. Every other value, including a
            // missing ret, emits an Error that carries the server's msg.
            return Observable.create(e -> {
                if (result.isSuccess()) {
                    e.onNext(result);
                    e.onComplete();
                } else if (result.getRet() == 403) {
                    // A 403 clears the stored token before the error goes out, so later calls go
                    // out without one.
                    UserService.getInstance().getUser().setToken(null);
                    e.onError(new Error(result.getMsg()));
                } else {
                    e.onError(new Error(result.getMsg()));
                }
            });
        });
    }

    /**
     * The file is sent as the "image" part under its own name, with the "type" part set to "app".
     */
    public Observable<Result> uploadImage(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(), requestBody);

        return oneService.uploadImage("app", image).flatMap(map -> {
            Result result = new Result(map);
            return Observable.create(e -> {
                if (result.isSuccess()) {
                    e.onNext(result);
                    e.onComplete();
                } else if (result.getRet() == 403) {
                    e.onError(new Error(result.getMsg()));
                } else {
                    e.onError(new Error(result.getMsg()));
                }
            });
        });
    }
}
