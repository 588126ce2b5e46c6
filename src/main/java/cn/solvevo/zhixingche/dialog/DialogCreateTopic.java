/*
 * Collects the name and description of a new topic in a dialog styled by the given TypeConfig,
 * which supplies the header image and type name. Showing it posts a true event. Every dismissal
 * posts a false event with nulls. A submit posts a false event carrying the name and description,
 * and the dismiss event follows right after it.
 */
package cn.solvevo.zhixingche.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.event.CreateTopicCallBack;
import cn.solvevo.zhixingche.struct.TypeConfig;

import de.greenrobot.event.EventBus;

/**
 * Asks for the name and description of a new topic of the given type. Showing, closing and
 * submitting are reported as CreateTopicCallBack events; only a submit carries a name.
 */
public class DialogCreateTopic extends Dialog implements View.OnClickListener {

    private EditText topicName;
    private EditText topicDesc;

    public DialogCreateTopic(Context context, TypeConfig type) {
        super(context);
        // This must come before setContentView, because a Dialog accepts window features only
        // before its content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_social_create_topic, null);
        ((ImageView) dialogView.findViewById(R.id.dialog_create_topic_top)).setImageResource(type.dialogCreateImage);
        ((TextView) dialogView.findViewById(R.id.dialog_create_topic_type)).setText(type.typeName);
        topicName = (EditText) dialogView.findViewById(R.id.dialog_create_topic_name);
        topicDesc = (EditText) dialogView.findViewById(R.id.dialog_create_topic_desc);
        dialogView.findViewById(R.id.dialog_topic_cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_topic_create).setOnClickListener(this);
        setContentView(dialogView);
        setCanceledOnTouchOutside(true);
        // Runs on every dismissal: the cancel button, a tap outside, the back key or a submit.
        // Subscribers therefore always get a closing event with a null name.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new CreateTopicCallBack(false, null, null));
            }
        });
    }

    @Override
    public void show() {
        super.show();
        EventBus.getDefault().post(new CreateTopicCallBack(true, null, null));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_topic_cancel:
                dismiss();
                break;
            case R.id.dialog_topic_create:
                String name = topicName.getText().toString();
                // An empty name keeps the dialog open and only recolours the hint; no event is
                // posted.
                if (name.length() == 0) {
                    topicName.setHintTextColor(0xFFFF747B);
                } else {
                    // Posted before dismiss(), so subscribers see the named event first and the
                    // null closing event second.
                    EventBus.getDefault().post(new CreateTopicCallBack(false, name, topicDesc.getText().toString()));
                    dismiss();
                }
                break;
        }
    }
}
