package cn.solvevo.zhixingche.activity.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.adapter.SelectTopicLocationAdapter;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.model.request.TabCategoryList;
import cn.solvevo.zhixingche.utils.T;

import com.squareup.okhttp.Request;

/**
 * 社群选择话题分类 activity: the server's categories in a grid; a tap opens the type picker
 * (TopicSelectTypeActivity), and once it created a topic this screen closes too. A plain Activity:
 * the grid asks for result 1234567, beyond the 16 bits a FragmentActivity accepts.
 */
public class TopicSelectLocationActivity extends Activity {

    SelectTopicLocationAdapter selectLocationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        selectLocationAdapter = new SelectTopicLocationAdapter(this);
        ((GridView) findViewById(R.id.social_topic_location_grid)).setAdapter(selectLocationAdapter);
        RequestManager.getInstance().postCategoryList(getClass().getName(), new TabCategoryListCallback());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234567 && resultCode == 1234) {
            setResult(1234, null);
            finish();
        }
    }

    private class TabCategoryListCallback extends OnRequestCallback<TabCategoryList> {
        @Override
        public void onFailed(Request request, int errorId, String errorMsg) {
            T.showShort(TopicSelectLocationActivity.this, errorMsg);
        }

        @Override
        public void onError(Request request, Exception exception) {
            T.showShort(TopicSelectLocationActivity.this, exception.getMessage());
        }

        @Override
        public void onResponse(TabCategoryList response) {
            if (response != null && response.data != null) {
                // Named as the social tab names them: a string resource of that name, else the raw name.
                for (TabCategory tabCategory : response.data) {
                    int id = getResources().getIdentifier(tabCategory.name, "string", getPackageName());
                    if (id > 0) {
                        tabCategory.name = getString(id);
                    }
                }
                selectLocationAdapter.setData(response.data);
            }
        }

        @Override
        public void onFinish() {
        }
    }
}
