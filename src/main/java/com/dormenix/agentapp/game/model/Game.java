/*
 * Holds one game's listing data parsed from a server response map. The static create reads each
 * key through MapValueHelper. It splits the tag string on spaces and collects the url of every
 * show_img entry. It also reads promotion fields from the nested allot map and that map's class_3
 * sub-map. The other methods are accessors, plus two formatters that turn the stored integer score
 * and minimum discount into display text.
 */
package com.dormenix.agentapp.game.model;

import android.text.TextUtils;

import com.dormenix.agentapp.trade.model.SubAccount;
import com.dormenix.agentapp.utils.MapValueHelper;
import com.dormenix.agentapp.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 游戏 model
 */

public class Game {

    private String id;
    private String name;
    private String icon;
    private String size;
    /**
     * Built by create: empty when the tag value is empty, one element when the value has no space,
     * and otherwise the pieces of a split on single spaces.
     */
    private List<String> tags;
    private int score; // 评分
    private int minDiscount; // 最低折扣
    private String vip;
    private String server;
    private String shortIntro;
    private String intro;
    /**
     * Each element is the url value of one show_img entry, in response order; an entry without a
     * url key adds null.
     */
    private List<String> images;
    private boolean showSubAccounts;
    private List<SubAccount> subAccounts;
    private int people; //游戏总人数
    private int collectionId;
    private String promotionIcon;
    /**
     * allotMin and allotMax come from keys "2" and "3" of the class_3 map nested inside allot.
     */
    private int allotMin;
    private int allotMax;
    private int promotionType;

    //getter and setter

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMinDiscount() {
        return minDiscount;
    }

    /**
     * 是否返回 “最低， 无折扣”
     * @return 折扣字符串
     */
    public String getMinDiscountStr() {
        String str;
        // 100 is checked first, so minDiscount 100 gives 无折扣 and never reaches the formatter.
        if (minDiscount == 100) {
            str = "无折扣";
        } else {
            double percent = minDiscount * 0.1;
            // percent is zero only when minDiscount is 0, so an unset discount gives an empty
            // string; e.g. 75 gives 7.5, which is not zero, so it takes the formatted branch.
            if (percent == 0) {
                str = "";
            } else {
                str = StringUtil.numberStr10(minDiscount) + " 折";
            }
        }
        return str;
    }

    public void setMinDiscount(int minDiscount) {
        this.minDiscount = minDiscount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getScore() {
        return score;
    }

    public String getScoreStr(){
        // Floating division keeps the fraction that integer division would drop, and the pattern
        // keeps one decimal place; e.g. score 90 gives 4.5 分 (integer division would give 4), and
        // 100 gives 5.0 分.
        DecimalFormat format = new DecimalFormat("0.0");
        return format.format(score/20.0)+" 分";
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<SubAccount> getSubAccounts() {
        return subAccounts;
    }

    public void setSubAccounts(List<SubAccount> subAccounts) {
        this.subAccounts = subAccounts;
    }

    public boolean isShowSubAccounts() {
        return showSubAccounts;
    }

    public void setShowSubAccounts(boolean showSubAccounts) {
        this.showSubAccounts = showSubAccounts;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public String getPromotionIcon() {
        return promotionIcon;
    }

    public void setPromotionIcon(String promotionIcon) {
        this.promotionIcon = promotionIcon;
    }

    public int getAllotMin() {
        return allotMin;
    }

    public void setAllotMin(int allotMin) {
        this.allotMin = allotMin;
    }

    public int getAllotMax() {
        return allotMax;
    }

    public void setAllotMax(int allotMax) {
        this.allotMax = allotMax;
    }

    public void setPromotionType(int promotionType){
        this.promotionType = promotionType;
    }

    public int getPromotionType(){
        return promotionType;
    }

    // 创建 游戏 对象
    public static Game create(Map<String, Object> dict) {
        // Response keys do not always match the field names: img feeds icon, min_percent feeds
        // minDiscount, vip_content1 feeds vip, open_content1 feeds server and show_play_member
        // feeds people.
        MapValueHelper helper = new MapValueHelper(dict);
        Game game = new Game();
        game.setId(helper.getString("id"));
        game.setName(helper.getString("name"));
        game.setIcon(helper.getString("img"));
        game.setSize(helper.getString("size"));
        game.setMinDiscount(helper.getInt("min_percent"));
        String tagStr = helper.getString("tag");
        // Starts as a mutable list so the single-tag branch can add to it.
        List<String> tags = new ArrayList<>(2);
        if (!TextUtils.isEmpty(tagStr) && tagStr.contains(" ")) {
            // Arrays.asList returns a fixed-size list backed by the split array, so tags set here
            // cannot grow; e.g. "a b" gives [a, b].
            tags = Arrays.asList(tagStr.split(" "));
        } else if (!TextUtils.isEmpty(tagStr)) {
            tags.add(tagStr);
        }
        game.setTags(tags);
        game.setScore(helper.getInt("score"));
        game.setVip(helper.getString("vip_content1"));
        game.setServer(helper.getString("open_content1"));
        game.setShortIntro(helper.getString("short_intro"));
        game.setIntro(helper.getString("intro"));
        List<Map<String, Object>> images = helper.getList("show_img");
        List<String> imageUrls = new ArrayList<>();
        for (Map<String, Object> imageDic : images) {
            // The cast throws ClassCastException if an entry's url is present but is not a String.
            String imageUrl = (String) imageDic.get("url");
            imageUrls.add(imageUrl);
        }
        game.setImages(imageUrls);
        game.setPeople(helper.getInt("show_play_member"));
        game.setCollectionId(helper.getInt("collection_id"));
        // The promotion icon and type are read from allot itself, while the two limits are read
        // one level deeper.
        Map<String, Object> allot = helper.getMap("allot");
        MapValueHelper helper1 = new MapValueHelper(allot);
        game.setPromotionIcon(helper1.getString("icon"));
        game.setPromotionType(helper1.getInt("type"));
        // helper1 is rebuilt over class_3, so the next two reads use that sub-map instead of
        // allot.
        helper1 = new MapValueHelper(helper1.getMap("class_3"));
        game.setAllotMin(helper1.getInt("2"));
        game.setAllotMax(helper1.getInt("3"));
        return game;
    }

}
