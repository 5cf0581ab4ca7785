package com.dormenix.agentapp.promotion.model;

import com.dormenix.agentapp.utils.MapValueHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * One game category's commission rates, with "2" and "3" taken from the nested "class_3" map.
 */
public class Proportions {
    private int type;
    private String imgUr;
    private String gameType;
    private double highLevel;
    private double SuperiorLevel;

    public Proportions(String imgUr, String gameType, double highLevel, double superiorLevel) {
        this.imgUr = imgUr;
        this.gameType = gameType;
        this.highLevel = highLevel;
        SuperiorLevel = superiorLevel;
    }

    public Proportions() {
    }

    public double getHighLevel() {
        return highLevel;
    }

    public void setHighLevel(double highLevel) {
        this.highLevel = highLevel;
    }

    public double getSuperiorLevel() {
        return SuperiorLevel;
    }

    public void setSuperiorLevel(double superiorLevel) {
        SuperiorLevel = superiorLevel;
    }

    public String getImgUr() {
        return imgUr;
    }

    public void setImgUr(String imgUr) {
        this.imgUr = imgUr;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static Proportions create(Map<String,Object> data) {
        MapValueHelper map = new MapValueHelper(data);
        Proportions portions = new Proportions();
        portions.setGameType(map.getString("name"));
        portions.setImgUr(map.getString("icon"));
        portions.setType(map.getInt("type"));
        Map<String, Object> maps = map.getMap("class_3");
        // Copying into a HashMap throws NullPointerException if "class_3" is absent.
        Map<String, Object> stringObjectMap = new HashMap<>(maps);
        // The casts need the values to be boxed Doubles; an Integer such as 5 instead of 5.0
        // throws ClassCastException, and a missing key gives null, which throws on unboxing.
        portions.setHighLevel((Double) stringObjectMap.get("2"));
        portions.setSuperiorLevel((Double) stringObjectMap.get("3"));
        return portions;
    }
 }
