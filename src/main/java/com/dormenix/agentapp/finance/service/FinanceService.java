/*
 * Fetches the member's coin ledger one page at a time and turns each response into a MyCoin. One
 * eagerly created instance is shared. getMyInExRecordList sends page and limit and parses the list
 * rows with InExRecord.create. It also writes the balance onto the cached user, so screens that
 * read UserService show the new value.
 */
package com.dormenix.agentapp.finance.service;

import com.dormenix.agentapp.finance.model.InExRecord;
import com.dormenix.agentapp.finance.model.MyCoin;
import com.dormenix.agentapp.network.OneHttpClient;
import com.dormenix.agentapp.network.Result;
import com.dormenix.agentapp.user.service.UserService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceService {
    private static FinanceService ourInstance = new FinanceService();

    public static FinanceService getInstance() {
        return ourInstance;
    }

    private FinanceService() {
    }

    /**
     * 获取我的金币列表
     */
    public Observable<MyCoin> getMyInExRecordList(int page, int limit){
        Map<String, Object> params = new HashMap<>(5);
        params.put("page", page);
        params.put("limit", limit);

        // Nothing is sent here. The returned Observable does the request once subscribed, and this
        // map runs on each Result it emits.
        return OneHttpClient.getInstance().request(params, "niutou/member/member_coin_list").map(new Function<Result, MyCoin>() {
            @Override
            public MyCoin apply(Result result) throws Exception{
                List<Map<String,Object>> list = result.getArray("list");
                List<InExRecord> inExRecords = new ArrayList<>(10);
                // An empty list yields a MyCoin with no records, which the activity appends as an
                // empty page.
                for(Map<String, Object> row : list){
                    inExRecords.add(InExRecord.create(row));
                }

                MyCoin myCoin = new MyCoin();
                // The response's total field is used as the balance, not as a record count.
                myCoin.setBalance(result.getInt("total"));
                myCoin.setInExRecords(inExRecords);

                // 更新本地缓存金币
                UserService.getInstance().getUser().setBalance(myCoin.getBalance());
                return myCoin;
            }
        });
    }

}
