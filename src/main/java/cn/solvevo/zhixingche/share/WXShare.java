/*
 * Keeps a context and a caller-supplied integer flag for sharing to WeChat, and calls registWX
 * once from the constructor.
 */
package cn.solvevo.zhixingche.share;

import android.content.Context;

import cn.solvevo.zhixingche.model.ShareInfo;

/**
 * 微信类
 */
public class WXShare {

    private Context context;
    private int flag;
    public WXShare(Context context, int flag) {
        this.context = context;
        this.flag = flag;

        registWX();
    }

    public void registWX() {
    }

    public void share2WX(ShareInfo shareInfo) {
    }
}
