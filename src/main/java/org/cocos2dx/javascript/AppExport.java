/*
 * Exposes static entry points for the game's script layer on Android. Queries for screen size,
 * safe area, signature hash, language and remote config run on the calling thread and return a
 * string, usually JSON, falling back to "{}" or "none" on error. Actions such as ratings, Play
 * Games, cloud saves, adverts, the store page and the splash screen are posted to the UI thread
 * through Utils, and most fetch their service from SdkWrapper. Most failures are printed and
 * forwarded to the crash service through reportException, and the leaderboard and advert paths
 * also answer back through GameExport so the caller still gets a callback.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.Display;

import java.security.MessageDigest;
import java.util.Locale;

import org.cocos2dx.javascript.service.CrashlyticsService;
import org.cocos2dx.javascript.service.GooglePlayGamesService;
import org.cocos2dx.javascript.service.RatingService;
import org.cocos2dx.javascript.service.RemoteConfigService;
import org.json.JSONObject;

public class AppExport {
    public static void wxSetup(String appId) {
    }

    public static void talkingdataSetup(String appId, String channel, boolean debug) {
        Utils.getInstance().runOnUiThread(() -> {
        });
    }

    public static void talkingdataSetDefaultAccount() {
        Utils.getInstance().runOnUiThread(() -> {
        });
    }

    /**
     * screen resolution
     */
    public static String getScreenResolution() {
        // Builds {"width":w,"height":h} from the default display. From API 17, getRealSize
        // measures the full display including system bars, while older versions use getSize, which
        // leaves decorations out. Any exception makes the method return "{}".
        try {
            Display display = Utils.getInstance().getActivity().getWindowManager().getDefaultDisplay();
            Point outPoint = new Point();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(outPoint);
            } else {
                display.getSize(outPoint);
            }
            JSONObject resolutionJsonObject = new JSONObject();
            resolutionJsonObject.put("width", outPoint.x);
            resolutionJsonObject.put("height", outPoint.y);
            return resolutionJsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e);
        }
        return "{}";
    }

    public static String getScreenSafeArea() {
        try {
            // Reads the values by position: index 0 is top, 1 bottom, 2 left and 3 right. A null
            // or shorter array throws, and the method returns "{}".
            float[] safeAreaPadding = Utils.getInstance().getSafeArea();
            JSONObject paddingObject = new JSONObject();
            paddingObject.put("top", safeAreaPadding[0]);
            paddingObject.put("bottom", safeAreaPadding[1]);
            paddingObject.put("left", safeAreaPadding[2]);
            paddingObject.put("right", safeAreaPadding[3]);
            return paddingObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e);
        }
        return "{}";
    }

    public static String getAppMD5() {
        try {
            // GET_SIGNATURES asks the package manager to fill packageInfo.signatures for this
            // app's own package.
            PackageInfo packageInfo = Utils.getInstance().getActivity().getPackageManager()
                    .getPackageInfo(Utils.getInstance().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // Every signing certificate is fed into one digest in array order, so an app with
            // several signers gets a single hash covering all of them.
            for (Signature i : signatures) {
                digest.update(i.toByteArray());
            }
            byte[] result = digest.digest();
            StringBuffer buffer = new StringBuffer();
            // Each byte is masked to 0–255 and written as two lowercase hex digits, with single
            // digits padded by a leading zero. For example, byte 10 gives "0a", and byte -1
            // becomes 255 and so gives "ff". The 16-byte MD5 result therefore becomes a
            // 32-character string.
            for (int i = 0; i < result.length; i++) {
                if (Integer.toHexString(0xFF & result[i]).length() == 1) {
                    buffer.append("0").append(Integer.toHexString(0xFF & result[i]));
                } else {
                    buffer.append(Integer.toHexString(0xFF & result[i]));
                }
            }
            return buffer.toString();
        } catch (Exception e) {
            // Any failure, such as a missing algorithm or package, yields the literal "none" with
            // nothing printed or reported.
            return "none";
        }
    }

    /**
     * get system language
     */
    public static String getSystemLanguage() {
        try {
            Locale locale = Locale.getDefault();
            // Joins language and country and lowercases the result, so Locale en_US gives "en-us"
            // and a locale with no country gives "en-". On an exception the method returns "{}",
            // the same fallback the JSON getters use.
            String language = locale.getLanguage() + "-" + locale.getCountry();
            return language.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e);
        }
        return "{}";
    }

    /**
     * Posts to the UI thread and hands the flag to the RatingService instance. If that service was
     * not listed in project.json, getService returns null, and the resulting exception is printed
     * and reported.
     */
    public static void openRating(boolean openImmediately) {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                RatingService service = (RatingService) SdkWrapper.getInstance().getService(RatingService.class);
                service.open(openImmediately);
            } catch (Exception e) {
                e.printStackTrace();
                reportException(e);
            }
        });
    }

    /**
     * Forwards the result code unchanged to RatingService on the UI thread.
     */
    public static void ratingResult(int result) {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                RatingService service = (RatingService) SdkWrapper.getInstance().getService(RatingService.class);
                service.setResult(result);
            } catch (Exception e) {
                e.printStackTrace();
                reportException(e);
            }
        });
    }

    /**
     * The service receives filename before message, the reverse of this method's parameter order.
     * Failures are only printed and never passed to reportException, since that would go back
     * through the same crash service that just failed.
     */
    public static void crashReportJSError(String message, String filename, String stack) {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                CrashlyticsService service = (CrashlyticsService) SdkWrapper.getInstance()
                        .getService(CrashlyticsService.class);
                service.reportJSException(filename, message, stack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Forwards one log line to the crash service on the UI thread; as with the JS error report, a
     * failure is only printed.
     */
    public static void crashReportLog(String message) {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                CrashlyticsService service = (CrashlyticsService) SdkWrapper.getInstance()
                        .getService(CrashlyticsService.class);
                service.reportLog(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void replaySetup() {
        Utils.getInstance().runOnUiThread(() -> {
        });
    }

    public static void replayStartCapture(boolean microphone, int width, int height) {
        Utils.getInstance().runOnUiThread(() -> {
        });
    }

    public static void replayStopCapture() {
        Utils.getInstance().runOnUiThread(() -> {
        });
    }

    /**
     * Posts the show request for placement posId to the UI thread, so this call returns before any
     * advert appears.
     */
    public static void adsShowAdvert(String posId) {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                Advert.getInstance().showAdvert(posId);
            } catch (Exception e) {
                e.printStackTrace();
                // Tells JavaScript the advert failed so the caller is not left waiting.
                GameExport.getInstance().jsAdvertShowResult(Advert.ADVERT_STATUS_ERROR);
            }
        });
    }

    /**
     * Unlike the other advert call, this reads Advert's banner size directly on the calling thread
     * and returns it as an int, without posting to the UI thread.
     */
    public static int adsGetBannerHeight() {
        return Advert.getInstance().getBannerSizePixel();
    }

    /**
     * The Play Games methods below share one pattern. Each posts to the UI thread, fetches
     * GooglePlayGamesService from SdkWrapper, calls one method on it, and on failure prints and
     * reports the exception.
     */
    public static void googlePlayGamesSetup(boolean debug) {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                ((GooglePlayGamesService) SdkWrapper.getInstance().getService(GooglePlayGamesService.class))
                        .setup(debug);
            } catch (Exception e) {
                e.printStackTrace();
                reportException(e);
            }
        });
    }

    public static void googlePlayGamesStartCaptureVideo() {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                ((GooglePlayGamesService) SdkWrapper.getInstance().getService(GooglePlayGamesService.class))
                        .startRecording();
            } catch (Exception e) {
                e.printStackTrace();
                reportException(e);
            }
        });
    }

    public static void achievementsUnlock(String achievementId) {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                ((GooglePlayGamesService) SdkWrapper.getInstance().getService(GooglePlayGamesService.class))
                        .unlockAchievements(achievementId);
            } catch (Exception e) {
                e.printStackTrace();
                reportException(e);
            }
        });
    }

    public static void achievementsShow() {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                ((GooglePlayGamesService) SdkWrapper.getInstance().getService(GooglePlayGamesService.class))
                        .showAchievements();
            } catch (Exception e) {
                e.printStackTrace();
                reportException(e);
            }
        });
    }

    public static void leaderboardsShow() {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                ((GooglePlayGamesService) SdkWrapper.getInstance().getService(GooglePlayGamesService.class))
                        .leaderboardsShow();
            } catch (Exception e) {
                e.printStackTrace();
                // The three leaderboard methods also fire their GameExport result callback on
                // failure, so the script side learns the call finished even when the service was
                // missing or threw. The callback is queued before the exception is reported.
                GameExport.getInstance().jsLeaderboardsShowResult();
                reportException(e);
            }
        });
    }

    public static void leaderboardsShowSpecific(String leaderboardId) {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                ((GooglePlayGamesService) SdkWrapper.getInstance().getService(GooglePlayGamesService.class))
                        .leaderboardsShowSpecific(leaderboardId);
            } catch (Exception e) {
                e.printStackTrace();
                GameExport.getInstance().jsLeaderboardsShowSpecificResult();
                reportException(e);
            }
        });
    }

    /**
     * The score is passed through unchanged as an int, together with the leaderboard id.
     */
    public static void leaderboardsSubmitScore(String id, int score) {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                ((GooglePlayGamesService) SdkWrapper.getInstance().getService(GooglePlayGamesService.class))
                        .leaderboardsSubmitScore(id, score);
            } catch (Exception e) {
                e.printStackTrace();
                GameExport.getInstance().jsLeaderboardsSubmitSocreResult();
                reportException(e);
            }
        });
    }

    public static void cloudSaveData(String name, String data) {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                ((GooglePlayGamesService) SdkWrapper.getInstance().getService(GooglePlayGamesService.class))
                        .saveGameData(name, data);
            } catch (Exception e) {
                e.printStackTrace();
                reportException(e);
            }
        });
    }

    public static void cloudLoadData() {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                ((GooglePlayGamesService) SdkWrapper.getInstance().getService(GooglePlayGamesService.class))
                        .loadGameData("key1");
            } catch (Exception e) {
                e.printStackTrace();
                reportException(e);
            }
        });
    }

    public static void cloudShowSaves() {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                ((GooglePlayGamesService) SdkWrapper.getInstance().getService(GooglePlayGamesService.class))
                        .showSavedGameData();
            } catch (Exception e) {
                e.printStackTrace();
                reportException(e);
            }
        });
    }

    public static void openAppStore() {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                Uri uri = Uri.parse("market://details?id=" + Utils.getInstance().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                // FLAG_ACTIVITY_NEW_TASK opens the store page in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getInstance().getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                reportException(e);
            }
        });
    }

    /**
     * Runs synchronously on the calling thread. If RemoteConfigService is absent or throws, the
     * caller gets "{}" and the error is only printed.
     */
    public static String getGameConfig() {
        try {
            RemoteConfigService service = (RemoteConfigService) SdkWrapper.getInstance()
                    .getService(RemoteConfigService.class);
            return service.getGameConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "{}";
    }

    public static void hideSplashView() {
        Utils.getInstance().runOnUiThread(() -> {
            try {
                // The cast requires the current activity to be AppActivity. Any other type throws
                // ClassCastException, which is printed, and hideSplash is then not called.
                AppActivity activity = (AppActivity) Utils.getInstance().getActivity();
                activity.hideSplash();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Acts as the shared error sink for this class. It sends the exception to CrashlyticsService
     * and swallows any failure of its own, so an error handler never throws back into the lambda
     * or getter that called it.
     */
    private static void reportException(Exception e) {
        try {
            CrashlyticsService service = (CrashlyticsService) SdkWrapper.getInstance()
                    .getService(CrashlyticsService.class);
            service.reportException(e);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
