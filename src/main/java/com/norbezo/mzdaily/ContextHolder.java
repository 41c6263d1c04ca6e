/*
 * Holds one Context reference, which is fixed at construction.
 */
package com.norbezo.mzdaily;

import android.content.Context;

class ContextHolder {
    private final Context context;

    ContextHolder(Context context) {
        this.context = context;
    }
}
