/*
 * Feeds a RecyclerView of past rides in which list position decides the row kind. Positions 0 to 2
 * are headers for the furthest, longest and fastest ride, position 3 is a monthly statistics row,
 * and every later position is an ordinary ride row. onCreateViewHolder inflates the layout for the
 * kind that getItemViewType reports, and onBindViewHolder reads the entry at the same index of the
 * list and fills the views. Tapping a header or a ride row posts a SelectRouteEvent with that
 * row's track on the default EventBus.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.social.TopicSelectRouteActivity;
import cn.solvevo.zhixingche.event.SelectRouteEvent;
import cn.solvevo.zhixingche.model.PostTrack;
import cn.solvevo.zhixingche.struct.PicassoTransformationHelp;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RouteRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_STAT = 2;

    /**
     * Backing list, indexed directly by adapter position. The caller must arrange it so that
     * indices 0 to 2 hold the header tracks (which may be null), index 3 holds a
     * TopicSelectRouteActivity.StatTrack, and the rest hold ordinary tracks.
     */
    private List<PostTrack> mData;

    /**
     * A null list becomes an empty one so that getItemCount never dereferences null. A non-null
     * list is kept as given, not copied, so later changes to it show once the adapter is notified.
     */
    public RouteRecyclerAdapter(Context context, List<PostTrack> mData) {
        this.context = context;
        if (mData == null) {
            this.mData = new ArrayList<>();
        } else {
            this.mData = mData;
        }
    }

    /**
     * Applies the same null rule as the constructor, then notifyDataSetChanged makes the
     * RecyclerView rebind every visible row.
     */
    public void setList(List<PostTrack> mData) {
        if (mData == null) {
            this.mData = new ArrayList<>();
        } else {
            this.mData = mData;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Headers and the statistics row are list entries too. A list of 3 shows only the three
        // headers, and a list of 5 shows the headers, the statistics row and one ride.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 3) {
            return TYPE_HEADER;
        } else if (position == 3) {
            return TYPE_STAT;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHoder = null;
        if (viewType == TYPE_ITEM) {
            //最普通的item布局
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_route_item, parent, false);
            mHoder = new RouteRecyclerHolder(v);
        } else if (viewType == TYPE_HEADER) {
            //头布局
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_header, parent, false);
            mHoder = new Header(v);
        } else if (viewType == TYPE_STAT) {
            //统计布局
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_item, parent, false);
            mHoder = new State(v);
        }
        return mHoder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is read before the type check. For header positions the entry may be null, and the
        // header branch handles that case.
        PostTrack itemData = mData.get(position);
        if (holder instanceof RouteRecyclerHolder) {
            Log.i("youth-->", "position-->" + position);
            RouteRecyclerHolder mHolder = (RouteRecyclerHolder) holder;
            // Stored so that a tap posts the track this row currently shows, since recycled
            // holders are rebound to other positions.
            mHolder.setData(itemData);

            mHolder.mDriveDistance.setText(String.valueOf(Utils.floatRound(itemData.distance / 1000, 2)));
            // time is divided by 60 for whole minutes. Values below 60 show 1, so a short ride
            // never reads 0; otherwise integer division truncates, so 150 gives 2.
            if (itemData.time < 60) {
                mHolder.mDriveTime.setText("1");
            }else {
                long min = itemData.time / 60;
                mHolder.mDriveTime.setText(String.valueOf(min));
            }
            mHolder.mDriveSpeed.setText(String.valueOf(Utils.floatRound(itemData.speed_average, 1)));
            mHolder.mDate.setText(Utils.timeFormatYearDate(itemData.start_time));
            mHolder.mWeekday.setText(Utils.timeFormatWeek(itemData.start_time));
            mHolder.mTime.setText(Utils.timeFormatMin(itemData.start_time));

            //线路图
            String uri = itemData.img == null ? "" : itemData.img;
            if (uri.length() != 0) {
                uri = PicassoUtils.getImageOriginal(uri);
                Log.i("youth-->", "uri --> " + uri);
                // The address goes through PicassoUtils.getImageOriginal and is loaded with the
                // transformation that PicassoTransformationHelp picks for it. Loading into a
                // recycled ImageView replaces any request still pending for that view.
                Picasso.with(context).load(uri).transform(PicassoTransformationHelp.getByUri(uri))
                        .into(mHolder.mItemMap);
            } else {
                // With no image, any load still pending from this holder's previous row is
                // cancelled first; otherwise it could finish later and cover the tem_ditu
                // placeholder.
                Picasso.with(context).cancelRequest(mHolder.mItemMap);
                mHolder.mItemMap.setImageResource(R.drawable.tem_ditu);
            }
        } else if (holder instanceof Header) {
            Header header = (Header) holder;
            header.setData(itemData);
            // Cleared before the branches so that a recycled header never keeps the date from an
            // earlier binding.
            header.time.setText("");
            // Each header position picks its own icon, label and value. A null entry shows a zero
            // value and an empty date text.
            if (position == 0) {
                Picasso.with(context).load(R.drawable.icon_most_far).into(header.image);
                header.text.setText(R.string.track_record_furthest);
                if (itemData != null) {
                    header.time.setText(Utils.timeFormatYearDate(itemData.start_time));
                    header.data.setText(Utils.floatRound(itemData.distance / 1000, 2) + "km");
                } else {
                    header.data.setText("0km");
                }
            } else if (position == 1) {
                Picasso.with(context).load(R.drawable.icon_longest).into(header.image);
                header.text.setText(R.string.track_record_longest);
                if (itemData != null) {
                    header.time.setText(Utils.timeFormatYearDate(itemData.start_time));
                    long min;
                    if (itemData.time < 60) {
                        min = 1;
                    }else {
                        min = itemData.time / 60;
                    }
                    header.data.setText(min +"min");
                } else {
                    header.data.setText("0min");
                }
            } else if (position == 2) {
                Picasso.with(context).load(R.drawable.icon_speedest).into(header.image);
                header.text.setText(R.string.track_record_fastest);
                if (itemData != null) {
                    header.time.setText(Utils.timeFormatYearDate(itemData.start_time));
                    header.data.setText(Utils.floatRound(itemData.speed_max, 1) + "km/h");
                } else {
                    header.data.setText("0km/h");
                }
            }
        } else if (holder instanceof State) {
            State state = (State) holder;
            // Any entry that is not a StatTrack, including null, leaves the statistics row's views
            // untouched.
            if (itemData == null ||
                    itemData instanceof TopicSelectRouteActivity.StatTrack == false) {
                return;
            }
            TopicSelectRouteActivity.StatTrack track = (TopicSelectRouteActivity.StatTrack) itemData;
            state.month.setText(getMonth(track.start_time) + context.getString(R.string.mouth));
            // Hours appear only when there is at least one: h = 0, m = 45 shows the km value, then
            // 45 and the minute string, while h = 2, m = 5 puts 2 and the hour string before the
            // minutes. 1000f makes the division floating point, so 1500 gives 1.5 before rounding.
            if (track.h < 1) {
                state.data.setText(Utils.floatRound(track.distance / 1000f, 2) + "km / " + track.m + context.getString(R.string.minute));
            } else {
                state.data.setText(Utils.floatRound(track.distance / 1000f, 2) + "km / " + track.h + context.getString(R.string.hour) + track.m + context.getString(R.string.minute));
            }
        }
    }

    /**
     * start_time is in seconds, so it is multiplied by 1000 for Date. The MM pattern gives a
     * zero-padded month such as 07, in the device's default time zone.
     */
    private String getMonth(long time) {
        DateFormat formatter = new SimpleDateFormat("MM");
        Date date = new Date(time * 1000L);
        return formatter.format(date);
    }

    static class RouteRecyclerHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.drive_track_distance)
        TextView mDriveDistance;
        @Bind(R.id.select_route_item_drive_time)
        TextView mDriveTime;
        @Bind(R.id.select_route_item_drive_speed)
        TextView mDriveSpeed;
        @Bind(R.id.select_route_item_date)
        TextView mDate;
        @Bind(R.id.select_route_item_weekday)
        TextView mWeekday;
        @Bind(R.id.select_route_item_time)
        TextView mTime;
        @Bind(R.id.select_route_item_map)
        ImageView mItemMap;

        private PostTrack data;

        public RouteRecyclerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(PostTrack data) {
            this.data = data;
        }

        @OnClick(R.id.item_main)
        void onClick(View v) {
            // Only item_main is wired to this handler, so the switch has a single case, and a tap
            // posts SelectRouteEvent with the bound track.
            switch (v.getId()) {
                case R.id.item_main:
                    EventBus.getDefault().post(new SelectRouteEvent(data));
                    break;
            }
        }
    }

    /**
     * Record header row. track is the entry for its slot and may be null, and in that case a tap
     * posts a SelectRouteEvent holding null.
     */
    static class Header extends RecyclerView.ViewHolder {
        @Bind(R.id.route_header_time)
        TextView time;
        @Bind(R.id.route_header_data)
        TextView data;
        @Bind(R.id.route_header_image)
        ImageView image;
        @Bind(R.id.route_header_text)
        TextView text;

        private PostTrack track;

        public Header(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(PostTrack track) {
            this.track = track;
        }

        @OnClick(R.id.route_header_layout)
        public void click() {
            EventBus.getDefault().post(new SelectRouteEvent(track));
        }
    }

    static class State extends RecyclerView.ViewHolder {
        @Bind(R.id.route_item_stat_data)
        TextView data;
        @Bind(R.id.route_item_stat_month)
        TextView month;

        public State(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
