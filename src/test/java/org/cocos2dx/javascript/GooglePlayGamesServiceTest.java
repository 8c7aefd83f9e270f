/*
 * Runs the Play Games service through AppExport with fake screens. installPlayGames adds an
 * activity for each screen action so that startActivityForResult resolves, and closeScreen checks
 * what was started and answers with RESULT_OK, which makes the service send its result script.
 * Without those screens each show call answers at once. Sign-in results are fed straight into the
 * activity's onActivityResult.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.auth.api.signin.a_2;
import com.google.android.gms.auth.api.signin.c_2;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.r;
import com.google.android.gms.games.s;
import com.google.android.gms.games.x.g;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class GooglePlayGamesServiceTest extends AppTestBase {
    @Before
    public void signOut() throws Exception {
        setField(a_2.class, null, "lastSignedInAccount", null);
    }

    private void installPlayGames() {
        for (String action : new String[] {AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, LeaderboardsClient.ACTION_SHOW_LEADERBOARDS,
                LeaderboardsClient.ACTION_SHOW_LEADERBOARD, r.ACTION_SHOW_SAVED_GAMES, s.ACTION_SHOW_CAPTURE_OVERLAY}) {
            installScreen("com.google.android.play.games", new IntentFilter(action));
        }
    }

    /** Checks the screen that was started, then closes it. */
    private Intent closeScreen(String action, int requestCode) {
        // Consumes the next screen started for result; a request code other than the expected one
        // fails here.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        // The result reaches the activity's onActivityResult, which hands it on to SdkWrapper.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        return started.intent;
    }

    @Test
    public void setupSignsIn() {
        AppExport.googlePlayGamesSetup(true);
        assertNotNull(a_2.a(activity));
    }

    @Test
    public void achievementsAndLeaderboards() {
        AppExport.googlePlayGamesSetup(false);
        installPlayGames();
        // Unlocking answers with its script at once, without opening any screen.
        AppExport.achievementsUnlock("first_win");
        assertEquals("appAchievementsUnlockResult();", lastScript());
        AppExport.achievementsShow();
        closeScreen(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_ACHIEVEMENTS);
        assertEquals("appAchievementsShowResult();", lastScript());

        AppExport.leaderboardsShow();
        closeScreen(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD);
        assertEquals("appLeaderboardsShowResult();", lastScript());
        AppExport.leaderboardsShowSpecific("high_scores");
        Intent shown = closeScreen(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD_SPECIFIC);
        // The leaderboard id travels in the intent's extra.
        assertEquals("high_scores", shown.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertEquals("appLeaderboardsShowSpecificResult();", lastScript());
        AppExport.leaderboardsSubmitScore("high_scores", 1200);
        assertEquals("appLeaderboardsSubmitSocreResult()", lastScript());
        // The log line confirms the key and score that were submitted.
        assertTrue(logged("[GooglePlayGamesService leaderboardsSubmitScore] key:high_scores score:1200 successfull"));

        AppExport.googlePlayGamesStartCaptureVideo();
        // The capture overlay is started for result; no result script is checked here.
        assertEquals(s.ACTION_SHOW_CAPTURE_OVERLAY, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void cloudSaveThenLoadRoundTripsAndSavesScreenAnswers() {
        AppExport.googlePlayGamesSetup(false);
        installPlayGames();
        AppExport.cloudSaveData("key1", "level 3\nscore 120");
        assertEquals("appCloudSaveDataResult(\"key1\", true);", lastScript());
        AppExport.cloudLoadData();
        // The newline in the saved data comes back escaped inside the script's string.
        assertEquals("appCloudLoadDataResult(\"key1\", \"level 3\\nscore 120\", true);", lastScript());
        // Another device's save, opened before this one and committed after it, leaves a conflict.
        r saves = com.google.android.gms.games.d_2.e(activity, a_2.a(activity));
        com.google.android.gms.games.x.a_2 other = saves.a("key1", true).b().a();
        AppExport.cloudSaveData("key1", "level 4");
        saves.a(other, new g.a_2().a());
        // After the conflicting commit, a save still succeeds, and load then returns the latest
        // data.
        AppExport.cloudSaveData("key1", "level 5");
        assertEquals("appCloudSaveDataResult(\"key1\", true);", lastScript());
        AppExport.cloudLoadData();
        assertEquals("appCloudLoadDataResult(\"key1\", \"level 5\", true);", lastScript());

        AppExport.cloudShowSaves();
        Intent shown = closeScreen(r.ACTION_SHOW_SAVED_GAMES, AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_SAVED_GAME_DATA);
        // The saves screen takes its title from the string resource.
        assertEquals(activity.getString(R.string.activity_title_saved_game_data), shown.getStringExtra(r.EXTRA_TITLE));
        assertEquals("appCloudShowSavedGameDataResult();", lastScript());
    }

    @Test
    public void screensThatNothingCanShowAnswerAtOnce() {
        // installPlayGames is not called, so no show intent resolves: each call answers at once
        // and nothing is started.
        AppExport.googlePlayGamesSetup(false);
        AppExport.leaderboardsShow();
        assertEquals("appLeaderboardsShowResult();", lastScript());
        AppExport.achievementsShow();
        assertEquals("appAchievementsShowResult();", lastScript());
        AppExport.cloudShowSaves();
        assertEquals("appCloudShowSavedGameDataResult();", lastScript());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void interactiveSignInResult() {
        AppExport.googlePlayGamesSetup(false);
        // A cancel with no data is logged and leaves no account.
        activity.onActivityResult(AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN, Activity.RESULT_CANCELED, null);
        assertTrue(logged("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN res is null"));
        assertNull(a_2.a(activity));

        // An OK result carrying a sign-in intent with a scope is logged as success and leaves an
        // account.
        Intent signIn = new Intent(c_2.ACTION_SIGN_IN).putExtra(c_2.EXTRA_SCOPES, new String[] {com.google.android.gms.games.d_2.e});
        activity.onActivityResult(AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN, Activity.RESULT_OK, signIn);
        assertTrue(logged("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN status:SUCCESS"));
        assertNotNull(a_2.a(activity));
    }
}
