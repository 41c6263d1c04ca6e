/*
 * Main screen that lists covers in a pull-to-refresh list with a footer showing the loading state.
 * onCreate wires the views, adapter and listeners, loads the first page, and schedules a
 * RefreshTimerTask every ten minutes until onDestroy cancels the timer; it also starts an update
 * check when that setting is on. Loading goes through LoadDataTask, which calls back into
 * showListData. listData is the adapter's backing list, so it is cleared or appended in place and
 * never replaced. The fields are package-private so that the listener and task classes in this
 * package can reach them.
 */
package com.norbezo.mzdaily.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbezo.mzdaily.AppContext;
import com.norbezo.mzdaily.AppManager;
import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.UIHelper;
import com.norbezo.mzdaily.adapter.ImageNewsAdapter;
import com.norbezo.mzdaily.model.CoverList;
import com.norbezo.mzdaily.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 主界面：每日封面列表
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

    //定时刷新的间隔：10分钟
    private final static long REFRESH_PERIOD = 10 * 60 * 1000;

    AppContext appContext;
    PullToRefreshListView listView;
    ImageNewsAdapter listAdapter;
    /**
     * This same list object is handed to the adapter, so it must be changed in place rather than
     * reassigned.
     */
    List listData = new ArrayList();
    /**
     * Running total of the counts reported by the pages loaded so far.
     */
    int dataCount;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    View emptyView;
    Handler listHandler;//LoadDataTask hands its result back itself, so no handler is needed
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets AppManager.currentActivity and exitApp see this screen.
        AppManager.getInstance().addActivity(this);
        appContext = (AppContext) getApplication();
        setContentView(R.layout.main);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyView);
        footerView = getLayoutInflater().inflate(R.layout.list_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footerText);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footerProgress);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        listAdapter = new ImageNewsAdapter(this, listData, R.layout.cover_item);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new MainListScrollListener(this));
        listView.setOnRefreshListener(new MainRefreshListener(this));
        // Initial load: page 0 with type 1.
        loadListData(0, listHandler, 1);
        timer = new Timer();
        // The first run comes after ten minutes (600000 ms) and then repeats every ten minutes, on
        // the Timer's own background thread.
        timer.schedule(new RefreshTimerTask(this), REFRESH_PERIOD, REFRESH_PERIOD);
        if (appContext.isCheckUp()) {
            UIHelper.checkAppUpdate(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further runs, so the task stops firing after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 加载封面列表：1 初始化，2 下拉刷新，3 加载更多
     */
    void loadListData(int page, Handler handler, int type) {
        // Each call starts a fresh LoadDataTask. The type tells showListData whether to replace
        // the list or append to it.
        new LoadDataTask(this, page, type).execute();
    }

    void showListData(int type, CoverList list) {
        // Types 1 and 2 replace the list; type 3 appends. For example, page 0 with count 20
        // followed by a load-more with count 20 gives dataCount 40, and a pull refresh then resets
        // it to that page's count alone.
        if (type != 3) {
            listData.clear();
            dataCount = 0;
        }
        listData.addAll(list.getItems());
        dataCount += list.getCount();
    }

    /**
     * 点击封面：打开当天的新闻列表
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the pull-to-refresh header, so it is ignored along with the footer row.
        if (position == 0 || view == footerView) return;
        Intent intent = new Intent(this, NewsListActivity.class);
        // The catalog is read from the tag on the row's tv view and must be a String.
        intent.putExtra("catalog", (String) view.findViewById(R.id.tv).getTag());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (item.getItemId() == R.id.menu_exit) {
            UIHelper.showExitDialog(this);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through the exit dialog instead of closing the screen.
        UIHelper.showExitDialog(this);
    }
}
