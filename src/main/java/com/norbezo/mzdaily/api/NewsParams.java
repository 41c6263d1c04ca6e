/*
 * Query parameters for one page of news in a category, which is sent as "cd", plus the fixed page
 * size.
 */
package com.norbezo.mzdaily.api;

import com.norbezo.mzdaily.AppContext;

import java.util.HashMap;

class NewsParams extends HashMap {


    NewsParams(String cd, int page) {
        put("cd", cd);
        put("page", page);
        put("pagesize", AppContext.PAGE_SIZE);
    }
}
