/*
 * Turns a server tag map into a GameTag holding its id and display name, both read as strings
 * through MapValueHelper.
 */
package com.dormenix.agentapp.game.model;

import com.dormenix.agentapp.utils.MapValueHelper;

import java.util.Map;

/**
 * 游戏分类标签
 */
public class GameTag {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 服务器标签对象：{id, name}
     */
    public static GameTag create(Map<String, Object> dict) {
        // Only the two keys id and name are read; any other entries in the map are ignored.
        MapValueHelper helper = new MapValueHelper(dict);
        GameTag gameTag = new GameTag();
        gameTag.setId(helper.getString("id"));
        gameTag.setName(helper.getString("name"));
        return gameTag;
    }
}
