/*
 * Base screen for editing one user profile value in a single text box. Each subclass supplies the
 * toolbar title, the starting text and what to do with the edited value. init reads the current
 * user from Global, fills the box, and wires the toolbar's right button to pass the box's text to
 * onUploadInfo. The subclass is expected to refresh views from its upload callback rather than
 * here.
 */
package cn.solvevo.zhixingche.activity.user;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.view.ToolBarView;

/**
 * 修改用户信息抽象界面
 */
public abstract class AbsUserInfoEdit extends BaseActivity {

    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.user_info_edit_edit)
    EditText userInfoEditEdit;

    /**
     * Set in init from Global; package-visible so subclasses in this package can read the user
     * they are editing.
     */
    User user;

    /**
     * 获取标题文字
     *
     * @return 标题文字
     */
    @NonNull
    public abstract String initTitle();

    /**
     * 获取EditText默认内容
     *
     * @return EditText默认内容
     */
    @NonNull
    public abstract String initEditTextContent();

    /**
     * 上传数据(更新视图适宜在更新回调中处理)
     *
     * @param value 要上传的数据
     */
    public abstract void onUploadInfo(String value);

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_user_info_update;
    }

    @Override
    protected void init() {
        // init runs after the views are bound, because it uses toolbar and userInfoEditEdit
        // straight away.
        user = Global.getUser();
        toolbar.setTitle(initTitle());
        toolbar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the button is clicked, not when init runs, so whatever the
                // user typed is what gets uploaded.
                onUploadInfo(userInfoEditEdit.getText().toString());
            }
        });
        userInfoEditEdit.setText(initEditTextContent());
        // Puts the cursor after the last character. For example, starting text "Tom" gives
        // selection 3, and a null result gives 0.
        userInfoEditEdit.setSelection(initEditTextContent() == null ? 0 : initEditTextContent().length());// 将光标移至文字末尾
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the binder once the base class has finished its own
        // teardown.
        ButterKnife.unbind(this);
    }

}
