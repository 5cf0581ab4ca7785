/*
 * Holds one entry of a saved-game list parsed from a response map. create also sets two UI flags
 * from its arguments: edit is on only for the caller's own list, and check is on only when that
 * list is opened with isAll. It flattens up to five tag names into one padded string and reads the
 * promotion icon from the nested allot map. getGameDiscount turns the integer discount into
 * display text.
 */
package com.dormenix.agentapp.game.model;

import com.dormenix.agentapp.utils.MapValueHelper;
import com.dormenix.agentapp.utils.StringUtil;

import java.util.Map;

/**
 * 我的收藏数据模型
 */

public class GameLike {

    /**
     * Numeric id of the entry itself, read from id; the game's own id is kept separately as a
     * string.
     */
    private int id;
    private String gameId;
    private String gameIcon;
    private String gameName;
    private int gameDiscount;
    private int gamePeople;
    /**
     * Read with getInt, so it holds an integer rather than text.
     */
    private int gameSize;
    /**
     * Already formatted for display by create; it is a single string, not a list.
     */
    private String tags;
    private boolean check;
    private boolean edit;
    private String promotionIcon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getPromotionIcon(){
        return promotionIcon;
    }

    public void setPromotionIcon(String promotionIcon){
        this.promotionIcon = promotionIcon;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameDiscount() {
        // Both 100 and 0 show 无折扣, since gameDiscount * 0.1 equals zero only for 0; any other
        // value is padded with two spaces on each side of the formatted number and 折.
        if (gameDiscount == 100 || gameDiscount * 0.1 == 0) {
            return "无折扣";
        } else {
            return "  "+ StringUtil.numberStr10(gameDiscount) + " 折  ";
        }
    }

    public void setGameDiscount(int gameDiscount) {
        this.gameDiscount = gameDiscount;
    }

    public int getGamePeople() {
        return gamePeople;
    }

    public void setGamePeople(int gamePeople) {
        this.gamePeople = gamePeople;
    }

    public int getGameSize() {
        return gameSize;
    }

    public void setGameSize(int gameSize) {
        this.gameSize = gameSize;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }


    public static GameLike create(Map<String, Object> gameDic, boolean isMe, boolean isAll) {
        GameLike game = new GameLike();
        MapValueHelper helper = new MapValueHelper(gameDic);

        game.setId(helper.getInt("id"));
        game.setGameId(helper.getString("game_id"));
        // When isMe is false the flags ignore isAll, so another user's list is neither editable
        // nor preselected.
        if (!isMe) { // 进入 ta 的收藏
            game.setCheck(false);
            game.setEdit(false);
        } else { // 进入我的收藏
            game.setEdit(true); // 可删除
            if (isAll) {
                game.setCheck(true);  // 选中
            } else {
                game.setCheck(false); // 不选中
            }
        }
        game.setGamePeople(helper.getInt("show_play_member"));
        game.setGameName(helper.getString("game_name"));
        game.setGameIcon(helper.getString("game_img"));
        game.setGameDiscount(helper.getInt("percent"));
        game.setGameSize(helper.getInt("size"));

        // 最多取前 5 个标签
        int tagCount = 0;
        StringBuilder builder = new StringBuilder();
        // Leading pad of two spaces; with no tags the whole result is three spaces.
        builder.append("  ");
        for (Map<String, Object> tagDic : helper.getList("tags")) {
            // Breaks once five names have been appended, so the sixth tag and any later ones are
            // dropped.
            if (tagCount > 4) {
                break;
            }
            // A missing name is appended by StringBuilder as the text null.
            String name = (String) tagDic.get("name");
            builder.append(name);
            builder.append(" ");
            tagCount++;
        }
        // Each name already ends with one space, so this adds one more; e.g. tags A and B give two
        // spaces, A, a space, B and two spaces.
        builder.append(" ");
        game.setTags(builder.toString());

        MapValueHelper helper1 = new MapValueHelper(helper.getMap("allot"));
        game.setPromotionIcon(helper1.getString("icon"));
        return game;
    }
}
