/*
 * Query parameters for one page of covers: the page number and the app's fixed page size.
 */
package com.norbezo.mzdaily.api;

import com.norbezo.mzdaily.AppContext;

import java.util.HashMap;

class CoverParams extends HashMap {


    CoverParams(int page) {
        put("page", page);
        put("pagesize", AppContext.PAGE_SIZE);
    }
}
