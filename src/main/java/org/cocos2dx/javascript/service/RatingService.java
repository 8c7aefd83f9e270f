/*
 * Asks the player to rate the app and, depending on stars and config, sends them to the Play Store
 * page. open() either goes straight to the store or shows a prompt, through the game's JS UI or a
 * native dialog whose buttons come back to onClick; onClick and setResult both notify the JS side
 * through GameExport. In auto mode, a stored play counter, last-shown count and reviewed and
 * dislike flags limit how often the prompt appears. loadConfig replaces the tuning fields, and
 * isAutoMode and ratingBar carry state from open() to the later result callbacks.
 */
package org.cocos2dx.javascript.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.cocos2dx.javascript.CustomDialog;
import org.cocos2dx.javascript.GameExport;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.Storage;
import org.cocos2dx.javascript.Utils;
import org.json.JSONObject;

public class RatingService extends SdkClass implements DialogInterface.OnClickListener {

    // storage keys for auto mode
    private static final String STORAGE_KEY_RATING_SERVICE_AUTO_MODE_TOTAL_PLAY_COUNT = "RatingServiceTotalPlayCount";
    /**
     * Play count at which the auto prompt was last shown; the gap between it and the total count
     * decides the next showing.
     */
    private static final String STORAGE_KEY_RATING_SERVICE_AUTO_MODE_LAST_SHOW_COUNT = "RatingServiceLastShowCount";
    /**
     * Set whenever setResult opens the store; once true, auto-mode open calls still count plays
     * but never show the prompt again.
     */
    private static final String STORAGE_KEY_RATING_SERVICE_AUTO_MODE_IS_REVIEWED = "RatingServiceAutoModeIsReviewed";
    /**
     * Set when a player gives a low rating to an auto prompt; nothing here clears it, and it
     * switches auto prompts to cfgFrequencyDislike.
     */
    private static final String STORAGE_KEY_RATING_SERVICE_AUTO_MODE_IS_DISLIKE_PLAYER = "RatingServiceIsDislikePlayer";

    // default config
    private static final boolean DEF_RATE_CONTROL = true;
    private static final boolean DEF_USE_GAME_UI = false;
    /**
     * Minimum star count, inclusive, that sends a rating to the store when rate control is on.
     */
    private static final int DEF_OPEN_STORE_STAR_COUNT = 4;
    private static final int DEF_FREQUENCY = 3;
    private static final int DEF_FREQUENCY_DISLIKE = 6;
    private static final int DEF_GAME_UI_TYPE = 1;

    /**
     * True when the current prompt came from an auto-mode open; setResult reads it to decide
     * whether a low rating marks a dislike player.
     */
    private boolean isAutoMode = false;
    /**
     * Assigned only when the native dialog is built, and read by onClick for the positive button.
     */
    private RatingBar ratingBar = null;

    // config, overridable by local or remote settings
    private boolean cfgRateControl = DEF_RATE_CONTROL;
    private int cfgOpenStoreStarCount = DEF_OPEN_STORE_STAR_COUNT;
    private int cfgFrequency = DEF_FREQUENCY;
    private int cfgFrequencyDislike = DEF_FREQUENCY_DISLIKE;
    private boolean cfgUseGameUI = DEF_USE_GAME_UI;
    private int cfgGameUIType = DEF_GAME_UI_TYPE;

