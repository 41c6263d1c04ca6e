/*
 * Lists one catalog's news with pull-to-refresh and a load-more footer. The catalog comes from the
 * intent and is also used as the title. Loading runs on LoadDataThread, which reports through
 * LoadResultHandler. That handler is built with the page size, list view, adapter and footer
 * views, and handleListData merges each page into listData, the adapter's backing list.
 */
package com.norbezo.mzdaily.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbezo.mzdaily.AppContext;
import com.norbezo.mzdaily.AppManager;
import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.adapter.NewsListAdapter;
import com.norbezo.mzdaily.model.NewsList;
import com.norbezo.mzdaily.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一天的新闻列表，catalog为日期（yyyyMMdd）
 */
public class NewsListActivity extends Activity {

    AppContext appContext;
    String catalog;
    PullToRefreshListView listView;
    List listData = new ArrayList();
    int dataCount;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    LoadResultHandler listHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        appContext = (AppContext) getApplication();
        catalog = getIntent().getStringExtra("catalog");
        setTitle(catalog);
        // Reuses the main screen's layout, so the same listView id is found.
        setContentView(R.layout.main);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        footerView = getLayoutInflater().inflate(R.layout.list_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footerText);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footerProgress);
        listView.addFooterView(footerView);
        NewsListAdapter listAdapter = new NewsListAdapter(this, listData, R.layout.news_item);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new NewsListItemClickListener(this));
        listView.setOnScrollListener(new NewsListScrollListener(this));
        listView.setOnRefreshListener(new NewsListRefreshListener(this));
        // The handler must exist before the first load, because loadListData passes it to the
        // thread.
        listHandler = new LoadResultHandler(this, AppContext.PAGE_SIZE, listView, listAdapter, footerText, footerProgress);
        loadListData(0, listHandler, 1);
    }

    /**
     * 加载新闻列表：1 初始化，2 下拉刷新，3 加载更多
     */
    void loadListData(int page, Handler handler, int mode) {
        // The footer switches to the loading text and spinner before the thread starts, so the
        // user sees progress at once.
        footerText.setText(R.string.load_ing);
        footerProgress.setVisibility(View.VISIBLE);
        new LoadDataThread(this, mode, page, handler).start();
    }

    void handleListData(int what, Object obj, int objType, int mode) {
        // Modes 1 and 2 replace the list and reset the count; mode 3 appends.
        if (mode != 3) {
            listData.clear();
            dataCount = 0;
        }
        listData.addAll(((NewsList) obj).getItems());
        // what is added to dataCount, so after a replace the total equals this call's what, and
        // after appends it is the sum across calls.
        dataCount += what;
    }
}
