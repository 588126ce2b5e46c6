/*
 * Lets the user pick a post type inside a social category and create a topic of that type on the
 * server. init decodes the category from the intent and fills the grid with every TypeConfig
 * constant; a tap by a logged-in user remembers the type and opens DialogCreateTopic. The dialog's
 * result comes back as a CreateTopicCallBack event to onEventMainThread, which toggles the dark
 * overlay and, when a name is present, fills the shared topic and posts it. On a non-null response
 * the activity opens the type's post list with the new topic, sets result 1234 and finishes.
 */
package cn.solvevo.zhixingche.activity.social;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.adapter.SelectTopicTypeAdapter;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.dialog.DialogCreateTopic;
import cn.solvevo.zhixingche.event.CreateTopicCallBack;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.model.Topic;
import cn.solvevo.zhixingche.model.request.PostTopicSave;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群选择帖子活动类型 activity
 *
 */
public class TopicSelectTypeActivity extends BaseActivity {

    @Bind(R.id.social_topic_gridView)
    GridView gridView;

    @Bind(R.id.dialog_dark_bac)
    FrameLayout dialogDarkBackground;

    @Bind(R.id.topic_select_category_name)
    TextView categoryName;

    SelectTopicTypeAdapter selectTypeAdapter;

    /**
     * Holds every TypeConfig constant in declaration order; a grid cell's id is used as the index
     * into it.
     */
    List<TypeConfig> dataTypes;

    /**
     * One Topic reused across the flow: filled in onEventMainThread, given its server id in
     * onResponse, then encoded for the next activity.
     */
    Topic topic;

    TabCategory topicCategory;

    /**
     * Set on each grid tap and read when a dialog result arrives, so it is null until the first
     * tap.
     */
    TypeConfig currentSelectType;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_slecter_type;
    }

    @Override
    protected void init() {
        // The extra under TabCategory's class name holds JSON; topicCategory is dereferenced right
        // below and again when a topic is posted, so it must decode to a category.
        String json = getIntent().getStringExtra(TabCategory.class.getName());
        topicCategory = Utils.jsonDecode(json, TabCategory.class);
        topic = new Topic();
        selectTypeAdapter = new SelectTopicTypeAdapter(this);
        gridView.setAdapter(selectTypeAdapter);
        gridView.setOnItemClickListener(new ItemClick());
        dataTypes = new ArrayList<TypeConfig>();
        for (TypeConfig tt : TypeConfig.values()) {
            dataTypes.add(tt);
        }
        selectTypeAdapter.setData(dataTypes);
        categoryName.setText(topicCategory.name);
    }

    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A logged-out tap posts LogoutEvent and leaves currentSelectType unchanged.
            if (!Global.isLogin()) {
                EventBus.getDefault().post(new LogoutEvent());
            } else {
                // The row id, cast to int, indexes dataTypes, so the adapter's item ids must match
                // list positions.
                TypeConfig type = dataTypes.get((int) id);
                currentSelectType = type;
                Dialog dialog = new DialogCreateTopic(TopicSelectTypeActivity.this, type);
                dialog.show();
            }
        }
    }

    public void onEventMainThread(CreateTopicCallBack callBack) {
        boolean isShow = callBack.isShow();
        if (isShow) {
            dialogDarkBackground.setVisibility(View.VISIBLE);
        } else {
            dialogDarkBackground.setVisibility(View.GONE);
        }
        // A null name means the event only reports the dialog's visibility; for example isShow
        // false with no name just hides the overlay and sends nothing.
        if (callBack.getTopicName() != null) {
            int type = currentSelectType.typeId;
            int category = topicCategory.id;
            String name = callBack.getTopicName();
            String desc = callBack.getTopicDesc();

            topic.type = type;
            topic.category_id = category;
            topic.name = name;
            topic.desc = desc;
            // Resolving the TypeConfig from typeId stores it on the topic, which onResponse needs
            // for topic.getType().activityPostListClass.
            TypeConfig typeConfig = TypeConfig.getTopicTypeByTypeID(topic.type);
            topic.setType(typeConfig);

            RequestManager.getInstance().postTopicSave(activityName, 0, type, category, name, desc, new
                    TopicCreateCallback());
        }
    }

    //创建话题回掉
    private class TopicCreateCallback extends OnRequestCallback<PostTopicSave> {

        @Override
        public void onFailed(Request request, int errorNo, String strMsg) {
            T.showShort(context, R.string.topic_create_failed);
        }

        @Override
        public void onError(Request request, Exception error) {
            T.showShort(context, error.getMessage());
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onResponse(PostTopicSave topicSave) {
            // A null body shows nothing and keeps the activity open.
            if (topicSave != null) {
                T.showShort(context, R.string.topic_create_success);
                topic.id = topicSave.topic_id;
                Intent intent = new Intent(context, topic.getType().activityPostListClass);
                intent.putExtra(Topic.class.getName(), Utils.jsonEncode(topic, Topic.class));
                context.startActivity(intent);
                // Writes an empty Topic under key_post, the same key
                // BaseDynamicDetailActivity.finish uses for its Post.
                Global.setCacheData("key_post", new Topic());
                setResult(1234);
                finish();
            }
        }
    }

    @OnClick(R.id.activity_finish)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_finish:
                finish();
                break;
        }
    }
}
