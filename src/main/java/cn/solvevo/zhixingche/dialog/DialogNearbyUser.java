/*
 * Popup card for a nearby user that shows the avatar, the nickname and the first vehicle in the
 * user's list. One click handler offers three actions: open the user's profile, apply to try their
 * vehicle, or start a chat. Each action starts an activity from the stored context and passes the
 * user's id, the vehicle's id, or the whole user as Gson JSON. showDialog fills the views after
 * super.showDialog(), first with a name and picture chosen by the vehicle's type, then with the
 * bound data's nickname and image when present.
 */
package cn.solvevo.zhixingche.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.message.MessageActivity;
import cn.solvevo.zhixingche.activity.trial.TrialApplyActivity;
import cn.solvevo.zhixingche.activity.user.UserCenterActivity;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.struct.PicassoTransformationHelp;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class DialogNearbyUser extends CommonDialog {

    @Bind(R.id.user_avatar_item)
    CircularImageView userAvatar;
    @Bind(R.id.user_name_item)
    TextView userName;
    @Bind(R.id.bike_name_item)
    TextView bikeName;
    @Bind(R.id.bike_img_item)
    ImageView bikeImg;

    public User user;
    public Context context;


    @OnClick({R.id.user_avatar_item, R.id.experience_item,R.id.message_item})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_avatar_item:
                if(user!=null){
                    Intent intent = new Intent(context, UserCenterActivity.class);
                    // The profile screen receives only the id, under the extra key user-id.
                    intent.putExtra("user-id", user.id);
                    context.startActivity(intent);
                    dismissDialog();
                }
                break;
            case R.id.experience_item:
                //体验申请
                if(user.vehicle_list ==null || user.vehicle_list.size() <=0){
                    T.showShort(context,R.string.tip_user_unbind_vehicle_apply);
                }else{
                    // Only the first vehicle in the list is used for the trial application.
                    Vehicle vehicle = user.vehicle_list.get(0);
                    Intent intent = new Intent(context, TrialApplyActivity.class);
                    intent.putExtra("bike_vehicle_id", vehicle.vehicle_id);
                    context.startActivity(intent);
                }
                // Unlike the other two actions, this one closes the dialog even when only the
                // toast was shown.
                dismissDialog();
                break;
            case R.id.message_item:
                if(user !=null){
                    Gson gson = new Gson();
                    Intent intent=new Intent(context, MessageActivity.class);
                    // The chat screen receives the whole user serialized as JSON under
                    // session_chat_user, so it has to read it back with the same User class.
                    intent.putExtra("session_chat_user",gson.toJson(user,User.class));
                    context.startActivity(intent);
                    dismissDialog();
                }
                break;
        }
    }

    public DialogNearbyUser(Context context, User user, int contentViewId) {
        super(context, contentViewId, R.style.Nearby_dialog);
        this.context = context;
        this.user = user;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        if (!StringUtils.isNullOrEmpty(user.avatar)) {

            // The small-image URL is both loaded and passed to the transformation lookup, so both
            // work from the same URI.
            String small = PicassoUtils.getSmallImage(user.avatar);

            Picasso.with(context)
                    .load(small)
                    .transform(PicassoTransformationHelp.getByUri(small))
                    .into(userAvatar);
        }
        userName.setText(user.nickname);

        if(user.vehicle_list != null && user.vehicle_list.size() > 0) {
            Vehicle v = user.vehicle_list.get(0);

            // Types 2 and 3 share the c1 picture but get different names, and type 1 uses x1. Any
            // other type leaves bikeName and bikeImg as laid out.
            if (v.type == 2) {
                bikeName.setText(context.getString(R.string.current_user_hint) + context.getString(R
                        .string.bike_name_c1));
                bikeImg.setImageResource(R.drawable.bike_product_c1);
            } else if (v.type == 3) {
                bikeName.setText(context.getString(R.string.current_user_hint) + context.getString(R
                        .string.bike_name_cs));
                bikeImg.setImageResource(R.drawable.bike_product_c1);
            } else if (v.type == 1) {
                bikeName.setText(context.getString(R.string.current_user_hint) + context.getString(R
                        .string.bike_name_x1));
                bikeImg.setImageResource(R.drawable.bike_product_x1);
            }

            // This check runs after the type branch, so a bound nickname replaces the type-based
            // label.
            if(v.bind != null && v.bind.data != null && !StringUtils.isNullOrEmpty(v.bind.data.nickname)){
                bikeName.setText(v.bind.data.nickname);
            }

            // The bound image loads asynchronously, showing a placeholder until it arrives, and
            // then replaces the type picture.
            if(v.bind != null && v.bind.data != null && !StringUtils.isNullOrEmpty(v.bind.data.img)){
                Picasso
                        .with(context)
                        .load(PicassoUtils.getMediumImage(v.bind.data.img))
                        .placeholder(R.drawable.placeholder_black)
                        .into(bikeImg);
            }

        }else{
            // With no vehicles, a fixed unbound-vehicle hint and icon are shown.
            bikeName.setText(R.string.tip_user_unbind_vehicle);
            bikeImg.setImageResource(R.drawable.ic_yun);
        }

    }
}
