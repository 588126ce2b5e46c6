/*
 * Shows a list of agents, each row with a logo, a name followed by its region in brackets, and
 * buttons for websites and phone numbers. The adapter supplies a new AgentVuModel per row. The
 * model is bound to its row view once in bindViews, then refilled with each agent it displays in
 * updateViews, keeping the agent and its contact and link lists for the click handlers. Row taps
 * and long presses are posted on the default EventBus. The two buttons open a list dialog whose
 * selection either opens a website or, through the phone-permission flow, places a call.
 */
package cn.solvevo.zhixingche.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.event.OnClickEvent;
import cn.solvevo.zhixingche.event.OnLongClickEvent;
import cn.solvevo.zhixingche.listener.PermissionListener;
import cn.solvevo.zhixingche.model.Agent;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AgentRecyclerAdapter extends SimpleRecyclerViewAdapter<Agent> {

    public AgentRecyclerAdapter(Context context) {
        super(context);
    }

    public AgentRecyclerAdapter(Context context, List<Agent> datas) {
        super(context, datas);
    }

    /**
     * viewType is ignored, so every row uses the same model and layout.
     */
    @NonNull
    @Override
    public SimpleRecyclerVuModel<Agent> getItemViewModel(Object viewType) {
        return new AgentVuModel();
    }

    static class AgentVuModel implements SimpleRecyclerVuModel<Agent> {
        @Bind(R.id.agent_img)
        ImageView ivAgentImg;
        @Bind(R.id.agent_name)
        TextView tvAgentName;
        /**
         * Context of the row view, captured in bindViews. It is used for Picasso and the dialogs,
         * and is cast to BaseActivity before a call.
         */
        Context context;
        Agent data;
        /**
         * Taken from the current agent in updateViews; the dialogs index these lists by the
         * selected position.
         */
        List<String> telphones;
        List<String> websites;

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_agent_item;
        }

        @Override
        public void bindViews(View itemView) {
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        @Override
        public void setViews() {

        }

        @Override
        public void updateViews(Agent itemData, int itemPosition) {
            data = itemData;
            telphones = data.contacts;
            websites = data.links;

            // With a logo, the image loads through Utils.getImageUrl. Without one, any pending
            // load for this reused view is cancelled first, so it cannot later replace the
            // placeholder.
            if (!StringUtils.isNullOrEmpty(data.logo)) {
                Picasso.with(context).load(Utils.getImageUrl(data.logo)).into(ivAgentImg);
            } else {
                Picasso.with(context).cancelRequest(ivAgentImg);
                ivAgentImg.setImageResource(R.drawable.placeholder_black);
            }
            // For example, name "A" and region_name "B" give "A (B)"; a null part is printed as
            // "null" by string concatenation.
            String agentName = data.name + " (" + data.region_name + ")";
            tvAgentName.setText(agentName);
        }

        @OnClick({R.id.domain_main, R.id.btn_agent_website, R.id.btn_agent_telphone})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.domain_main:
                    EventBus.getDefault().post(new OnClickEvent(R.id.domain_main, data));
                    break;

                case R.id.btn_agent_website:

                    // The buttons do nothing when the agent has no links or contacts, so a dialog
                    // is never shown with an empty list.
                    if (websites != null && websites.size() > 0) {
                        showWebsiteDialog();
                    }

                    break;

                case R.id.btn_agent_telphone:
                    if (telphones != null && telphones.size() > 0) {
                        showTelphoneDialog();
                    }

                    break;
            }
        }

        @OnLongClick(R.id.domain_main)
        boolean OnLongClick(View view) {
            EventBus.getDefault().post(new OnLongClickEvent(data));
            // Returning true consumes the long press, so the row's click handler does not also
            // run.
            return true;
        }


        private void showTelphoneDialog() {
            new MaterialDialog.Builder(context)
                    .title(R.string.telephone)
                    .items(telphones.toArray(new String[telphones.size()]))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // which is the selected item index. It matches telphones because the
                            // dialog items were built from the same list in the same order.
                            final String telphone = telphones.get(which);
                            if (!StringUtils.isNullOrEmpty(telphone)) {

                                ((BaseActivity) context).doAfterPermission(context, Manifest.permission.CALL_PHONE, R.string.permission_phone, new PermissionListener() {
                                    @Override
                                    public void doAfterGrand(String permission) {
                                        // For example, "123" becomes the URI tel:123. ACTION_CALL
                                        // dials the number directly instead of opening the dialer.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telphone));
                                        context.startActivity(intent);
                                    }
                                });


                            }

                        }
                    }).dividerColorRes(R.color.gray_light).show();
        }

        private void showWebsiteDialog() {
            new MaterialDialog.Builder(context)
                    .title(R.string.website)
                    .items(websites.toArray(new String[websites.size()]))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            String website = websites.get(which);
                            if (!StringUtils.isNullOrEmpty(website)) {
                                // ACTION_VIEW lets the system pick an app for the link's scheme,
                                // usually a browser for http addresses.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                                context.startActivity(intent);
                            }

                        }
                    }).dividerColor(Color.parseColor("#888888")).show();
        }
    }

}
