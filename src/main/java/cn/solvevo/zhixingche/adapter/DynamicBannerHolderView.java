/*
 * Shows one banner image per page of a ConvenientBanner. createView inflates the page layout and
 * binds the image field. UpdateUI then loads the banner's full-size image into that field.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;

import com.bigkoo.convenientbanner.holder.Holder;
import com.squareup.picasso.Picasso;

public class DynamicBannerHolderView implements Holder<TabCategory.TabCategoryBanner> {
    @Bind(R.id.dynamic_pager_img)
    ImageView ivDynamicPagerImage;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_dynamic_pager, null);
        // Binding here is what sets ivDynamicPagerImage before UpdateUI uses it.
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, TabCategory.TabCategoryBanner data) {
        // An empty image path leaves the view's current drawable in place.
        if (!StringUtils.isNullOrEmpty(data.image)) {
            Picasso.with(context).load(PicassoUtils.getImageOriginal(data.image)).into(ivDynamicPagerImage);
        }
    }
}
