/*
 * Caches a cover row's image view and date view between getView calls.
 */
package com.norbezo.mzdaily.adapter;

import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

class ImageViewHolder {
	public SmartImageView image;
	public TextView dateText;
}
