/*
 * Checks that TypeConfig's three lookups lead back from each value's typeId and list screen to
 * that value and give null outside them, and how PostVoteStat tallies and ranks votes.
 */
package cn.solvevo.zhixingche.struct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.solvevo.zhixingche.activity.social.topic.PostListApplyActivity;
import cn.solvevo.zhixingche.model.PostVoteStat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules the topic screens rest on: a topic or post type number picks its screens, and a vote
 * post's counts and ranks.
 */
@RunWith(RobolectricTestRunner.class)
public class TypeConfigTest {

    @Test
    public void eachTypeNumberAndListScreenLeadsBackToTheSameType() {
        // For every value, both lookups by typeId and the lookup by list activity return that same
        // value.
        for (TypeConfig type : TypeConfig.values()) {
            assertEquals(type, TypeConfig.getTopicTypeByTypeID(type.typeId));
            assertEquals(type, TypeConfig.getTopicTypeByType(type.typeId));
            assertEquals(type, TypeConfig.getTopicTypeByActivity(type.activityPostListClass));
        }
        // Type number 3 is PUSH, while 7 and 0 match no type.
        assertEquals(TypeConfig.PUSH, TypeConfig.getTopicTypeByTypeID(3));
        assertNull(TypeConfig.getTopicTypeByTypeID(7));
        assertNull(TypeConfig.getTopicTypeByType(0));
        // PostListApplyActivity is no type's list screen, so the lookup gives null.
        assertNull(TypeConfig.getTopicTypeByActivity(PostListApplyActivity.class));
    }

    @Test
    public void votesCountOptionsOneToFourAndEqualCountsShareARank() {
        PostVoteStat stat = new PostVoteStat();
        stat.vote2Item(1);
        stat.vote2Item(3);
        stat.vote2Item(3);
        stat.vote2Item(0);
        stat.vote2Item(5);
        // Option n goes to index n−1: one vote for 1 and two for 3 give {1, 0, 2, 0}; votes 0 and
        // 5 are out of range and dropped, so the sum is 3.
        assertArrayEquals(new int[]{1, 0, 2, 0}, stat.getVoteItem());
        assertEquals(3, stat.getVoteSum());

        // Ranks follow the count, highest first, and equal counts share a rank with no gap: index
        // 2 (2 votes) is 0, index 0 (1 vote) is 1, and indexes 1 and 3 (0 votes) are both 2.
        assertEquals(0, stat.getVoteOrder(2));
        assertEquals(1, stat.getVoteOrder(0));
        assertEquals(2, stat.getVoteOrder(1));
        assertEquals(2, stat.getVoteOrder(3));
    }
}
