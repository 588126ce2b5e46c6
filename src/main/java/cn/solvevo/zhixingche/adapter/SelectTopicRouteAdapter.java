/*
 * Lists recorded tracks (PostTrack) to pick a route from; each row shows distance, duration,
 * average speed, start date, weekday and time, and a map thumbnail. Tapping a row posts a
 * SelectRouteEvent carrying that row's track on the default EventBus, so the choice reaches
 * whichever subscriber is registered instead of being returned by the adapter.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.event.SelectRouteEvent;
import cn.solvevo.zhixingche.model.PostTrack;
import cn.solvevo.zhixingche.struct.PicassoTransformationHelp;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class SelectTopicRouteAdapter extends CommonAdapter<PostTrack, SelectTopicRouteAdapter.ViewHolder> {


    public SelectTopicRouteAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder extends CommonAdapter.ViewHolder<PostTrack> {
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

        @Override
        public int getViewSrcID() {
            return R.layout.adapter_select_route_item;
        }

        @OnClick({R.id.item_main,})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_main:
                    // data is the track currently bound to this holder, so the event always
                    // carries the tapped row's item.
                    EventBus.getDefault().post(new SelectRouteEvent(data));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void bundleItemData(ViewHolder holder, PostTrack data, int position) {
        // Distance is rounded to the nearest whole number, e.g. 12.6 shows 13.
        holder.mDriveDistance.setText(String.valueOf(Math.round(data.distance)));
        // Durations under 60 show as 1 rather than 0; longer ones use integer division, so 150
        // shows 2 (150 / 60 truncates, it does not round).
        if (data.time < 60) {
            holder.mDriveTime.setText("1");
        } else {
            long drive_time = data.time / 60;
            holder.mDriveTime.setText(String.valueOf(drive_time));
        }
        holder.mDriveSpeed.setText(String.valueOf(Utils.floatRound(data.speed_average, 1)));
        holder.mDate.setText(Utils.timeFormatYearDate(data.start_time));
        holder.mWeekday.setText(Utils.timeFormatWeek(data.start_time));
        holder.mTime.setText(Utils.timeFormatMin(data.start_time));
        // A null img is treated as empty so one length check covers both cases.
        String imgUrl = data.img == null ? "" : data.img;
        if (imgUrl.length() != 0) {
            imgUrl = PicassoUtils.getImageOriginal(imgUrl);
            // The transformation is chosen from the final URL, so it is applied only to images
            // that have one.
            Picasso.with(mContext).load(imgUrl)
                    .transform(PicassoTransformationHelp.getByUri(imgUrl))
                    .into(holder.mItemMap);
        } else {
            // With no image, the pending load is cancelled and the placeholder map is shown, so a
            // recycled row does not keep another track's thumbnail.
            Picasso.with(mContext).cancelRequest(holder.mItemMap);
            holder.mItemMap.setImageResource(R.drawable.tem_ditu);
        }
    }

    @Override
    public Class<ViewHolder> getViewHolderClassByData(PostTrack track) {
        return ViewHolder.class;
    }

}
