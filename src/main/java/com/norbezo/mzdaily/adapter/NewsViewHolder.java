/*
 * Caches the three text views of a news row between getView calls.
 */
package com.norbezo.mzdaily.adapter;

import android.widget.TextView;

class NewsViewHolder {
	public TextView category;
	public TextView titleView;
	public TextView shortContent;
}
