/*
 * Lists the user's own tracks so one can be picked, together with running per-month totals. init
 * wires the list and its listeners, then after 500 ms starts a chain: the totals request puts the
 * farthest, longest and fastest records at positions 0 to 2. Track pages are then fetched one
 * after another, and each is summed into the stat map by year and month. When a short page ends
 * the chain, a totals row for the first track's month goes in at position 3 and the adapter
 * receives the whole list. Picking a track either returns its id to the caller or opens it.
 */
package cn.solvevo.zhixingche.activity.social;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.activity.bike.BikeDriveTrackActivity;
import cn.solvevo.zhixingche.activity.social.topic.PostListRouteActivity;
import cn.solvevo.zhixingche.adapter.RouteRecyclerAdapter;
import cn.solvevo.zhixingche.common.Const;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.SelectRouteEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.PostTrack;
import cn.solvevo.zhixingche.model.TrackStat;
import cn.solvevo.zhixingche.model.request.PostTrackList;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Description：选择自己的轨迹界面
 */
public class TopicSelectRouteActivity extends BaseActivity {

    //公用界面,根据不同入口进行跳转相对应的界面.
    private String fromAction;
    @Bind(R.id.select_route_nothing_linearlayout)
    LinearLayout nothingBg;
    @Bind(R.id.select_route_list_view)
    RecyclerView listView;
    RouteRecyclerAdapter adapter;

    /**
     * Set only by a pull; while it is true, endRefresh and the last page stop the spinner and
     * re-enable pulling.
     */
    private boolean isRefresh = false;
    /**
     * Next page to request; reset to 1 whenever the totals arrive.
     */
    private int page = 1;
    /**
     * Set from findFirstVisibleItemPosition on each scroll.
     */
    private int lastVisibleItem;

    private LinearLayoutManager layoutManager;
    @Bind(R.id.route_refresh)
    SwipeRefreshLayout refreshView;
    @Bind(R.id.route_stat_data)
    TextView statData;
    @Bind(R.id.route_stat_month)
    TextView statMonth;
    @Bind(R.id.route_stat_layout)
    FrameLayout statLayout;
    @Bind(R.id.route_content)
    ViewGroup content;

    /**
     * Keys are years and months from getYearMonth, so the same month of two years keeps two
     * entries.
     */
    private HashMap<String, Stat> stat = new HashMap<>();

    /**
     * List shared with the adapter. Once loading ends it holds the records at 0 to 2, the totals
     * row at 3, then tracks in page order.
     */
    List<PostTrack> dataSelectRouteList = new ArrayList<>();

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_select_route;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        if (intent != null) {
            fromAction = intent.getAction();
        }

