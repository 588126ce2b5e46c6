/*
 * Shows banner images as a horizontally scrolling row of rounded images, with two images to a
 * screen width. It builds on CommonAdapter, so each row's holder is created by reflection, bound,
 * and sized once in initView. bundleItemData then loads each banner's large image. A single holder
 * class is used for every banner.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.utils.DisplayMetricsUtils;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class DynamicImageScrollAdapter extends CommonAdapter<TabCategory.TabCategoryBanner, DynamicImageScrollAdapter.ViewHolder> {
    private Context mContext;
    public DynamicImageScrollAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }


    @Override
    public Class<ViewHolder> getViewHolderClassByData(TabCategory.TabCategoryBanner data) {
        // With one holder class and the default typeEquals, every recycled view is reused as it
        // is.
        return ViewHolder.class;
    }

    @Override
    public void bundleItemData(ViewHolder holder, TabCategory.TabCategoryBanner item, int pos) {
        // With no image nothing is loaded, and the image view is cleared.
        if (!StringUtils.isNullOrEmpty(item.image)) {
            // Loading into the same view cancels that view's earlier request, so a recycled row
            // does not show the old banner.
            Picasso.with(mContext).load(PicassoUtils.getLargeImage(item.image)).into(holder.dynamicScrollImg);
        } else {
            Picasso.with(mContext).cancelRequest(holder.dynamicScrollImg);
            holder.dynamicScrollImg.setImageDrawable(null);
        }
    }




    /**
     * Needs its implicit no-argument constructor, because CommonAdapter creates holders by
     * reflection.
     */
    public static class ViewHolder extends CommonAdapter.ViewHolder<TabCategory.TabCategoryBanner> {
        @Bind(R.id.dynamic_scroll_container)
        LinearLayout dynamicScrollContainer;

        @Bind(R.id.dynamic_scroll_img)
        RoundedImageView dynamicScrollImg;

        @Override
        public int getViewSrcID() {
            return R.layout.adapter_dynamic_image_scroll;
        }

        @Override
        public void initView(View view) {
            float screenWidth = DisplayMetricsUtils.getWidth();
            // dp margin
            float dpMargin = 4;
            // For example, at density 3 the 4dp margin becomes 12 pixels.
            int scaledMargin = (int) DisplayMetricsUtils.dp2px(dpMargin);

            // The subtraction is cast to int before halving, so the division is integer division:
            // a 1080-pixel screen with 12-pixel margins gives (1080 - 72) / 2 = 504, and a
            // 1081-pixel screen also gives 504.
            int viewWidth = (int) (screenWidth - scaledMargin * 6) / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            // Every side of each image gets the same margin.
            params.setMargins(scaledMargin, scaledMargin, scaledMargin, scaledMargin);

            dynamicScrollImg.setLayoutParams(params);
        }
    }
}
