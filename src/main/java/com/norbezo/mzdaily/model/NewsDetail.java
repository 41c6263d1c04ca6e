/*
 * Models one news article, filled whole by parse from the detail response or row by row by
 * NewsList.parse.
 */
package com.norbezo.mzdaily.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetail extends BaseModel {

    private int id;
    private String cate;
    private String title;
    private String content;

    /**
     * Unlike the list parsers, a missing or non-integer "Id" is fatal here: getInt throws, and the
     * method returns null rather than a half-filled object.
     */
    public static NewsDetail parse(String str) {
        NewsDetail detail = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            detail = new NewsDetail();
            detail.setId(jsonObject.getInt("Id"));
            detail.setTitle(jsonObject.optString("Title"));
            detail.setContent(jsonObject.optString("Content"));
            detail.setCate(jsonObject.optString("Cate"));
        } catch (JSONException e) {
            e.printStackTrace();
            detail = null;
        }
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Wraps the category in 【】 brackets; a category that was never set shows as 【null】.
     */
    public String getCateLabel() {
        return "【" + cate + "】";
    }

    public void setContent(String content) {

        // optString turns a JSON null into the text "null", which becomes an empty string here;
        // content itself must not be null.
        if (content.equals("null")) {
            this.content = "";
        } else {
            this.content = content;
        }
    }

    public void setCate(String cate) {
        this.cate = cate;
    }
}
