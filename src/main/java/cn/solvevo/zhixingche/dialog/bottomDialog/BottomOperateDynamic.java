/*
 * The two public constructors decide what is reported. The post constructor uses the post's
 * author, data type 1 and the post id. The user constructor uses data type 2, with the user id as
 * both target and data id. The report button sends reportSave through RequestManager when a token
 * is kept and otherwise shows a logged-out toast. Every click then closes the sheet.
 */
package cn.solvevo.zhixingche.dialog.bottomDialog;

import android.content.Context;
import android.view.View;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnSimpleRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.utils.T;

/**
 * Bottom sheet of operations on a dynamic or on a user's page: report it to the server.
 */
public class BottomOperateDynamic extends BaseBottomDialog implements View.OnClickListener {

    // report/report-save: a plain report (no reason is chosen), of a post or of a user
    private static final int REPORT_TYPE = 1;
    /**
     * Data type codes sent with the report to say whether dataId is a post or a user.
     */
    private static final int DATA_TYPE_POST = 1;
    private static final int DATA_TYPE_USER = 2;

    private long targetUserId;
    private int dataType;
    private long dataId;

    public BottomOperateDynamic(Context context, Post post) {
        this(context, post.user_id, DATA_TYPE_POST, post.id);
    }

    public BottomOperateDynamic(Context context, long targetUserId) {
        this(context, targetUserId, DATA_TYPE_USER, targetUserId);
    }

    private BottomOperateDynamic(Context context, long targetUserId, int dataType, long dataId) {
        super(context, R.layout.bottom_operate_dynamic);
        this.targetUserId = targetUserId;
        this.dataType = dataType;
        this.dataId = dataId;
        convertView.findViewById(R.id.bottom_operate_report).setOnClickListener(this);
        convertView.findViewById(R.id.bottom_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bottom_operate_report) {
            if (!Global.isLogin()) {
                T.showShort(context, R.string.account_logout);
            } else {
                // The request is tagged with the class name of the host context.
                RequestManager.getInstance().reportSave(context.getClass().getName(), REPORT_TYPE, targetUserId,
                        dataType, dataId, null, new ReportCallback());
            }
        }
        // Runs after every click, so the sheet closes whether or not a report was sent.
        dismissBottomView();
    }

    private class ReportCallback extends OnSimpleRequestCallback<BaseResponse> {
        @Override
        public void onResponse(BaseResponse response) {
            // The sheet is already closed by now, so the toast shows over the host screen that
            // context refers to.
            T.showShort(context, R.string.report_success);
        }
    }
}
