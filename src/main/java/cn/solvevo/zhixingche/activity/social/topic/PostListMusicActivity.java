/*
 * Shows the music post layout, binds views through ButterKnife in onCreate and unbinds them in
 * onDestroy; in between it parses a fixed Uri into mUri, calls init, and onClick only reads the
 * view id.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class PostListMusicActivity extends Activity {

    Uri mUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_type_music);
        ButterKnife.bind(this);

        mUri = Uri.parse("http://www.baidu.com:8080/omg/sp?type=PUSH");

        init();
    }
    private void init() {

    }

    public void onClick(View view){
        view.getId();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
