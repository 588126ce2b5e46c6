/*
 * Collects a question's title and detail in a dialog without a title bar, built once in the
 * constructor and reused by each showDialog. Cancel only dismisses. Create checks the title,
 * clears both fields and posts a PostEvent with action ACTION_NEW_POST on the default EventBus.
 */
package cn.solvevo.zhixingche.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.event.PostEvent;
import cn.solvevo.zhixingche.model.Post;

import de.greenrobot.event.EventBus;

/**
 * Asks for a question's title and detail and sends them as a new post; the topic screen closes
 * the dialog when the post goes out.
 */
public class DialogCreateQuestion implements View.OnClickListener {

    private Dialog dialog;
    private EditText questionTitle;
    private EditText questionDetail;

    /**
     * layoutRes must contain both EditText ids and both button ids looked up here. If one is
     * missing, findViewById returns null and the cast or setOnClickListener fails.
     */
    public DialogCreateQuestion(Context context, int layoutRes) {
        View dialogView = LayoutInflater.from(context).inflate(layoutRes, null);
        questionTitle = (EditText) dialogView.findViewById(R.id.dialog_create_question_title);
        questionDetail = (EditText) dialogView.findViewById(R.id.dialog_create_question_detail);
        dialogView.findViewById(R.id.dialog_question_cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_question_create).setOnClickListener(this);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        // The guard makes a second dismiss, or one before showDialog, do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_question_cancel:
                dismissDialog();
                break;
            case R.id.dialog_question_create:
                // Only the title is required; an empty detail is sent as an empty string.
                String title = questionTitle.getText().toString();
                // As in the vote dialog, an empty title is marked and nothing is sent.
                if (title.length() == 0) {
                    // Recolouring the hint of the empty field is the only feedback the user gets.
                    questionTitle.setHintTextColor(0xFFFF747B);
                } else {
                    Post post = new Post();
                    post.title = title;
                    post.detail = questionDetail.getText().toString();
                    // The fields are cleared before the event is posted, so the next use of the
                    // same dialog starts empty.
                    questionTitle.setText(null);
                    questionDetail.setText(null);
                    EventBus.getDefault().post(new PostEvent("ACTION_NEW_POST", post));
                }
                break;
        }
    }
}
