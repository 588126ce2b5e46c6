/*
 * Dialog for composing a vote post with a title and up to four option rows, where each row counts
 * only while it is visible. The layout is inflated in the constructor, but the fields and click
 * handling are bound only in show(), so onClick and its helpers cannot run before the first show.
 * On create, empty visible fields get a highlight hint color. If the title and every visible
 * option have text, a Post carrying the packed option texts goes out on the default EventBus as
 * ACTION_NEW_POST and the dialog closes. The delete buttons hide rows 3 and 4, and the add button
 * reveals the first hidden row.
 */
package cn.solvevo.zhixingche.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.event.PostEvent;
import cn.solvevo.zhixingche.model.Post;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DialogCreateVote extends Dialog {

    private Context mContext;
    View dialogView;

    @Bind(R.id.dialog_create_vote_title)
    EditText voteContentTitle;
    @Bind({R.id.adapter_vote_option_1,R.id.adapter_vote_option_2,R.id.adapter_vote_option_3,R.id.adapter_vote_option_4})
    LinearLayout[] voteOption;
    @Bind({R.id.adapter_vote_content_1,R.id.adapter_vote_content_2,R.id.adapter_vote_content_3,R.id.adapter_vote_content_4})
    EditText[] voteContent;

    List<String> postContent = new ArrayList<>();

    public DialogCreateVote(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_social_create_vote, null );
        this.setContentView(dialogView);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        // Binding runs against dialogView after super.show(), so voteOption, voteContent and
        // voteContentTitle stay null until the first show.
        ButterKnife.bind(this, dialogView);
    }

    @OnClick({R.id.dialog_vote_cancel,R.id.dialog_vote_create
    ,R.id.adapter_vote_option_delete_3,R.id.adapter_vote_option_delete_4,R.id.adapter_vote_post_item_add})
    void onClick(View view){
        switch (view.getId()){
            case R.id.dialog_vote_cancel:
                dismiss();
                break;
            case R.id.dialog_vote_create:
                // Only visible rows are checked; hidden rows keep their text but are ignored.
                for(int i = 0;i<voteOption.length;i++) {
                    if (voteOption[i].getVisibility() == View.VISIBLE){
                        if(voteContent[i].getText().toString().equals(""))
                            voteContent[i].setHintTextColor(0xFFFF747B);
                    }
                }
                if("".equals(voteContentTitle.getText().toString()))
                    voteContentTitle.setHintTextColor(0xFFFF747B);

                // The texts of the visible rows are packed to the front of the array. For example,
                // with rows 1, 2 and 4 visible it is [r1, r2, r4, null], so op_4 can be null.
                String [] contents = getItems();
                String contentTitle = voteContentTitle.getText().toString();
                // The highlighting above runs on every press, but the post is built only when no
                // visible option is empty and the title has text.
                if(!checkHasNun() && !(contentTitle.length() == 0)){
                    Post post = new Post();
                    post.text = contentTitle;
                    post.op_1 = contents[0];
                    post.op_2 = contents[1];
                    post.op_3 = contents[2];
                    post.op_4 = contents[3];

                    // The post leaves this dialog only through the default EventBus, to whatever
                    // subscribes to PostEvent.
                    PostEvent postEvent = new PostEvent("ACTION_NEW_POST",post);
                    EventBus.getDefault().post(postEvent);

                    dismiss();
                }
                break;
            case R.id.adapter_vote_option_delete_3:
                voteOption[2].setVisibility(View.GONE);
                break;
            case R.id.adapter_vote_option_delete_4:
                voteOption[3].setVisibility(View.GONE);
                break;
            case R.id.adapter_vote_post_item_add:
                String[] items = getItems();
                // items[3] is non-null only when all four rows are visible, so the add button does
                // nothing once there are four options.
                if(items[3]!= null)
                    break;
                // Resetting the title's hint color undoes a highlight left by an earlier create
                // attempt.
                voteContentTitle.setHintTextColor(0xFFCCD2D8);
                // The first hidden option is shown, cleared and given the normal hint color.
                for(int i = 0;i<voteOption.length;i++){
                    if(voteOption[i].getVisibility()!=View.VISIBLE){
                        items[i] = "";
                        voteOption[i].setVisibility(View.VISIBLE);
                        voteContent[i].setHintTextColor(0xFFCCD2D8);
                        voteContent[i].setText(items[i]);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Returns a fixed four-slot array whose leading entries are the texts of the visible rows in
     * row order; the slots after the visible count stay null.
     */
    private String[]  getItems(){
        String [] list = new String[4];
        int index = 0;
        for(int i = 0;i<voteOption.length;i++)
            if(voteOption[i].getVisibility() == View.VISIBLE)
                list[index++] = voteContent[i].getText().toString();
        return list;
    }
    /**
     * Returns true when any visible row has empty text. Hidden rows are skipped, so an empty
     * hidden row does not block creation.
     */
    private boolean checkHasNun(){
        for(int i = 0;i<voteOption.length;i++){
            if(voteOption[i].getVisibility() == View.VISIBLE){
                String voteItem = voteContent[i].getText().toString();
                if(voteItem.length() == 0) return true;
            }
        }
        return false;
    }
}
