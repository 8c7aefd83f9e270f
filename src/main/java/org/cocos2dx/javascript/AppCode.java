/*
 * Holds integer codes in two blocks: one starting at 0xff00 for Google Play Games service actions
 * and one starting at 0xff11 for replay-service permissions. Each constant has a distinct value.
 */
package org.cocos2dx.javascript;

/**
 * 应用间编码
 */
public class AppCode {
    public static final int RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN                  = 0xff00;
    public static final int RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_SAVED_GAME_DATA  = 0xff01;
    public static final int RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_ACHIEVEMENTS     = 0xff02;
    public static final int RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD      = 0xff03;
    public static final int RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD_SPECIFIC = 0xff04;
    public static final int RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_RECORDING             = 0xff05;
    /**
     * The replay permission codes skip 0xff06 to 0xff10, leaving a gap between the two blocks.
     */
    public static final int RC_CODE_REPLAY_SERVICE_PERMISSION_AUDIO                 = 0xff11;
    public static final int RC_CODE_REPLAY_SERVICE_PERMISSION_WRITE                 = 0xff12;
    public static final int RC_CODE_REPLAY_SERVICE_PERMISSION_CAPTURE               = 0xff13;
}
