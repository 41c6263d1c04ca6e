/*
 * One entry of the cover list, holding its id, the cover image address and the daily time string,
 * all set by CoverList.parse.
 */
package com.norbezo.mzdaily.model;

public class CoverItem extends BaseModel {

    private int id;
    /**
     * The field is spelled dailyCoveImg but is reached only through get/setDailyCoverImg, which
     * CoverList.parse fills from the key "dailyCoverImg".
     */
    private String dailyCoveImg;
    private String dailyTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDailyCoverImg() {
        return dailyCoveImg;
    }

    public void setDailyCoverImg(String dailyCoverImg) {
        this.dailyCoveImg = dailyCoverImg;
    }

    public String getDailyTime() {
        return dailyTime;
    }

    public void setDailyTime(String dailyTime) {
        this.dailyTime = dailyTime;
    }
}
