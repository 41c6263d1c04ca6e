/*
 * Parses the cover-list response into CoverItem objects and records how many were read.
 */
package com.norbezo.mzdaily.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoverList extends BaseModel {
    private List items = new ArrayList();
    private int count;


    /**
     * Never returns null: a malformed body or a missing "coverlist" array leaves the list empty or
     * partly filled, since items added before a JSONException stay.
     */
    public static CoverList parse(String str) {
        CoverList cl = new CoverList();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray coverArray = jsonObject.getJSONArray("coverlist");
            for (int i = 0; i < coverArray.length(); i++) {
                CoverItem item = new CoverItem();
                // An element without "Id" gets 0, and missing strings become empty.
                item.setId(coverArray.getJSONObject(i).optInt("Id"));
                item.setDailyTime(coverArray.getJSONObject(i).optString("dailyTime"));
                item.setDailyCoverImg(coverArray.getJSONObject(i).optString("dailyCoverImg"));
                cl.getItems().add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // count is a snapshot taken after parsing; adding to getItems later does not update it.
        cl.count = cl.getItems().size();
        return cl;
    }

    /**
     * Returns the live untyped list, so callers cast each element to CoverItem.
     */
    public List getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
