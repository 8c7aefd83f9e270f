/*
 * Sends results from the Android side to the game's JavaScript. Each public method formats a call
 * to a named app function and passes it to jsInvoke, which logs the script and evaluates it
 * through the Cocos JS bridge on the GL thread. String arguments are escaped to stay inside their
 * literals, booleans become true or false, and ints are written with %d.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * android call js
 */
public class GameExport {
    private static GameExport instance;

    public static GameExport getInstance() {
        if (instance == null) {
            instance = new GameExport();
        }
        return instance;
    }

    private void jsInvoke(String script) {
        // evalString is queued to the GL thread, so callers on any thread return at once. Script
        // or bridge errors are printed and not passed back.
        Utils.getInstance().runOnGLThread(() -> {
            try {
                Utils.getInstance().log("[GameExport jsInvoke] " + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void jsAchievementsUnlockResult() {
        String script = "appAchievementsUnlockResult();";
        jsInvoke(script);
    }

    public void jsAchievementsShowResult() {
        String script = "appAchievementsShowResult();";
        jsInvoke(script);
    }

    public void jsLeaderboardsShowResult() {
        String script = "appLeaderboardsShowResult();";
        jsInvoke(script);
    }

    public void jsLeaderboardsShowSpecificResult() {
        String script = "appLeaderboardsShowSpecificResult();";
        jsInvoke(script);
    }

    public void jsLeaderboardsSubmitSocreResult() {
        String script = "appLeaderboardsSubmitSocreResult()";
        jsInvoke(script);
    }

    public void jsCloudSaveDataResult(String name, boolean isSuccess) {
        // escape the name so it stays inside the JS string literal
        String safeName = name == null ? null : name.replace("\\", "\\\\").replace("\"", "\\\"");
        // With a null name, %s writes null inside the quotes, so the script receives the string
        // "null".
        String script = String.format("appCloudSaveDataResult(\"%s\", %s);", safeName, isSuccess ? "true" : "false");
        jsInvoke(script);
    }

    public void jsCloudLoadDataResult(String name, String data, boolean isSuccess) {
        // Uses escape, which also turns raw line breaks into \n and \r, so multi-line save data
        // stays a single-line literal.
        String script = String.format("appCloudLoadDataResult(\"%s\", \"%s\", %s);", escape(name), escape(data), isSuccess ? "true" : "false");
        jsInvoke(script);
    }

    public void jsCloudShowSavedGameDataResult() {
        String script = "appCloudShowSavedGameDataResult();";
        jsInvoke(script);
    }

    /**
     * Escapes text so that it stays one JavaScript string literal, line breaks included.
     */
    private String escape(String text) {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again. For example, a\b becomes a\\b and ab"c becomes ab\"c.
        return text == null ? null : text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void jsAdvertSetBannerHeight(int height) {
        String script = String.format("appAdvertSetBannerHeight(%d);", height);
        jsInvoke(script);
    }

    public void jsAdvertShowResult(int result) {
        // The int is an advert status code, such as Advert.ADVERT_STATUS_ERROR sent from
        // AppExport's failure path.
        String script = String.format("appAdvertShowResult(%d);", result);
        jsInvoke(script);
    }

    public void jsOpenRatingResult() {
        String script = "appOpenRatingResult();";
        jsInvoke(script);
    }

    public void jsRatingOpenGameUI(int openGameUI) {
        String script = String.format("appRatingOpenGameUI(%d);", openGameUI);
        jsInvoke(script);
    }

    public void jsReplayStartCaptureResult(boolean isSuccess) {
        String script = String.format("appReplayStartCaptureResult(%s);", isSuccess ? "true" : "false");
        jsInvoke(script);
    }

    public void jsReplayStopCaptureResult(boolean isSuccess) {
        String script = String.format("appReplayStopCaptureResult(%s);", isSuccess ? "true" : "false");
        jsInvoke(script);
    }
}
