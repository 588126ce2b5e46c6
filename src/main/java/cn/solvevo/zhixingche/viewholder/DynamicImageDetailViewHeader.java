/*
 * Shows a post's detail header: its text, an optional place line and an optional cover image.
 * onCreateVu must run before onVuBind, because it inflates the layout and fills the view fields
 * that onVuBind writes into. The post data and context it uses come in through the superclass
 * constructor. Tapping the image opens a gallery activity that shows only the cover.
 */
package cn.solvevo.zhixingche.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.gestureGallery.GestureGalleryActivity;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.transformation.FitWidthTransformation;

import com.squareup.picasso.Picasso;

public class DynamicImageDetailViewHeader extends DynamicDetailViewHeader {
    @Bind(R.id.dynamic_content_text)
    public TextView contentText;

    @Bind(R.id.dynamic_content_image_card)
    ViewGroup contentImageCard;
    @Bind(R.id.dynamic_content_image)
    public ImageView contentImage;

    @Bind(R.id.dynamic_content_location_container)
    public LinearLayout contentLocationContainer;
    @Bind(R.id.dynamic_content_location)
    public TextView contentLocation;


    @OnClick({ R.id.dynamic_content_image})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.dynamic_content_image:
                // With no data or an empty cover there is nothing to show, so the click does
                // nothing.
                if (mData != null && !TextUtils.isEmpty(mData.cover)) {
                    Intent i = new Intent(mContext, GestureGalleryActivity.class);
                    // The gallery gets a one-element array holding the cover, under the key
                    // "key_img_list".
                    i.putExtra("key_img_list", new String[]{mData.cover});
                    mContext.startActivity(i);
                }
                break;
        }
    }

    public DynamicImageDetailViewHeader(Context context, Post data) {
        super(context, data);
    }

    @Override
    public View onCreateVu(ViewGroup parent) {
        // attachToRoot is false, so the list adds the view itself while the parent still supplies
        // layout params.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_dynamic_detail_image_header, parent, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onVuBind(View itemVu, int position) {
        // The superclass binds its shared header parts before the image-specific fields are
        // filled.
        super.onVuBind(itemVu, position);
        contentText.setText(mData.text);

        // The location line needs a non-empty place name. A non-empty address comes first, then a space:
        // address "A" with name "B" shows "A B".
        if (mData.place != null && !StringUtils.isNullOrEmpty(mData.place.name)) {
            contentLocation.setText(StringUtils.isNullOrEmpty(mData.place.address) ? mData.place.name : mData.place.address + " " + mData.place.name);
            contentLocationContainer.setVisibility(View.VISIBLE);
        } else {
            contentLocationContainer.setVisibility(View.GONE);
        }

        String imgUri = mData.cover;
        // With no cover the image is hidden; otherwise Picasso loads it asynchronously into the
        // view.
        if (StringUtils.isNullOrEmpty(imgUri)) {
            contentImage.setVisibility(View.GONE);
        } else {
            // RGB_565 uses two bytes per pixel instead of four and drops alpha, which halves the
            // memory for large photos.
            Picasso.with(mContext).load(PicassoUtils.getLargeImage(imgUri))
                    .config(Bitmap.Config.RGB_565)
                    .transform(new FitWidthTransformation(mContext))
                    .into(contentImage);
        }
    }
}
