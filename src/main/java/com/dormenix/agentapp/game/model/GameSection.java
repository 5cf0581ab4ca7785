/*
 * Builds a game section from a server map: id and title are read as strings, and each element of
 * the "list" entry becomes a Game through Game.create, in the order given.
 */
package com.dormenix.agentapp.game.model;

import com.dormenix.agentapp.utils.MapValueHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页游戏专区：id、标题和专区内的游戏
 */
public class GameSection {

    private String id;
    private String title;
    /**
     * Initialized here so create can append without a null check and getGames never returns null.
     */
    private List<Game> games = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Never null: a section without games has an empty list.
     */
    public List<Game> getGames() {
        return games;
    }

    /**
     * 服务器专区对象：{id, title, list:[游戏]}
     */
    public static GameSection create(Map<String, Object> dict) {
        MapValueHelper helper = new MapValueHelper(dict);
        GameSection gameSection = new GameSection();
        gameSection.setId(helper.getString("id"));
        gameSection.setTitle(helper.getString("title"));
        // Games keep the server's order; each map is converted on its own by Game.create.
        for (Map<String, Object> gameDict : helper.getList("list")) {
            gameSection.games.add(Game.create(gameDict));
        }
        return gameSection;
    }
}
