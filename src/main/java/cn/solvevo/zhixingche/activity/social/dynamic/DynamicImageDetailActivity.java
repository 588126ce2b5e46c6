/*
 * Image-post detail screen that gives the base detail activity the shared detail layout and an
 * image-specific header built from this activity and its inherited post.
 */
package cn.solvevo.zhixingche.activity.social.dynamic;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.viewholder.DynamicDetailViewHeader;
import cn.solvevo.zhixingche.viewholder.DynamicImageDetailViewHeader;

public class DynamicImageDetailActivity extends BaseDynamicDetailActivity {
    @Override
    protected int setLayoutResource() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    protected DynamicDetailViewHeader getViewHeader() {
        return new DynamicImageDetailViewHeader(this,post);
    }


}
