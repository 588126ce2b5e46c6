/*
 * Shows a list of items in a ListView-style widget, keeping each row's widgets in a holder object
 * that is built by reflection. A subclass names the holder class for an item and fills the
 * holder's views. The holder names its own layout and can adjust its views once after binding. A
 * map keyed by each row's root view leads a recycled view back to its holder, and a row is rebuilt
 * only when there is no view to recycle or when typeEquals says the old and new items differ.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CommonAdapter<T, X extends CommonAdapter.ViewHolder<T>> extends BaseAdapter{


    protected Context mContext;
    /**
     * Keeps the caller's own list rather than a copy, so changes to that list show up after
     * notifyDataSetChanged.
     */
    protected List<T> dataList = new ArrayList<T>();//数据源
    /**
     * Gains one entry for every row view inflated in getView, and this class never removes
     * entries.
     */
    protected Map<View, X> map = new HashMap<View, X>();//用于复用相同类型的View

    public CommonAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 设置数据源
     *
     * @param dataList 数据源
     */
    public void setData(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void clean() {
        this.dataList = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as left by clean, counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        boolean needRebuild = false;
        if (convertView == null) {
            needRebuild = true;
        } else {
            // The holder's data field still holds the item last shown in this view, which is
            // compared with the new item.
            T temp = map.get(convertView).data;
            if (!typeEquals(temp, dataList.get(position))) {
                needRebuild = true;
            }
        }
        if (needRebuild) {
            Class<X> clazz = getViewHolderClassByData(dataList.get(position));
            try {
                // The holder class must have a no-argument constructor that reflection can call,
                // and any exception here is only printed.
                Constructor<X> constructor = clazz.getDeclaredConstructor();
                X holder = constructor.newInstance();
                holder.mContext = mContext;
                View view = LayoutInflater.from(mContext).inflate(holder.getViewSrcID(), null);
                holder.itemView = view;
                // Binding comes before initView so that initView can already use the bound fields.
                ButterKnife.bind(holder, view);
                holder.initView(view);
                map.put(view, holder);//记录相同的holder类型
                convertView = view;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Storing the item lets the next recycle of this view compare its type against the new
        // one.
        map.get(convertView).data = dataList.get(position);
        bundleItemData(map.get(convertView), dataList.get(position), position);
        return convertView;
    }

    /**
     * 对于复用相同类型的视图非常有用
     *
     * @param obj1 Obj1
     * @param obj2 Obj2
     * @return  类型是否相同
     */
    public boolean typeEquals(T obj1, T obj2) {
        // Returning true treats every item as the same row type, so any recycled view is reused;
        // overriding this forces a rebuild when items need different holders.
        return true;
    }

    public abstract Class<X> getViewHolderClassByData(T data);


    public abstract void bundleItemData(X holder, T item, int pos);

    /**
     * 给Adapter使用
     */
    public static abstract class ViewHolder<T> {

        public void initView(View view){

        }
        public abstract int getViewSrcID();

        protected T data;
        protected View itemView;
        Context mContext;
    }
}
