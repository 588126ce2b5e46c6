/*
 * Shows the header of a vote post and lets the user vote on up to four options. bundleData stores
 * the post in the activity's post field and fills the rows: it shows plain option text, or, once
 * the user has voted, each option's percentage, progress bar and colour. onClick reads that same
 * field, so a tap does nothing until data has been bound. For a logged-in user, a tap on an
 * unvoted post records the vote locally, sends it to the server, redraws every row with the new
 * percentages and marks the post as voted. A logged-out user instead triggers a LogoutEvent.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.struct.ColorSelect;

import de.greenrobot.event.EventBus;

public class TypeVoteDetailActivity extends BaseDetailActivity {

    /**
     * bundleData sets this and the holder's onClick reads and updates it; it is null until the
     * header is bound.
     */
    Post post;

    @Override
    protected ViewHolderCommonPostDetail getHeaderView() {
        return new ViewHolderPostDetail(this);
    }


    /**
     * A non-static inner holder, so it can reach the activity's post field and getResources(). Its
     * arrays are indexed 0 to 3 for options 1 to 4.
     */
    class ViewHolderPostDetail extends ViewHolderCommonPostDetail {

        @Bind(R.id.post_content_text)
        public TextView contentText;

        @Bind({R.id.post_vote_main1, R.id.post_vote_main2, R.id.post_vote_main3, R.id.post_vote_main4})
        LinearLayout[] selects;

        @Bind({R.id.post_vote_progress_1, R.id.post_vote_progress_2, R.id.post_vote_progress_3, R.id.post_vote_progress_4})
        ProgressBar[] selectProgress;

        @Bind({R.id.post_vote_op1, R.id.post_vote_op2, R.id.post_vote_op3, R.id.post_vote_op4})
        TextView[] selectOption;

        @Bind({R.id.post_vote_op1_ratio, R.id.post_vote_op2_ratio, R.id.post_vote_op3_ratio, R.id.post_vote_op4_ratio})
        TextView[] selectOptionRatio;

        public ViewHolderPostDetail(Context context) {
            super(context, R.layout.viewholder_type_detail_header_vote);
        }

        @OnClick({R.id.post_vote_main1, R.id.post_vote_main2, R.id.post_vote_main3, R.id.post_vote_main4})
        void onClick(View view) {
            int selectIndex = -1;
            // The cases fall through on purpose. The first matching case sets selectIndex, and the
            // later cases skip their assignment because it is no longer -1. So main1 gives 0,
            // main2 gives 1, and so on, and every path reaches the shared vote code under main4.
            switch (view.getId()) {

                case R.id.post_vote_main1:
                    selectIndex = 0;
                case R.id.post_vote_main2:
                    if (selectIndex == -1) {
                        selectIndex = 1;
                    }
                case R.id.post_vote_main3:
                    if (selectIndex == -1) {
                        selectIndex = 2;
                    }
                case R.id.post_vote_main4:
                    if (selectIndex == -1) {
                        selectIndex = 3;
                    }

                    if (null != post) {

                        // The login check below sits under this unbraced if, so a tap on an
                        // already-voted post is ignored completely, whether or not the user is
                        // logged in.
                        if (!post.is_user_vote)

                            if (!Global.isLogin()) {


                                EventBus.getDefault().post(new LogoutEvent());
                            } else {
                                // vote2Item and the server count options from 1
                                post.vote_stat.vote2Item(selectIndex + 1);
                                RequestManager.getInstance().postVoteOptionSelect(activityName, post.id, selectIndex + 1, null);

                                // Counts are read after vote2Item, so the redraw includes the
                                // user's own vote.
                                int[] temp = post.vote_stat.getVoteItem();

                                int sum = post.vote_stat.getVoteSum();


                                for (int it = 0; it < selectOption.length; it++) {
                                    selectOption[it].setTextColor(0xFF3B5069);
                                    // Percentages are truncated toward zero. For example, counts
                                    // {1, 1, 1, 0} with sum 3 give 33%, 33%, 33% and 0%, so the
                                    // shown values need not add up to 100.
                                    selectOptionRatio[it].setText(String.valueOf((int) (100.0f * temp[it] / sum)) + "%");
                                    selectProgress[it].setProgress((int) (100.0f * temp[it] / sum));

                                    Resources r = getResources();
                                    // The order value from vote_stat indexes ColorSelect.values(),
                                    // and that entry supplies both the ratio text colour and the
                                    // progress drawable.
                                    int order = post.vote_stat.getVoteOrder(it);

                                    selectOptionRatio[it].setTextColor(ColorSelect.values()[order].textColor);
                                    selectProgress[it].setProgressDrawable(r.getDrawable(ColorSelect.values()[order].drawableResId));
                                }

                                // Set only after the redraw. The flag blocks a second vote through
                                // this handler and makes a later bundleData draw the results view.
                                post.is_user_vote = true;

                            }
                    }


                    break;
            }
        }

        @Override
        public void bundleData(Post data) {

            // The parent fills the common header fields before the vote-specific rows are filled
            // here.
            super.bundleData(data);

            post = data;

            contentText.setText(post.text);
            String[] vote = post.getOptionItems();

            for (int i = 0; i < vote.length; i++) {

                // A row whose option text is null or empty is hidden entirely; the other rows are
                // made visible again, which matters when the holder is rebound.
                if (null == vote[i] || 0 == vote[i].length()) {
                    selects[i].setVisibility(View.GONE);
                } else {
                    selects[i].setVisibility(View.VISIBLE);

                    selectOption[i].setText(vote[i]);

                    int sum = post.vote_stat.getVoteSum();
                    int[] temp = post.vote_stat.getVoteItem();


                    // A voted post shows results with the same truncated percentage and colour
                    // rules as onClick; for example, 2 votes out of 8 give 25%.
                    if (post.is_user_vote) {

                        selectOption[i].setTextColor(0xFF3B5069);
                        selectOptionRatio[i].setText(String.valueOf((int) (100.0f * temp[i] / sum)) + "%");
                        selectProgress[i].setProgress((int) (100.0f * temp[i] / sum));

                        Resources r = getResources();
                        int order = post.vote_stat.getVoteOrder(i);

                        selectOptionRatio[i].setTextColor(ColorSelect.values()[order].textColor);
                        selectProgress[i].setProgressDrawable(r.getDrawable(ColorSelect.values()[order].drawableResId));
                    } else {
                        // An unvoted post shows the option text in the brighter colour, with an
                        // empty ratio and zero progress, so results stay hidden until a vote.
                        selectOption[i].setTextColor(0xFF3BB7F7);
                        selectOptionRatio[i].setText("");
                        selectProgress[i].setProgress(0);
                    }
                }
            }
        }
    }
}
