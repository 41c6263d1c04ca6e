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


    public static NewsList parse(String str) {
        NewsList coverList = new NewsList();
        try {

            JSONObject jsonObject = new JSONObject(str);
            JSONArray coverArray = jsonObject.getJSONArray("newslist");
            for (int i = 0; i < coverArray.length(); i++) {
                NewsDetail item = new NewsDetail();
                item.setId(coverArray.getJSONObject(i).optInt("Id"));
                item.setTitle(coverArray.getJSONObject(i).optString("Title"));
                item.setCate(coverArray.getJSONObject(i).optString("Cate"));
                item.setContent(coverArray.getJSONObject(i).optString("Content"));
                coverList.getItems().add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        coverList.count = coverList.getItems().size();
        Log.i("MY", "NewsList parse" + coverList.count);
        return coverList;
    }

    public List getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
