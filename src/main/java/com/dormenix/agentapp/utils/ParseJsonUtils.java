/*
 * Turns a JSON array of objects with "key" and "info" strings into GameVip items, optionally
 * keeping only those whose info starts with a date no earlier than today. Any parse error stops
 * the loop, and the items collected so far are returned.
 */
package com.dormenix.agentapp.utils;

import android.util.Log;

import com.dormenix.agentapp.game.model.GameVip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseJsonUtils {
    public static List<GameVip> parseJSONWithJSONObject(String jsonData,boolean today) {
        List<GameVip> gameVipList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            String date = DateUtils.dateOfToday();
            for(int i = 0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String key = jsonObject.getString("key");
                String info = jsonObject.getString("info");
                if (today){
                    String datetime = info.substring(0,10);
                    // Zero-padded yyyy-MM-dd strings sort in date order, so string comparison acts
                    // as a date check; an info shorter than 10 characters throws and ends parsing.
                    if (datetime.compareTo(date)>=0){
                        GameVip gameVip = new GameVip(key,info);
                        gameVipList.add(gameVip);
                    }
                }else{
                    GameVip gameVip = new GameVip(key,info);
                    gameVipList.add(gameVip);
                }

                Log.d("key_info","key: "+key+":info :"+info);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameVipList;
    }
}