    // service methods
    private void openStore() {
        // open app store page
        Uri uri = Uri.parse("market://details?id=" + Utils.getInstance().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setPackage("com.android.vending");
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity guards startActivity, which would throw ActivityNotFoundException if
        // nothing handles the intent; in that case only a log line is written.
        if (goToMarket.resolveActivity(Utils.getInstance().getActivity().getPackageManager()) != null) {
            Utils.getInstance().getActivity().startActivity(goToMarket);
        } else {
            Utils.getInstance().log("[RatingService openStore] start intent fail");
        }
    }

    public void loadConfig(String config) {
        try {
            // If the string is not valid JSON the constructor throws before any field changes, so
            // the previous config stays in force.
            JSONObject json = new JSONObject(config);
            Utils.getInstance().log("[RatingService loadConfig] json content: \n%s", json.toString(2));
            // Each read is given the matching DEF_ constant as its fallback value.
            cfgRateControl = Utils.getInstance().jsonReadBool(json, "ratecontrol", DEF_RATE_CONTROL);
            cfgOpenStoreStarCount = Utils.getInstance().jsonReadInt(json, "open_store_star_count", DEF_OPEN_STORE_STAR_COUNT);
            cfgFrequency = Utils.getInstance().jsonReadInt(json, "frequency", DEF_FREQUENCY);
            cfgFrequencyDislike = Utils.getInstance().jsonReadInt(json, "frequency_dislike", DEF_FREQUENCY_DISLIKE);
            cfgUseGameUI = Utils.getInstance().jsonReadBool(json, "use_game_ui", DEF_USE_GAME_UI);
            cfgGameUIType = Utils.getInstance().jsonReadInt(json, "game_ui_type", DEF_GAME_UI_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // dialog interface
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button carries the rating; a bar reading of 3.5 becomes 3 after the cast,
        // which matters against the inclusive store threshold.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            int starCount = (int) ratingBar.getRating();
            setResult(starCount);
        } else {
            // Cancel only tells the JS side the prompt ended; setResult makes the same call on the
            // positive path, so JS hears back once either way.
            GameExport.getInstance().jsOpenRatingResult();
        }
        dialog.dismiss();
    }

    // api methods
    public void open(boolean checkFrequency) {
        // Manual opens with rate control off skip the prompt and go straight to the store; auto
        // opens still pass through the frequency gate below even with rate control off.
        if (!cfgRateControl && !checkFrequency) {
            openStore();
            return;
        }

        // auto mode: only show at the configured frequency
        if (checkFrequency) {
            // get and increase play count
            int totalPlayCount = Storage.getInstance().getInt(STORAGE_KEY_RATING_SERVICE_AUTO_MODE_TOTAL_PLAY_COUNT, 0) + 1;
            // The play count is saved before the reviewed check, so every auto call counts a play,
            // even for players who will never be prompted again.
            Storage.getInstance().setInt(STORAGE_KEY_RATING_SERVICE_AUTO_MODE_TOTAL_PLAY_COUNT, totalPlayCount);

            // stop if user has already reviewed
            if (Storage.getInstance().getBoolean(STORAGE_KEY_RATING_SERVICE_AUTO_MODE_IS_REVIEWED, false)) {
                return;
            }

            // stop if too early to show again
            int lastShowCount = Storage.getInstance().getInt(STORAGE_KEY_RATING_SERVICE_AUTO_MODE_LAST_SHOW_COUNT, 0);
            boolean isDislikePlayer = Storage.getInstance().getBoolean(STORAGE_KEY_RATING_SERVICE_AUTO_MODE_IS_DISLIKE_PLAYER, false);
            int frequency = isDislikePlayer ? cfgFrequencyDislike : cfgFrequency;
            // Example with defaults: last shown at 0 with frequency 3, the prompt shows on the
            // third call (3 - 0 = 3, not below 3) and next on the sixth; a dislike player last
            // shown at 3 with frequency 6 next sees it at 9.
            if (totalPlayCount - lastShowCount < frequency) {
                return;
            }

            // Recording the show count here, before any UI appears, starts the next gap even if
            // the player cancels.
            Storage.getInstance().setInt(STORAGE_KEY_RATING_SERVICE_AUTO_MODE_LAST_SHOW_COUNT, totalPlayCount);
        }

        // Set only once a prompt will actually show, so an auto call stopped by the gate leaves
        // the previous value.
        isAutoMode = checkFrequency;

        // open game-ui or system-ui
        if (cfgUseGameUI) {
            // The JS side shows the prompt with the configured type; ratingBar is not set on this
            // path and no dialog is built here.
            GameExport.getInstance().jsRatingOpenGameUI(cfgGameUIType);
        } else {
            View layout = LayoutInflater.from(Utils.getInstance().getActivity()).inflate(R.layout.rating_bar_widget, null);
            ((TextView) layout.findViewById(R.id.rating_prompt)).setText(R.string.rate_prompt);
            ratingBar = layout.findViewById(R.id.ratingBar);

            CustomDialog ratingDialog = new CustomDialog(Utils.getInstance().getActivity());
            ratingDialog.setView(layout);
            ratingDialog.setTitle(R.string.rate_title);
            // Both buttons route to this class's onClick, which branches on the button id.
            ratingDialog.setButton(DialogInterface.BUTTON_POSITIVE, Utils.getInstance().getResString(R.string.rate), this);
            ratingDialog.setButton(DialogInterface.BUTTON_NEUTRAL, Utils.getInstance().getResString(R.string.cancel), this);
            // Taps outside the dialog do not dismiss it.
            ratingDialog.setCanceledOnTouchOutside(false);
            ratingDialog.show();
        }
    }

    /**
     * Notifies JS first; with rate control off it then marks the player reviewed and opens the
     * store for any star value, including 0.
     */
    public void setResult(int star) {
        GameExport.getInstance().jsOpenRatingResult();

        // api control mode
        if (!cfgRateControl) {
            Storage.getInstance().setBoolean(STORAGE_KEY_RATING_SERVICE_AUTO_MODE_IS_REVIEWED, true);
            openStore();
            return;
        }

        // Example with the default threshold 4: 4 or 5 stars mark the player reviewed and open the
        // store, while 3 or fewer show a thank-you toast instead.
        if (star >= cfgOpenStoreStarCount) {
            Storage.getInstance().setBoolean(STORAGE_KEY_RATING_SERVICE_AUTO_MODE_IS_REVIEWED, true);
            openStore();
        } else {
            Utils.getInstance().toast(Utils.getInstance().getResString(R.string.thank_feedback));

            // Only low ratings from auto prompts set the dislike flag, which widens later auto
            // gaps from cfgFrequency to cfgFrequencyDislike; manual low ratings change nothing
            // stored.
            if (isAutoMode) {
                Storage.getInstance().setBoolean(STORAGE_KEY_RATING_SERVICE_AUTO_MODE_IS_DISLIKE_PLAYER, true);
            }
        }
    }
}
