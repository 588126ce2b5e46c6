/*
 * Text post screen. Send reads the EditText; empty or whitespace-only input only recolours the
 * hint, while other input clears the field and keyboard, builds a Post with the topic id and text,
 * and posts it as ACTION_NEW_POST on the default EventBus. TextChangedListener switches the field
 * background between two drawables by whether it holds text.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.event.PostEvent;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.utils.Utils;

import de.greenrobot.event.EventBus;

public class PostListTextActivity extends BasePostListActivity {
    @Bind(R.id.topic_item_text_content) EditText editText;

    public PostListTextActivity() {
        super();
    }
    @Override
    protected int setLayoutResource() {
        return R.layout.activity_topic_type_text;
    }

    @OnClick({R.id.social_topic_text_send})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.social_topic_text_send:
                String text = editText.getText().toString();
                // ^\s*$ also matches the empty string, so it alone decides the branch: "" and "  "
                // both recolour the hint, while " a" is sent with its leading space.
                if (text.length()==0 || text.matches("^\\s*$")) {
                    if (text.matches("^\\s*$")) {
                        System.out.println("blue");
                    }
                    editText.setHintTextColor(Color.GREEN);
                } else {
                    // text was read before initUI clears the field, so the post still carries the
                    // input.
                    initUI();
                    Post post = new Post();
                    post.topic_id = intentTopic.id;
                    post.text = text;
                    PostEvent event = new PostEvent("ACTION_NEW_POST", post);
                    EventBus.getDefault().post(event);
                }
                break;
        }
    }

    private class TextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String input = s.toString();
            if (s.length() > 0) {
                editText.setBackgroundResource(R.drawable.edit_post_reply_bac_blue);
            } else {
                editText.setBackgroundResource(R.drawable.edit_post_reply_bac_dark);
            }
        }
    }

    private void initUI() {
        Utils.closeInputMethod(this);
        editText.setHintTextColor(0x453b5069);
        editText.setText(null);
    }
}
