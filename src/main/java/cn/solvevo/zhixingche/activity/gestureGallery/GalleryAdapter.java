/*
 * Supplies gallery pages as zoomable PhotoViews, each loaded by Picasso from the address
 * PicassoUtils.getImageOriginal derives from a list entry.
 */
package cn.solvevo.zhixingche.activity.gestureGallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.utils.PicassoUtils;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class GalleryAdapter extends RecyclingPagerAdapter {

    private List<String> imgList;
    private Context mContext;

    public GalleryAdapter(Context context, List<String> imgList) {
        this.imgList = imgList;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        PhotoView imageView = null;
        // Reuses a recycled page view when one is given; otherwise creates one filling the width.
        if (convertView == null) {
            imageView = new PhotoView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            imageView = (PhotoView) convertView;
        }

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and the memory policy
        // neither reads nor writes Picasso's memory cache, so full images are not held in memory;
        // one placeholder covers loading and failure.
        Picasso.with(mContext).load(PicassoUtils.getImageOriginal(imgList.get(position)))
                .placeholder(R.drawable.placeholder_black)
                .error(R.drawable.placeholder_black)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return imgList == null ? 0 : imgList.size();
    }
}
