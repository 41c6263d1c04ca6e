/*
 * Adapts a list of CoverItem objects to rows that show a remote cover image and a date. Recycled
 * rows reuse an ImageViewHolder kept in the row tag, so findViewById runs only when a row is first
 * inflated. The list is held by reference, so the adapter reads whatever the list contains at each
 * call.
 */
package com.norbezo.mzdaily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.model.CoverItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ImageNewsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list in which every element must be a CoverItem, or getView throws ClassCastException.
	 */
	private List items;
	private LayoutInflater inflater;
	private int layoutId;

	public ImageNewsAdapter(Context context, List items, int layoutId) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder imgHolder;
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);
			imgHolder = new ImageViewHolder();
			imgHolder.image = (SmartImageView) convertView.findViewById(R.id.iv);
			imgHolder.dateText = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(imgHolder);
		} else {
			imgHolder = (ImageViewHolder) convertView.getTag();
		}
		CoverItem item = (CoverItem) items.get(position);
		// The image URL is set on every call, including recycled rows, so a reused row never keeps
		// its previous cover.
		imgHolder.image.setImageUrl(item.getDailyCoverImg());
		SimpleDateFormat sdf;
		// getDailyTime must be yyyyMMdd; 20130415 shows as 2013年04月15日. If parsing fails, the raw
		// time string is shown.
		try {
			// Two formats are used, one to parse the source string and one to render the display
			// text.
			sdf = new SimpleDateFormat("yyyyMMdd");
			Date date = sdf.parse(item.getDailyTime());
			sdf = new SimpleDateFormat("yyyy年MM月dd日");
			imgHolder.dateText.setText(sdf.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
			imgHolder.dateText.setText(item.getDailyTime());
		}

		// The date view is tagged with the unparsed time string, whichever text ended up
		// displayed.
		imgHolder.dateText.setTag(item.getDailyTime());
		return convertView;
	}

}
