/*
 * Shows the fans on a user's home page in a recycler list, one row model per item. Each bind
 * stores the fan, fills the avatar, name and follower count, and sets up the follow button for
 * that fan. The button is hidden when the relation data marks the fan as self. The button's status
 * changes are written back into the stored fan, and a tap on the row opens that fan's home page.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.activity.user.UserCenterActivity;
import cn.solvevo.zhixingche.model.FansUser;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.FollowView;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 用户主页粉丝适配器
 */
public class CenterFansRecyclerAdapter extends SimpleRecyclerViewAdapter<FansUser> {
    /**
     * 构造
     *
     * @param context 上下文对象
     */
    public CenterFansRecyclerAdapter(Context context) {
        super(context);
    }

    public CenterFansRecyclerAdapter(Context context, List<FansUser> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public SimpleRecyclerVuModel<FansUser> getItemViewModel(Object type) {
        return new FansVuModel();
    }

    class FansVuModel implements SimpleRecyclerVuModel<FansUser> {
        Context context;
        @Bind(R.id.fans_user_header)
        RoundedImageView fansUserHeader;
        @Bind(R.id.fans_user_name)
        TextView fansUserName;
        @Bind(R.id.fans_user_fans)
        TextView fansUserFans;
        @Bind(R.id.fans_btn_follow)
        FollowView fansBtnFollow;
        /**
         * The fan last bound to this row. The relation listener and the click handler both read
         * it, so both act on the row's current fan after recycling.
         */
        FansUser fansUser;

        public FansVuModel() {
        }

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_user_center_fans_item;
        }

        @Override
        public void bindViews(View root) {
            ButterKnife.bind(this, root);
            this.context = root.getContext();
        }

        @Override
        public void setViews() {
            // The row's user keeps the status the server answered, so a later rebind shows it.
            fansBtnFollow.setOnRelationUpdateListener(new FollowView.OnRelationUpdateListener() {
                @Override
                public void OnRelationUpdate(int status) {
                    if (fansUser != null && fansUser.relation_data != null) {
                        fansUser.relation_data.status = status;
                    }
                }
            });
        }

        @Override
        public void updateViews(FansUser model, int position) {
            // Stored even when null, so a click on an empty row does nothing.
            this.fansUser = model;
            if (model != null) {
                Picasso.with(context).load(PicassoUtils.getMediumImage(model.avatar))
                        .placeholder(R.drawable.user_avatar_default)
                        .config(Bitmap.Config.RGB_565)
                        .into(fansUserHeader);
                fansUserName.setText(model.getName());
                // The row's view context is cast to BaseActivity, so it must be one, or this
                // throws ClassCastException.
                fansBtnFollow.setActivityName(((BaseActivity) context).activityName);
                fansBtnFollow.setTarget_id(model.id);
                // Made visible on every bind before the self check, so a recycled row that was
                // hidden for a self entry shows the button again.
                fansBtnFollow.setVisibility(View.VISIBLE);
                // With no relation data, the count text and the button status keep whatever the
                // view already had.
                if (model.relation_data != null) {
                    // The formatted count is joined to the localized fans word with one space.
                    fansUserFans.setText(Utils.formatNumber(model.relation_data.followers_count)+" "+context.getString(R.string.fans));
                    if (!model.relation_data.is_self) {
                        fansBtnFollow.updateView(model.relation_data.status);
                    } else {
                        fansBtnFollow.setVisibility(View.GONE);
                    }
                }
            }
        }

        @OnClick(R.id.fans_item_layout)
        public void OnClick(View view) {
            if (fansUser != null) {
                Intent intent = new Intent(context, UserCenterActivity.class);
                // The fan's id goes under the "user-id" extra key.
                intent.putExtra("user-id", fansUser.id);
                context.startActivity(intent);
            }
        }
    }
}