        adapter = new RouteRecyclerAdapter(this,dataSelectRouteList);
        listView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);

        RefreshListenerImpl listener = new RefreshListenerImpl();
        refreshView.setOnRefreshListener(listener);

        ScrollListenerImpl scrollListener = new ScrollListenerImpl();
        listView.setOnScrollListener(scrollListener);

        // The whole load chain starts here, with TrackStatCallback followed by PostTrackCallback;
        // the spinner is shown by hand because no pull triggered it.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.setRefreshing(true);
                RequestManager.getInstance().trackStat(activityName,new TrackStatCallback());
            }
        }, 500);
    }

    public void onEventMainThread(SelectRouteEvent event) {
        if(event.postTrack!=null) {
            // Only a launch whose action equals PostListRouteActivity's class name gets the id
            // back through the cache and closes this screen. A null or any other action opens the
            // track in BikeDriveTrackActivity instead.
            if (!StringUtils.isNullOrEmpty(fromAction) && fromAction.equals(PostListRouteActivity.class.getName())) {
                Global.setCacheData(Const.SelectRouteCacheData.ROUTE_ID.name(),event.postTrack.id);
                finish();
            } else {
                Intent intent = new Intent(this, BikeDriveTrackActivity.class);
                intent.putExtra("bike_track", event.postTrack);
                startActivity(intent);
            }
        }
    }

    /**
     * Both the list and the totals must be cleared, because stat() adds onto existing entries and
     * would count tracks twice. Pulling stays disabled until the last page arrives or a request
     * fails.
     */
    private class RefreshListenerImpl implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            dataSelectRouteList.clear();
            stat.clear();
            adapter.setList(dataSelectRouteList);
            isRefresh = true;
            refreshView.setEnabled(false);
            RequestManager.getInstance().trackStat(activityName,new TrackStatCallback());
        }
    }

    /**
     * Fills the floating header from the totals for the month of item. Nothing changes when item
     * is out of range or null, or when its month has no entry. The text is the distance divided by
     * 1000 and passed to floatRound with 2, then km. When h is below 1 only minutes follow (h=0,
     * m=25 shows 25 and the minute label); otherwise hours come before minutes.
     */
    private void changeView(int item) {
        if (item < dataSelectRouteList.size()) {
            PostTrack data = dataSelectRouteList.get(item);
            if (data != null) {
                Stat s = stat.get(getYearMonth(data.start_time));
                if (s != null) {
                    statMonth.setText(getMonth(data.start_time)+getString(R.string.mouth));

                    if (s.h < 1) {
                        statData.setText(Utils.floatRound(s.distance / 1000, 2) + "km" + " / " + s.m + getString(R.string.minute));
                    } else {
                        statData.setText(Utils.floatRound(s.distance / 1000, 2) + "km" + " / " + s.h + getString(R.string.hour) + s.m + getString(R.string.minute));
                    }
                }
            }
        }
    }

    /**
     * Builds the totals row for the month of item and copies that track's start_time so the row
     * carries its month. Returns null when item is out of range or the month has no totals.
     */
    private StatTrack getStatTrack(int item) {
        if (item < dataSelectRouteList.size()) {
            PostTrack data = dataSelectRouteList.get(item);
            Stat s = stat.get(getYearMonth(data.start_time));
            if (s != null) {
                StatTrack track = new StatTrack(s.distance, s.m, s.h);
                track.start_time = data.start_time;
                return track;
            }
        }
        return null;
    }


    private class ScrollListenerImpl extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Positions 0 to 3 are the three records and the totals row, so the header appears
            // only once a track past them is the first visible row.
            lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (lastVisibleItem > 3) {
                statLayout.setVisibility(View.VISIBLE);
                changeView(lastVisibleItem);
            } else {
                statLayout.setVisibility(View.GONE);
            }
        }
    }



    /**
     * A PostTrack subtype, so a month's totals can sit in the same list and adapter as the tracks.
     */
    public static class StatTrack extends PostTrack{
        public float distance;
        public long m;
        public long h;

        public StatTrack(float distance,long m,long h){
            this.distance = distance;
            this.m = m;
            this.h = h;
        }
    }

    /**
     * Running totals for one month: distance summed as given, and time split into whole hours h
     * and leftover minutes m.
     */
    private class Stat{
        public float distance;
        public long m;
        public long h;

        public Stat(float distance,long m,long h){
            this.distance = distance;
            this.m = m;
            this.h = h;
        }
    }

    /**
     * This sums each page's tracks into per-month totals. Minutes past 59 are carried into hours,
     * so two 50-minute rides give h=1, m=40.
     */
    private void stat(List<PostTrack> list) {
        for (int i = 0; i < list.size(); i++) {
            String month = getYearMonth(list.get(i).start_time);

            // A new month starts from this track's own values; getM already keeps its minutes
            // below 60, so no carry is needed there.
            if (isExist(month)) {
                stat.get(month).distance = stat.get(month).distance + list.get(i).distance;
                stat.get(month).m = stat.get(month).m + getM(list.get(i).time);
                // The carry must be added before the modulo on the next line, which would
                // otherwise drop the extra hour.
                stat.get(month).h = stat.get(month).h + getH(list.get(i).time) + stat.get(month).m / 60;
                stat.get(month).m = stat.get(month).m % 60;
            } else {
                Stat s = new Stat(list.get(i).distance, getM(list.get(i).time), getH(list.get(i).time));
                stat.put(month, s);
            }
        }
    }

    /**
     * time is in seconds and the result is whole hours, e.g. 3725 gives 1.
     */
    private long getH(long time) {
        return time / (60 * 60);
    }

    // Minutes left over after whole hours; anything under a minute counts as one
    private long getM(long time) {
        // e.g. 3725 gives 125 / 60 = 2, while 45 gives 1.
        return time < 60 ? 1 : time % (60 * 60) / 60;
    }


    private String getMonth(long time) {
        String month = "MM";
        SimpleDateFormat formatter = new SimpleDateFormat(month);
        // start_time is in seconds, so it is scaled to milliseconds for Date; the two-digit month
        // uses the default time zone.
        Date date = new Date(time * 1000);
        return formatter.format(date);
    }


    /**
     * The key of a month's totals: "yyyyMM" of start_time, in seconds, in the default time zone.
     */
    private String getYearMonth(long time) {
        return new SimpleDateFormat("yyyyMM").format(new Date(time * 1000));
    }

    private boolean isExist(String i) {
        return stat.get(i) != null;
    }

    /**
     * Does nothing for the first load, where isRefresh is false; after a pull it stops the spinner
     * and allows pulling again.
     */
    private void endRefresh() {
        if (isRefresh) {
            isRefresh = false;
            refreshView.setRefreshing(false);
            refreshView.setEnabled(true);
        }
    }


    /**
     * Handles one page of tracks and requests the next one until a short page arrives.
     */
    private class PostTrackCallback extends OnRequestCallback<PostTrackList> {
        @Override
        public void onFailed(Request request, int errorCode, String errorMsg) {
            endRefresh();
            T.showShort(context, errorMsg);
        }

        @Override
        public void onError(Request request, Exception e) {
            endRefresh();
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(PostTrackList response) {
            // Responses are ignored unless runActivityTasksFist is true, and a null track_list
            // ends the chain without updating the list.
            if (runActivityTasksFist && response != null) {
                if (response.track_list != null) {
                    stat(response.track_list);
                    // A page of 10 or more tracks means more may follow, so its tracks are
                    // appended and the next page is requested without touching the adapter. For
                    // example, 25 tracks arrive as 10, 10 and 5, and the adapter gets the list
                    // only after the third page. Exactly 20 tracks need a third, empty page to end
                    // the chain.
                    if (response.track_list.size() >= 10) {
                        dataSelectRouteList.addAll(response.track_list);
                        page++;
                        RequestManager.getInstance().postTrackList(activityName, page, 1, new PostTrackCallback());
                    } else {
                        if (isRefresh) {
                            isRefresh = false;
                            refreshView.setRefreshing(isRefresh);
                            refreshView.setEnabled(true);
                            lastVisibleItem=0;
                        }
                        dataSelectRouteList.addAll(response.track_list);
                        // Index 3 holds the first track, right after the three records, so the
                        // totals row for its month goes in front of it and changeView shows that
                        // month.
                        dataSelectRouteList.add(3, getStatTrack(3));
                        changeView(3);
                        adapter.setList(dataSelectRouteList);
                        nothingBg.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            if (runActivityTasksFist) {
                // Shows the empty layout only when nothing was added, not even the three records.
                if (dataSelectRouteList == null || dataSelectRouteList.size() == 0) {
                    nothingBg.setVisibility(View.VISIBLE);
                    content.setVisibility(View.GONE);
                }
            }
        }
    }

    private class TrackStatCallback extends OnRequestCallback<TrackStat> {
        @Override
        public void onFailed(Request request, int errorCode, String errorMsg) {
            endRefresh();
            T.showShort(context, errorMsg);
        }

        @Override
        public void onError(Request request, Exception e) {
            endRefresh();
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(TrackStat response) {
            if (runActivityTasksFist && response != null) {
                // The records are added first so they hold positions 0 to 2 before any track page
                // is appended.
                dataSelectRouteList.add(response.farthest);
                dataSelectRouteList.add(response.longest);
                dataSelectRouteList.add(response.fastest);
                // Resets the page counter, since a pull reuses it after earlier pages have raised
                // it.
                page = 1;
                RequestManager.getInstance().postTrackList(activityName, page, 1, new PostTrackCallback());
            }
        }

        @Override
        public void onFinish() {
            // This stops the spinner when the totals request ends. Pulling is re-enabled by
            // PostTrackCallback, or when a request fails.
            if (runActivityTasksFist && refreshView.isRefreshing()) {
                refreshView.setRefreshing(false);
            }
        }
    }
}
