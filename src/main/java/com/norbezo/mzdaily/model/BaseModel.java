/*
 * Common serializable base for the list and news models, carrying a tag string that has a setter
 * but no getter.
 */
package com.norbezo.mzdaily.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }
}
