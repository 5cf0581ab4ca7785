/*
 * Holds one gift pack built from a server response map, plus helpers that format its fields for
 * display. create reads codes and takes the icon from "img". create2 instead reads valid days, app
 * type, money, add time and account code, and takes the icon from "game_img". Neither factory sets
 * gameName. Times are int timestamps rendered with DateUtils, and the helpers only read fields,
 * with no side effects.
 */
package com.dormenix.agentapp.gift.model;

import com.dormenix.agentapp.utils.DateUtils;
import com.dormenix.agentapp.utils.MapValueHelper;
import com.dormenix.agentapp.utils.StringUtil;

import java.util.List;
import java.util.Map;

public class GiftPack {
    private String id;
    private String gameName;
    private String title;
    private String icon;
    private String intro;
    /**
     * Filled from the "percent" key by both factories.
     */
    private int rest;
    /**
     * Stored as int and passed to DateUtils.formatShortTimestamp by both period helpers, like
     * endTime.
     */
    private int startTime;
    private int endTime;
    private List<String> codes;
    private int validDay;
    private int appType;
    private int money;
    private int addTime;
    private String accountCode;

    /**
     * Indexed directly by appType, so only values 0 to 2 are valid. Any other value throws
     * ArrayIndexOutOfBoundsException. 1 is 安卓, 2 is iOS; 0 shows an empty label.
     */
    private static String[] APP_TYPE_TITLES = {"", "安卓", "iOS"};

    public GiftPack() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getRest() {
        return rest;
    }

    public void setRest(int rest) {
        this.rest = rest;
    }

    /**
     * Joins the two formatted times with " 至 "; getPeriodStr1 joins the same values with "-"
     * instead.
     */
    public String getPeriodStr() {
        return DateUtils.formatShortTimestamp(startTime)
                + " 至 " + DateUtils.formatShortTimestamp(endTime);
    }

    public List<String> getCodes() {
        return codes;
    }

    /**
     * A null list and an empty list both yield "". The counter i adds a space only while items
     * remain, so ["A","B","C"] becomes "A B C" with no trailing space.
     */
    public String getCodesStr() {
        if (codes == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (String code: codes) {
            i++;
            builder.append(code);
            if (i < codes.size()) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    public int getValidDay() {
        return validDay;
    }

    public String getValidDayStr() {
        // Example: validDay 7 gives "自领取日起 7 天内".
        return "自领取日起 " + validDay + " 天内";
    }
    public void setValidDay(int validDay) {
        this.validDay = validDay;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppTypeTitle() {
        // Looks up the label by index; e.g. appType 1 gives "安卓".
        return APP_TYPE_TITLES[appType];
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getMoney() {
        return money;
    }

    public String getMoneyStr() {
        // Formatting of the int amount is left entirely to StringUtil.numberStr100a.
        return StringUtil.numberStr100a(money);
    }
    public void setMoney(int money) {
        this.money = money;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getPeriodStr1() {
        return DateUtils.formatShortTimestamp(startTime)
                + "-" + DateUtils.formatShortTimestamp(endTime);
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    /**
     * Builds a pack from a list-style map; fields whose keys are not read here keep their
     * defaults, 0 for ints and null for strings.
     */
    public static GiftPack create(Map<String, Object> map) {
        MapValueHelper helper = new MapValueHelper(map);

        GiftPack pack = new GiftPack();
        pack.setId(helper.getString("id"));
        pack.setTitle(helper.getString("name"));
        pack.setIntro(helper.getString("intro"));
        pack.setIcon(helper.getString("img"));
        pack.setRest(helper.getInt("percent"));
        pack.setStartTime(helper.getInt("start_time"));
        pack.setEndTime(helper.getInt("end_time"));
        pack.setCodes(helper.getStringList("codes"));
        return pack;
    }

    /**
     * Builds a pack from a map carrying the extra fields read below; codes are not read here, so
     * getCodesStr returns "" for these packs.
     */
    public static GiftPack create2(Map<String, Object> map) {
        MapValueHelper helper = new MapValueHelper(map);

        GiftPack pack = new GiftPack();
        pack.setId(helper.getString("id"));
        pack.setTitle(helper.getString("name"));
        pack.setIntro(helper.getString("intro"));
        pack.setIcon(helper.getString("game_img"));
        pack.setRest(helper.getInt("percent"));
        pack.setStartTime(helper.getInt("start_time"));
        pack.setEndTime(helper.getInt("end_time"));
        pack.setValidDay(helper.getInt("valid_day"));
        pack.setAppType(helper.getInt("app_type"));
        pack.setMoney(helper.getInt("money"));
        // The account code is read from the "names" key.
        pack.setAccountCode(helper.getString("names"));
        pack.setAddTime(helper.getInt("add_time"));
        return pack;
    }
}
