/*
 * Tests RatingService's rating flow. High ratings go to the store and low ones get a thank-you
 * toast. Auto mode shows the dialog by play count, and with rate control off the store opens
 * directly. A fake store screen lets the market intent resolve.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RatingBar;

import org.cocos2dx.javascript.service.RatingService;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RatingServiceTest extends AppTestBase {
    private static final String STORE_PAGE = "market://details?id=org.cocos2dx.javascript";

    @Before
    public void installStore() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        installScreen("com.android.vending", filter);
    }

    private String startedPage() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /**
     * Sets the stars on the latest dialog and presses its positive button; idle then runs whatever
     * the click posts.
     */
    private void rate(int stars) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void ratingDialogSendsHighRatingsToTheStoreAndThanksForLowOnes() {
        AppExport.openRating(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rate_title), shadowOf(dialog).getTitle().toString());
        assertEquals(5, ((RatingBar) dialog.findViewById(R.id.ratingBar)).getNumStars());

        // 4 stars opens the store page, while 3 through ratingResult only thanks the player, so
        // the split lies between 3 and 4.
        rate(4);
        assertEquals(STORE_PAGE, startedPage());
        assertEquals("appOpenRatingResult();", lastScript());

        AppExport.ratingResult(3);
        assertNull(startedPage());
        assertEquals(activity.getString(R.string.thank_feedback), ShadowToast.getTextOfLatestToast());
        assertEquals("appOpenRatingResult();", lastScript());
    }

    @Test
    public void autoModeShowsAtTheFrequencyAndLessOftenToADislikePlayer() {
        // plays[n] is how many dialogs the nth call showed, and index 0 is unused. Dialogs show at
        // plays 3 and 6; after the 2-star rating at play 6 the next one comes at 12, so the gap
        // grows from three plays to six.
        int[] plays = new int[13];
        for (int play = 1; play <= 12; play++) {
            int shown = ShadowDialog.getShownDialogs().size();
            AppExport.openRating(true);
            plays[play] = ShadowDialog.getShownDialogs().size() - shown;
            if (play == 6) {
                rate(2);
            }
        }
        assertEquals("[0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1]", java.util.Arrays.toString(plays));
    }

    @Test
    public void withRateControlOffTheStoreOpensAtOnce() {
        ((RatingService) SdkWrapper.getInstance().getService(RatingService.class)).loadConfig("{\"ratecontrol\": false}");
        AppExport.openRating(false);
        assertEquals(STORE_PAGE, startedPage());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
