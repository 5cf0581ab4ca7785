/*
 * Describes one game type's commission rates: its name, icon, an int type, and two rates taken
 * from the nested class_3 map under the keys "2" and "3". create is the only path here that sets
 * type; the four-argument constructor leaves it 0.
 */
package com.dormenix.agentapp.promotion.model;

import com.dormenix.agentapp.utils.MapValueHelper;

import java.util.HashMap;
import java.util.Map;

public class Proportions {
    private int type;
    private String imgUr;
    private String gameType;
    private double highLevel;
    private double superiorLevel;

    public Proportions(String imgUr, String gameType, double highLevel, double superiorLevel) {
        this.imgUr = imgUr;
        this.gameType = gameType;
        this.highLevel = highLevel;
        this.superiorLevel = superiorLevel;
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
        return superiorLevel;
    }

    public void setSuperiorLevel(double superiorLevel) {
        this.superiorLevel = superiorLevel;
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
        // The class_3 entry is copied into a new HashMap before reading; if it comes back null,
        // the HashMap constructor throws NullPointerException.
        Map<String, Object> levelRates = map.getMap("class_3");
        Map<String, Object> levelRatesCopy = new HashMap<>(levelRates);
        // Each rate must be stored as a Double: another Number type fails the cast with
        // ClassCastException, and a missing key fails unboxing into double with
        // NullPointerException.
        portions.setHighLevel((Double) levelRatesCopy.get("2"));
        portions.setSuperiorLevel((Double) levelRatesCopy.get("3"));
        return portions;
    }
 }
