/*
 * Request callback with default handlers, so subclasses only need to supply the rest. onFinish
 * does nothing, while onFailed and onError pass a message string to T.showShort with the
 * application context.
 */
package cn.solvevo.zhixingche.manager.http;

import cn.solvevo.zhixingche.MainApplication;

import com.squareup.okhttp.Request;

public abstract class OnSimpleRequestCallback<T> extends OnRequestCallback<T> {

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailed(Request request, int code, String message) {
        // The code argument is ignored; only the message is passed on.
        cn.solvevo.zhixingche.utils.T.showShort(MainApplication.getContext(), message);
    }

    @Override
    public void onError(Request request, Exception e) {
        // e.getMessage() can be null for exceptions built without a message.
        cn.solvevo.zhixingche.utils.T.showShort(MainApplication.getContext(), e.getMessage());
    }
}
