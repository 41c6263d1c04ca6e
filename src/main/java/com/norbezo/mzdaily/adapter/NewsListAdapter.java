/*
 * Adapts a list of NewsDetail objects to rows that show category, title and short content. A newly
 * inflated row caches its three TextViews in a NewsViewHolder stored as the row tag, and recycled
 * rows reuse that holder. Each of the three views is also tagged with the item's id.
 */
package com.norbezo.mzdaily.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.model.NewsDetail;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list in which each element must be a NewsDetail, because getView casts it.
	 */
	private List items;
	private LayoutInflater inflater;
	private int layoutId;

	public NewsListAdapter(Context context, List items, int layoutId) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.items = items;
		Log.i("MY", "NewsListAdapter.NewsListAdapter");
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
		// The position is returned as the id, while the news id itself travels in the view tags.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;

		// The item is fetched before the row is prepared, so an out-of-range position throws
		// before any inflation.
		NewsDetail item = (NewsDetail) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);
			holder = new NewsViewHolder();
			holder.category = (TextView) convertView.findViewById(R.id.tvCate);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.shortContent = (TextView) convertView.findViewById(R.id.tvShortContent);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		// All three fields are rewritten on every call, so a recycled row shows none of its old
		// item's text.
		holder.category.setText(item.getCateLabel());
		holder.category.setTag(item.getId());
		holder.titleView.setText(item.getTitle());
		holder.titleView.setTag(item.getId());
		holder.shortContent.setText(item.getContent());
		holder.shortContent.setTag(item.getId());
		return convertView;
	}
}
