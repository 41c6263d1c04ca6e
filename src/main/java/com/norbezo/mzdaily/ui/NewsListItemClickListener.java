/*
 * Opens the detail screen for a tapped news row, passing the article id stored in the title
 * TextView's tag along with its title text.
 */
package com.norbezo.mzdaily.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.UIHelper;

class NewsListItemClickListener implements AdapterView.OnItemClickListener {

    final NewsListActivity activity;

    NewsListItemClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // 点击头部、底部栏无效
        if (position == 0 || view == activity.footerView) return;

        String id;
        String title;
        //判断是否是TextView
        if (view instanceof TextView) {
            id = view.getTag().toString();
            title = ((TextView) view).getText().toString();
        } else {
            TextView tv = (TextView) view.findViewById(R.id.tvTitle);
            id = tv.getTag().toString();
            title = tv.getText().toString();
        }
        // 跳转到详情--传递文章ID和标题
        if (id != null)
            UIHelper.showNewsDetail(activity, id, title);
    }
}
