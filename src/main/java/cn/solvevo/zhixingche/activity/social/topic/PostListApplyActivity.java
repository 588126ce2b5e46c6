/*
 * Lets the user type a text post for the current topic. The send tap either marks empty input by
 * turning the hint green, or clears the field and publishes a new-post event on the default
 * EventBus.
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

public class PostListApplyActivity extends BasePostListActivity {

  @Bind(R.id.topic_item_text_content) EditText editText;
  @OnClick(R.id.social_topic_text_send) void onClick(View view){
    switch (view.getId()){
      case R.id.social_topic_text_send:
        String text = editText.getText().toString();
        // Whitespace-only input counts as empty: "   " passes the length test but matches the
        // pattern, so nothing is sent.
        if (text.length()==0||text.matches("^\\s*$")){
              if(text.matches("^\\s*$")) {
                  System.out.println("blue");
              }
              editText.setHintTextColor(Color.GREEN);
        }else{
          // The text is already held in a local, so clearing the field and closing the keyboard
          // here does not lose it.
          initUI();
          Post post=new Post();
          post.topic_id=intentTopic.id;
          post.text=text;
          PostEvent e=new PostEvent("ACTION_NEW_POST",post);
          // Goes to whatever subscribers are registered on the default bus; this method neither
          // waits for nor checks a result.
          EventBus.getDefault().post(e);
        }
        break;
    }
  }

  @Override protected int setLayoutResource() {
    return R.layout.activity_topic_type_text;
  }
  private void initUI(){
    Utils.closeInputMethod(this);
    // Replaces the green warning hint color set on empty input, and the cleared field shows the
    // hint again.
    editText.setHintTextColor(0x453B5069);
    editText.setText(null);
  }

  private class TextChangedListener implements TextWatcher{

    @Override
    public void beforeTextChanged(CharSequence s,int start,int count,int after){

    }

    @Override
    public void onTextChanged(CharSequence s,int start,int before,int count){


    }

    @Override
    public void afterTextChanged(Editable s){
      s.toString();
      // Blue background while the field holds at least one character, dark background when it is
      // empty.
      if(s.length()>0){
        editText.setBackgroundResource(R.drawable.edit_post_reply_bac_blue);
      }else{
        editText.setBackgroundResource(R.drawable.edit_post_reply_bac_dark);
      }
    }
  }

}
