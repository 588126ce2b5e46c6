/*
 * Shows bikes in a list, one card per bike, on top of a base adapter that owns the rows and
 * holders. setData and clean swap the backing list and refresh the list. bundleItemData fills a
 * holder from one bike: it adds a "new" badge on demand, picks both texts from the bike's type and
 * loads the bike's image. Tapping a row posts a BikeToInfoEvent carrying that row's bike on the
 * default EventBus.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.event.BikeToInfoEvent;
import cn.solvevo.zhixingche.model.Bike;
import cn.solvevo.zhixingche.utils.PicassoUtils;

import com.lid.lib.LabelView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BikeListAdapter extends CommonAdapter<Bike, BikeListAdapter.ViewHolder> {


    /**
     * Static, so one list is shared by every instance; setData appends each incoming id without
     * clearing it, so ids from earlier calls stay and can repeat.
     */
    private static ArrayList<Integer> modleIds = new ArrayList<>();

    public BikeListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void setData(List<Bike> list) {
        this.dataList = list;
        for (int i=0; i<dataList.size(); i++){
            modleIds.add(dataList.get(i).id);
        }
        notifyDataSetChanged();
    }

    @Override
    public void clean() {
        this.dataList = null;
        notifyDataSetChanged();
    }

    @Override
    public void bundleItemData(ViewHolder holder, Bike data, int position) {
        // The "new" label is attached to the back image at its top-left corner once and shown only
        // when is_new is set.
        if (data.is_new && holder.labelView == null){
            // The label is created only on the first bind of a new bike to this holder. Later
            // binds reuse it and only toggle its visibility, so a recycled holder never gets a
            // second label.
            LabelView labelView = new LabelView(mContext);
            labelView.setText(R.string.newbike);
            labelView.setBackgroundColor(Color.RED);
            labelView.setHeight(64);
            labelView.setTargetView( holder.back, 10, LabelView.Gravity.LEFT_TOP);
            holder.labelView = labelView;
        }
        if (holder.labelView != null){
            holder.labelView.setVisibility(data.is_new ? View.VISIBLE : View.GONE);
        }

        // The font is loaded from assets on every bind and is applied to both text views.
        Typeface typeFace =Typeface.createFromAsset(mContext.getAssets(),"fonts/Roboto-Light.ttf");
        holder.eglishName.setTypeface(typeFace);
        holder.name.setTypeface(typeFace);
        holder.eglishName.setText(data.name);
        // The type picks both texts: 1 gives electric_vehicle and the x1 name, 2 gives
        // electric_bicycle and the c1 name, and 3 gives electric_bicycle and the cs name. Any
        // other type leaves both empty.
        String str = "";
        String name="";
        if (data.type == 1) {
            str = mContext.getString(R.string.electric_vehicle);
            name = mContext.getString(R.string.bike_name_x1);
        } else if (data.type == 2) {
            str = mContext.getString(R.string.electric_bicycle);
            name = mContext.getString(R.string.bike_name_c1);
        } else if (data.type == 3){
            str = mContext.getString(R.string.electric_bicycle);
            name = mContext.getString(R.string.bike_name_cs);
        }
        holder.name.setText(str);
        // This replaces the bike's own name set a few lines above, so the English-name view shows
        // the type's model name, or nothing for an unknown type.
        holder.eglishName.setText(name);
        Picasso.with(mContext).load(PicassoUtils.getLargeImage(data.logo)).into(holder.img);
    }

    @Override
    public Class<ViewHolder> getViewHolderClassByData(Bike data) {
        // Every bike uses the same holder class, so the list has one row type.
        return ViewHolder.class;
    }


    public static class ViewHolder extends CommonAdapter.ViewHolder<Bike> {

        @Bind(R.id.item_bike_card)
        CardView cardView;
        @Bind(R.id.item_bike_img)
        ImageView img;
        @Bind(R.id.item_bike_eglish_name_text)
        TextView eglishName;
        @Bind(R.id.item_bike_name_text)
        TextView name;
        @Bind(R.id.item_bike_back_img)
        ImageView back;
        LabelView labelView;

        @Override
        public int getViewSrcID() {
            return R.layout.adapter_bike_item;
        }

        @OnClick(R.id.item_bike_layout)
        public void click(){
            // data is the bike this holder was last bound with, and the event carries it to the
            // bus subscribers.
            EventBus.getDefault().post(new BikeToInfoEvent(data));
        }


    }

}
