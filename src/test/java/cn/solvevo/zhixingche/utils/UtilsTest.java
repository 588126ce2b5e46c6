/*
 * Checks Utils' clock readings, date and duration formatting, copying fields by name between
 * models, and JSON decoding, and checks StringUtils.isNullOrEmpty. Each test calls the static
 * helpers directly, and Liked holds a post's like fields for the copy test.
 */
package cn.solvevo.zhixingche.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import cn.solvevo.zhixingche.model.LikeChange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void timeIsSecondsAndMtimeMilliseconds() {
        long ms = System.currentTimeMillis();
        // time() is in seconds and may cross a second boundary between the two readings, so a
        // difference of 1 is allowed.
        assertTrue(Math.abs(Utils.time() - ms / 1000) <= 1);
        // mtime() reads the same clock in milliseconds.
        assertTrue(Math.abs(Utils.mtime() - ms) < 1000);
    }

    @Test
    public void birthdayPartsParseAsNumbersAndRoundTrip() {
        // the birthday screen: seconds -> year/month/day digits -> "yyyy/MM/dd" -> ms
        long seconds = Utils.timeGet("1990/03/05") / 1000;

        // timeGet returns milliseconds, so dividing by 1000 gives the seconds these formatters
        // take; each returns digits, which are parsed so a leading zero as in "03" does not
        // matter.
        assertEquals(1990, Integer.parseInt(Utils.timeFormatYear(seconds)));
        assertEquals(3, Integer.parseInt(Utils.timeFormatMonth(seconds)));
        assertEquals(5, Integer.parseInt(Utils.timeFormatDay(seconds)));

        // Rebuilding a local Calendar from the seconds shows the round trip lands on 5 March.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(5, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void durationsAreFormattedFromSeconds() {
        // 3665 s is 1 h, 1 min and 5 s, printed as two-digit hours, minutes and seconds.
        assertEquals("01:01:05", Utils.timeFormatSecond(3665));
        assertEquals("00:01:00", Utils.formatTime(60));
    }

    @Test
    public void modelCopyMergesSameNamedFieldsAndIgnoresANullSource() {
        Liked post = new Liked();
        post.id = 9;
        post.like_count = 1;

        // A null source leaves the target unchanged.
        Utils.modelCopy(post, null);
        assertEquals(1, post.like_count);

        // as a like result is copied into the post on screen
        LikeChange likeChange = new LikeChange();
        likeChange.is_user_like = true;
        likeChange.like_count = 2;
        // Fields are matched by name across unrelated classes, so is_user_like and like_count land
        // on Liked.
        Utils.modelCopy(post, likeChange);

        assertTrue(post.is_user_like);
        assertEquals(2, post.like_count);
        // The id is not touched by the copy and keeps 9.
        assertEquals(9, post.id);
    }

    @Test
    public void jsonDecodeGivesNullForMissingOrInvalidJson() {
        assertNull(Utils.jsonDecode(null, LikeChange.class));
        // Malformed JSON gives null rather than an exception.
        assertNull(Utils.jsonDecode("{not json", LikeChange.class));

        LikeChange likeChange = new LikeChange();
        likeChange.like_count = 3;
        // Encoding and then decoding keeps like_count.
        assertEquals(3, Utils.jsonDecode(Utils.jsonEncode(likeChange, LikeChange.class), LikeChange.class).like_count);
    }

    @Test
    public void isNullOrEmpty() {
        assertTrue(StringUtils.isNullOrEmpty(null));
        assertTrue(StringUtils.isNullOrEmpty(""));
        // Whitespace counts as content, since the check does no trimming.
        assertFalse(StringUtils.isNullOrEmpty(" "));
    }

    // a post's like fields (model.Post is not in the build yet)
    static class Liked {
        /**
         * The field names match LikeChange's so modelCopy finds them; id is the field the copy
         * must leave alone.
         */
        long id;
        boolean is_user_like;
        int like_count;
    }
}
