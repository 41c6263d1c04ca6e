/*
 * Parses one page of news into NewsDetail rows, each filled with id, title, category and content.
 */
package com.norbezo.mzdaily.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsList extends BaseModel {
    private List items = new ArrayList();
    private int count;


    /**
     * Always returns a list; a malformed body or a missing "newslist" array yields no items or the
     * ones read so far, and the final count is logged.
     */
    public static NewsList parse(String str) {
        NewsList newsList = new NewsList();
        try {

            JSONObject jsonObject = new JSONObject(str);
            JSONArray newsArray = jsonObject.getJSONArray("newslist");
            for (int i = 0; i < newsArray.length(); i++) {
                NewsDetail item = new NewsDetail();
                // optInt means a row without "Id" gets 0 instead of failing the way
                // NewsDetail.parse does.
                item.setId(newsArray.getJSONObject(i).optInt("Id"));
                item.setTitle(newsArray.getJSONObject(i).optString("Title"));
                item.setCate(newsArray.getJSONObject(i).optString("Cate"));
                // Content goes through setContent, so a JSON null becomes an empty string.
                item.setContent(newsArray.getJSONObject(i).optString("Content"));
                newsList.getItems().add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // count is fixed here; later changes to getItems are not reflected.
        newsList.count = newsList.getItems().size();
        Log.i("MY", "NewsList parse" + newsList.count);
        return newsList;
    }

    /**
     * Elements are NewsDetail objects in response order, returned as the live untyped list.
     */
    public List getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
