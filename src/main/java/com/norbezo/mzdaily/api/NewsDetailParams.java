/*
 * Query parameters for a single news item, holding only its id.
 */
package com.norbezo.mzdaily.api;

import java.util.HashMap;

class NewsDetailParams extends HashMap {


    NewsDetailParams(int id) {
        put("id", id);
    }
}
