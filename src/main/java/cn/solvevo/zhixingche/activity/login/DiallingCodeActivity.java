/*
 * Lets the user pick a dialling code from an indexed list with sticky headers. The caller passes
 * the whole list as JSON under key_activity_intent_object. init parses it and binds it to the
 * list. On a tap it returns the chosen entry as JSON under that same key with RESULT_OK and
 * finishes.
 */
package cn.solvevo.zhixingche.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.adapter.DiallingCodeAdapter;
import cn.solvevo.zhixingche.model.DiallingCode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yokeyword.indexablelistview.IndexEntity;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import java.util.List;

public class DiallingCodeActivity extends BaseActivity {

    @Bind(R.id.dialling_code_indexListView)
    IndexableStickyListView lvDiallingCode;

    private List<DiallingCode> diallingCodes;
    private DiallingCodeAdapter diallingCodeAdapter;

    private String jsonData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_dialling_code;
    }

    @Override
    protected void init() {
        // Parsing comes first so the list can be bound right after the adapter is set.
        parseData();

        diallingCodeAdapter = new DiallingCodeAdapter(context);
        lvDiallingCode.setAdapter(diallingCodeAdapter);

        // An absent, unparseable or empty list leaves the view without data rather than binding an
        // empty one.
        if (diallingCodes != null && diallingCodes.size() > 0) {

            lvDiallingCode.bindDatas(diallingCodes);
        }

        lvDiallingCode.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
            @Override
            public void onItemClick(View view, IndexEntity indexEntity) {
                Gson gson = new Gson();
                // The cast holds because the entries bound above are DiallingCode objects.
                DiallingCode diallingCode = (DiallingCode) indexEntity;
                Intent intent = new Intent();
                intent.putExtra("key_activity_intent_object", gson.toJson(diallingCode));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    public void parseData() {
        Gson gson = new Gson();
        // 得到传递后的值
        jsonData = getIntent().getStringExtra("key_activity_intent_object");
        // A missing extra gives null, which Gson turns into a null list; malformed JSON is only
        // printed, leaving diallingCodes null either way.
        try {
            java.lang.reflect.Type listType = new TypeToken<List<DiallingCode>>() {
            }.getType();
            diallingCodes = gson.fromJson(jsonData, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
