/*
 * Supplies the pages of an image banner for garage bikes. createView inflates the page layout and
 * binds the image field, so it must run before UpdateUI, which loads the bike's original-size logo
 * into that image.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.GarageBike;
import cn.solvevo.zhixingche.utils.PicassoUtils;

import com.bigkoo.convenientbanner.holder.Holder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class BikePagerHolderView implements Holder<GarageBike> {

    @Bind(R.id.bike_pager_img)
    ImageView ivBikePagerImage;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_bike_pager, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, GarageBike data) {
        // The memory cache is neither read nor written, so every page update loads the image again
        // from disk or network.
        Picasso.with(context).load(PicassoUtils.getImageOriginal(data.logo)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(ivBikePagerImage);
    }


}
