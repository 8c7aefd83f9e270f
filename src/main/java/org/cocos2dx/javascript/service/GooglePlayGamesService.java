/*
 * Connects the game's JavaScript layer to Google Sign-In and the Play Games APIs for leaderboards,
 * cloud saves, achievements and screen recording. Each leaderboard, save, achievement and
 * recording method first gets a signed-in account through checkLocalPlayerAuth, then chains
 * asynchronous requests, and most of them report back through a GameExport js...Result call.
 * Sign-in callers wait in the shared authListeners queue. localPlayerAuth tries the cached
 * account, then a silent sign-in, then an interactive one through startSignInIntent, whose result
 * comes back in onActivityResult, and authListenersOnResult drains the queue in one pass. Screens
 * are opened with startActivityForResult, and onActivityResult maps each request code back to its
 * JS callback. setup must run first, because it creates the options, client and queue that every
 * other path relies on.
 */
package org.cocos2dx.javascript.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;

import b.b.b.a.h.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.a_2;
import com.google.android.gms.auth.api.signin.c_2;
import com.google.android.gms.auth.api.signin.f_2;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.games.d_2;
import com.google.android.gms.games.e_2;
import com.google.android.gms.games.k;
import com.google.android.gms.games.r;
import com.google.android.gms.games.s;
import com.google.android.gms.games.x.g;

import java.io.IOException;
import java.util.ArrayList;

import org.cocos2dx.javascript.AppCode;
import org.cocos2dx.javascript.GameExport;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.Utils;

/**
 * All state is held in instance fields. The same instance must therefore receive onActivityResult
 * for the sign-in code, or listeners queued before an interactive sign-in are never resolved.
 */
public class GooglePlayGamesService extends SdkClass implements s.a_2 {
    /**
     * Callback for one pending sign-in. It is removed from the queue when called, so it fires once
     * for each time it is queued.
     */
    interface AccountAuthListener {
        void onResult(boolean success);
    };

    /**
     * Receives the object cast to k by getAccountPlayer, or null from the no-argument callback or
     * from a task that did not succeed.
     */
    interface AccountPlayerListener {
        void onResult(k player);
    };

    /**
     * Makes setup run only once. A second call is ignored, even if it passes a different
     * autoSignIn.
     */
    private boolean isInited = false;
    /**
     * Built once in setup. localPlayerAuth reuses it to test whether the last signed-in account
     * can be used as it is.
     */
    private GoogleSignInOptions signInOptions = null;
    /**
     * Created in setup from signInOptions. localPlayerAuth uses it for the silent attempt, and
     * startSignInIntent uses it to get the interactive intent.
     */
    private c_2 signInClient = null;
    /**
     * Every API client is built from this account. It is null until a sign-in succeeds, and
     * checkLocalPlayerAuth also signs in again when its Z0() returns true.
     */
    private GoogleSignInAccount signInAccount = null;
    /**
     * Listeners waiting on the sign-in in progress. The list is null until setup runs, and
     * authListenersAdd keeps out nulls and duplicates.
     */
    private ArrayList<AccountAuthListener> authListeners = null;

    /**
     * With autoSignIn true, sign-in starts at once with a null listener. authListenersAdd drops
     * that listener, so the only effects are setting signInAccount and resolving any listeners
     * queued in the meantime.
     */
    public void setup(boolean autoSignIn) {
        if (isInited) {
            return;
        }

        isInited = true;
        authListeners = new ArrayList<>();
        // The options start from GoogleSignInOptions.o and add d_2.e. The same object is later
        // checked in localPlayerAuth, so changing it changes which cached accounts are reused.
        GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.o);
        builder.a(d_2.e);
        signInOptions = builder.a();
        // Created with the activity Utils returns at setup time. The other methods look up the
        // activity again on each call.
        signInClient = a_2.a(Utils.getInstance().getActivity(), signInOptions);

        if (autoSignIn) {
            localPlayerAuth(null);
        }
    }

    /**
     * Every outcome, whether auth failure, cancel, task failure or an intent that cannot be
     * resolved, ends in jsLeaderboardsShowResult. On success it fires later from onActivityResult
     * with code AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD.
     */
    public void leaderboardsShow() {
        Utils.getInstance().log("[GooglePlayGamesService leaderboardsShow]");

        // checkLocalPlayerAuth may call back synchronously when an account is already held, or
        // later after a sign-in. In both cases signInAccount is set whenever success is true.
        checkLocalPlayerAuth(new AccountAuthListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // A new client is built from signInAccount on each call, so an account
                    // replaced by a later sign-in is used from then on.
                    h task = d_2.c(Utils.getInstance().getActivity(), signInAccount).i();
                    // The no-argument callback is the cancel path. No screen will open on this
                    // path, so the JS result is sent immediately.
                    task.a(() -> {
                        Utils.getInstance().log("[GooglePlayGamesService leaderboardsShow] task get intent canceled");

                        GameExport.getInstance().jsLeaderboardsShowResult();
                    });
                    // The completion callback checks e() for success and casts b() to the Intent
                    // to launch.
                    task.a((h intentTask) -> {
                        if (intentTask.e()) {
                            Intent intent = (Intent) intentTask.b();

                            // checkIntent rejects a null intent and any intent no installed
                            // activity can handle, so startActivityForResult is reached only with
                            // an intent it can start.
                            if (checkIntent(intent)) {
                                Utils.getInstance().getActivity().startActivityForResult(intent, AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD);

                                Utils.getInstance().log("[GooglePlayGamesService leaderboardsShow] successful");

                                // Returning here skips the JS call below, which fires later from
                                // onActivityResult instead.
                                return;
                            } else {
                                Utils.getInstance().log("[GooglePlayGamesService leaderboardsShow] start intent fail");
                            }
                        } else {
                            Utils.getInstance().log("[GooglePlayGamesService leaderboardsShow] task get intent fail");
                        }

                        // Reached after a failed task or an intent that cannot be resolved, so JS
                        // still gets exactly one result on these paths.
                        GameExport.getInstance().jsLeaderboardsShowResult();
                    });
                } else {
                    Utils.getInstance().log("[GooglePlayGamesService leaderboardsShow] auth failed");

                    GameExport.getInstance().jsLeaderboardsShowResult();
                }
            }
        });
    }

    /**
     * This works like leaderboardsShow, but opens only the given leaderboard and reports through
     * onActivityResult with code
     * AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD_SPECIFIC.
     */
    public void leaderboardsShowSpecific(final String leaderboard) {
        Utils.getInstance().log("[GooglePlayGamesService leaderboardsShowSpecific] leaderboard:%s", leaderboard);

        checkLocalPlayerAuth(new AccountAuthListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // The leaderboard string is passed to the client without any check here.
                    h task = d_2.c(Utils.getInstance().getActivity(), signInAccount).a(leaderboard);
                    task.a(() -> {
                        Utils.getInstance().log("[GooglePlayGamesService leaderboardsShowSpecific] leaderboard:%s task get intent canceled,", leaderboard);

                        GameExport.getInstance().jsLeaderboardsShowSpecificResult();
                    });
                    task.a((h intentTask) -> {
                        if (intentTask.e()) {
                            Intent intent = (Intent) intentTask.b();

                            if (checkIntent(intent)) {
                                Utils.getInstance().getActivity().startActivityForResult(intent, AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD_SPECIFIC);

                                Utils.getInstance().log("[GooglePlayGamesService leaderboardsShowSpecific] leaderboard:%s successful", leaderboard);

                                // As in leaderboardsShow, the JS result is deferred to
                                // onActivityResult only when the screen actually starts.
                                return;
                            } else {
                                Utils.getInstance().log("[GooglePlayGamesService leaderboardsShowSpecific] leaderboard:%s start intent fail", leaderboard);
                            }
                        } else {
                            Utils.getInstance().log("[GooglePlayGamesService leaderboardsShowSpecific] leaderboard:%s task get intent fail", leaderboard);
                        }

                        GameExport.getInstance().jsLeaderboardsShowSpecificResult();
                    });
                } else {
                    Utils.getInstance().log("[GooglePlayGamesService leaderboardsShowSpecific] leaderboard:%s auth failed", leaderboard);

                    GameExport.getInstance().jsLeaderboardsShowSpecificResult();
                }
            }
        });
    }

    public void leaderboardsSubmitScore(final String key, final int score) {
        Utils.getInstance().log("[GooglePlayGamesService leaderboardsSubmitScore] key:%s score:%d", key, score);

        checkLocalPlayerAuth(new AccountAuthListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // key and score are passed through as given. score is an int, and no range
                    // check happens here.
                    h task = d_2.c(Utils.getInstance().getActivity(), signInAccount).a(key, score);
                    task.a(() -> {
                        Utils.getInstance().log("[GooglePlayGamesService leaderboardsSubmitScore] key:%s score:%d task canceled", key, score);

                        GameExport.getInstance().jsLeaderboardsSubmitSocreResult();
                    });
                    task.a((h submitTask) -> {
                        // On failure, a() is cast to b_2 only to log its numeric code. When a()
                        // gives null nothing is logged, but the JS result below still fires.
                        if (submitTask.e() == false) {
                            b_2 apiException = (b_2) submitTask.a();

                            if (apiException != null) {
                                int code = apiException.a();

                                Utils.getInstance().log("[GooglePlayGamesService leaderboardsSubmitScore] key:%s score:%d task failed:%d", key, score, code);
                            }
                        } else {
                            Utils.getInstance().log("[GooglePlayGamesService leaderboardsSubmitScore] key:%s score:%d successfull", key, score);
                        }

                        // This call takes no arguments, so JS learns only that the submit
                        // finished, not whether it succeeded.
                        GameExport.getInstance().jsLeaderboardsSubmitSocreResult();
                    });
                } else {
                    Utils.getInstance().log("[GooglePlayGamesService leaderboardsSubmitScore] key:%s score:%d auth failed", key, score);

                    GameExport.getInstance().jsLeaderboardsSubmitSocreResult();
                }
            }
        });
    }

    /**
     * The JS callback is always called exactly once. On any failure the data is an empty string.
     * The third argument is true only when the snapshot's bytes were read.
     */
    public void loadGameData(final String key) {
        checkLocalPlayerAuth(new AccountAuthListener() {
            @Override
            public void onResult(boolean success) {
                // An auth failure returns the same empty string with false as every other failure.
                // JS must read the flag, because a saved empty value also loads as an empty string
                // but with true.
                if (success == false) {
                    GameExport.getInstance().jsCloudLoadDataResult(key, "", false);
                    return;
                }

                // The same client instance has to do the discard at the end, so it is kept in a
                // local variable.
                r client = d_2.e(Utils.getInstance().getActivity(), signInAccount);
                // Opens the snapshot named key with the same second argument as saveGameData, so
                // load and save reach the same snapshot by name.
                h task = client.a(key, true);
                task.a(() -> {
                    Utils.getInstance().log("[GooglePlayGamesSerivce loadGameData] task open canceled");

                    GameExport.getInstance().jsCloudLoadDataResult(key, "", false);
                });
                task.a((h openTask) -> {
                    if (openTask.e() == false) {
                        Utils.getInstance().log("[GooglePlayGamesSerivce loadGameData] task open fail");

                        GameExport.getInstance().jsCloudLoadDataResult(key, "", false);
                        return;
                    }

                    // The load path reads only a() and never checks b() for a conflict. When a()
                    // gives null, the load is reported as a failure.
                    r.a_2 result = (r.a_2) openTask.b();
                    if (result == null) {
                        Utils.getInstance().log("[GooglePlayGamesSerivce saveGameDataInternal] dataOrConflict is null");

                        GameExport.getInstance().jsCloudLoadDataResult(key, "", false);
                        return;
                    }

                    com.google.android.gms.games.x.a_2 snapshot = result.a();
                    if (snapshot == null) {
                        Utils.getInstance().log("[GooglePlayGamesSerivce saveGameDataInternal] snapshot is null");

                        GameExport.getInstance().jsCloudLoadDataResult(key, "", false);
                        return;
                    }

                    try {
                        // Reading the contents with b0().c0() may throw IOException, which is
                        // caught below and reported as a failure.
                        byte[] bytes = snapshot.b0().c0();
                        // new String(bytes) uses the platform default charset, the same one
                        // value.getBytes() uses in saveGameData, so text saves and loads back
                        // unchanged on one platform.
                        String str = new String(bytes);

                        GameExport.getInstance().jsCloudLoadDataResult(key, str, true);
                    } catch (IOException e) {
                        e.printStackTrace();

                        GameExport.getInstance().jsCloudLoadDataResult(key, "", false);
                    }
                    // Runs after both the success path and the IOException path, because the catch
                    // does not return. The early-return null paths never reach it.
                    client.b(snapshot);
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each request code here must match the one passed to startActivityForResult by the show
        // or sign-in method that owns it, and the JS callback for that request fires here once the
        // shown screen closes. RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN is the interactive sign-in,
        // and it is the only code that reads the returned intent.
        if (requestCode == AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN) {
            Utils.getInstance().log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN");

            // The sign-in result is read from the returned intent. A null result fails every
            // listener waiting in the queue.
            com.google.android.gms.auth.api.signin.e_2 res = b.b.b.a.a.a.a_2.f.a(intent);
            if (res == null) {
                Utils.getInstance().log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN res is null");

                authListenersOnResult(false);
                return;
            }

            // The status text is only logged. The decision below depends on res.b() alone.
            String status = f_2.a(res.n0().Q0());
            Utils.getInstance().log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN status:" + status);

            if (res.b()) {
                // The account is stored before the listeners run, because their callbacks build
                // clients from signInAccount.
                signInAccount = res.a();
                setViewForGamesClient(signInAccount);
            }

            authListenersOnResult(res.b());
        }

        else if (requestCode == AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_SAVED_GAME_DATA) {
            Utils.getInstance().log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_SAVED_GAME_DATA");

            // The screen codes report only that the screen closed. resultCode and intent are
            // ignored, so JS cannot tell how the screen was left.
            GameExport.getInstance().jsCloudShowSavedGameDataResult();
        }

        else if (requestCode == AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_ACHIEVEMENTS) {
            Utils.getInstance().log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_ACHIEVEMENTS");

            GameExport.getInstance().jsAchievementsShowResult();
        }

        else if (requestCode == AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD) {
            Utils.getInstance().log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD");

            GameExport.getInstance().jsLeaderboardsShowResult();
        }

        else if (requestCode == AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD_SPECIFIC) {
            Utils.getInstance().log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD_SPECIFIC");

            GameExport.getInstance().jsLeaderboardsShowSpecificResult();
        }

        else if (requestCode == AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_RECORDING) {
            // Recording only logs here. No JS callback is sent for it.
            Utils.getInstance().log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_RECORDING");
        }
    }

    @Override
    public void onCaptureOverlayStateChanged(int overlayState) {
        // Only logs the state. Values other than 1 to 4 are ignored, and nothing is forwarded to
        // JS.
        if (overlayState == 2) {
            Utils.getInstance().log("[GooglePlayGamesService onCaptureOverlayStateChanged] CAPTURE_OVERLAY_STATE_CAPTURE_STARTED");

        } else if (overlayState == 3) {
            Utils.getInstance().log("[GooglePlayGamesService onCaptureOverlayStateChanged] CAPTURE_OVERLAY_STATE_CAPTURE_STOPPED");

        } else if (overlayState == 1) {
            Utils.getInstance().log("[GooglePlayGamesService onCaptureOverlayStateChanged] CAPTURE_OVERLAY_STATE_SHOWN");

        } else if (overlayState == 4) {
            Utils.getInstance().log("[GooglePlayGamesService onCaptureOverlayStateChanged] CAPTURE_OVERLAY_STATE_DISMISSED");

        }
    }

    public void saveGameData(final String key, final String value) {
        checkLocalPlayerAuth(new AccountAuthListener() {
            @Override
            public void onResult(boolean success) {
                // Auth failure reports false without a log entry.
                if (success == false) {
                    GameExport.getInstance().jsCloudSaveDataResult(key, false);
                    return;
                }

                // A new client per save, built from the current signInAccount. The open, resolve
                // and commit steps all use this one instance.
                r client = d_2.e(Utils.getInstance().getActivity(), signInAccount);
                h task = client.a(key, true);
                task.a(() -> {
                    Utils.getInstance().log("[GooglePlayGamesSerivce saveGameData] task open canceled");

                    GameExport.getInstance().jsCloudSaveDataResult(key, false);
                });
                task.a((h openTask) -> {
                    if (openTask.e() == false) {
                        Utils.getInstance().log("[GooglePlayGamesSerivce saveGameData] task open fail");

                        GameExport.getInstance().jsCloudSaveDataResult(key, false);
                        return;
                    }

                    // A null open result is reported as a failed save, just like a failed task.
                    r.a_2 result = (r.a_2) openTask.b();
                    if (result == null) {
                        Utils.getInstance().log("[GooglePlayGamesSerivce saveGameData] dataOrConflict is null");

                        GameExport.getInstance().jsCloudSaveDataResult(key, false);
                        return;
                    }

                    // A conflict holds no data, so its own snapshot is the one written.
                    com.google.android.gms.games.x.a_2 snapshot = result.b() ? result.c().b() : result.a();
                    if (snapshot == null) {
                        Utils.getInstance().log("[GooglePlayGamesSerivce saveGameData] snapshot is null");

                        GameExport.getInstance().jsCloudSaveDataResult(key, false);
                        return;
                    }

                    // The cover bitmap is decoded from the launcher icon on every save and
                    // combined with key into the metadata. It is built before the branch because
                    // both commit paths need it.
                    Bitmap coverImage = BitmapFactory.decodeResource(Utils.getInstance().getActivity().getResources(), R.drawable.ic_launcher);
                    g.a_2 builder = new g.a_2();
                    builder.a(key);
                    builder.a(coverImage);
                    g metadata = builder.a();

                    // The new bytes are written before branching, so whichever snapshot is finally
                    // committed holds the new value.
                    snapshot.b0().a(value.getBytes());

                    // When result.b() is true, the open returned a conflict. The written snapshot
                    // is first used to resolve it under the conflict's id, then the snapshot that
                    // the resolve returns is committed with the metadata.
                    if (result.b()) {
                        // Resolve is called with result.c().a() and the snapshot just written. Its
                        // result is cast to r.a_2, and that result's a() is the snapshot committed
                        // next.
                        h task2 = client.a(result.c().a(), snapshot);
                        task2.a(() -> {
                            Utils.getInstance().log("[GooglePlayGamesSerivce saveGameData] task resolve conflict canceled");

                            GameExport.getInstance().jsCloudSaveDataResult(key, false);
                        });
                        task2.a((h resolveTask) -> {
                            if (resolveTask.e() == false) {
                                Utils.getInstance().log("[GooglePlayGamesSerivce saveGameData] task resolve conflict fail");

                                GameExport.getInstance().jsCloudSaveDataResult(key, false);
                                return;
                            }

                            // Commit starts only after resolve succeeds. Each of the three chained
                            // tasks has its own cancel and failure branch reporting false, and
                            // only a successful commit reports true.
                            h task3 = client.a(((r.a_2) resolveTask.b()).a(), metadata);
                            task3.a(() -> {
                                Utils.getInstance().log("[GooglePlayGamesSerivce saveGameData] task commit canceled");

                                GameExport.getInstance().jsCloudSaveDataResult(key, false);
                            });
                            task3.a((h commitTask) -> {
                                if (commitTask.e() == false) {
                                    Utils.getInstance().log("[GooglePlayGamesSerivce saveGameData] task commit fail");

                                    GameExport.getInstance().jsCloudSaveDataResult(key, false);
                                } else {
                                    GameExport.getInstance().jsCloudSaveDataResult(key, true);
                                }
                            });
                        });
                    } else {
                        // With no conflict, the opened snapshot is committed directly with the
                        // metadata.
                        h task2 = client.a(snapshot, metadata);
                        task2.a(() -> {
                            Utils.getInstance().log("[GooglePlayGamesSerivce saveGameData] task commit canceled");

                            GameExport.getInstance().jsCloudSaveDataResult(key, false);
                        });
                        task2.a((h commitTask) -> {
                            if (commitTask.e() == false) {
                                Utils.getInstance().log("[GooglePlayGamesSerivce saveGameData] task commit fail");

                                GameExport.getInstance().jsCloudSaveDataResult(key, false);
                            } else {
                                GameExport.getInstance().jsCloudSaveDataResult(key, true);
                            }
                        });
                    }
                });
            }
        });
    }

    public void showSavedGameData() {
        checkLocalPlayerAuth(new AccountAuthListener() {
            @Override
            public void onResult(boolean success) {
                if (success == false) {
                    GameExport.getInstance().jsCloudShowSavedGameDataResult();
                    return;
                }

                // The title comes from the string resource activity_title_saved_game_data. The
                // other three arguments are fixed constants.
                h task = d_2.e(Utils.getInstance().getActivity(), signInAccount).a(Utils.getInstance().getResString(R.string.activity_title_saved_game_data), false, true, -1);
                task.a(() -> {
                    Utils.getInstance().log("[GooglePlayGamesService showSavedGameData] task get intent canceled");

                    GameExport.getInstance().jsCloudShowSavedGameDataResult();
                });
                task.a((h intentTask) -> {
                    if (intentTask.e()) {
                        Intent intent = (Intent) intentTask.b();

                        if (checkIntent(intent)) {
                            Utils.getInstance().getActivity().startActivityForResult(intent, AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_SAVED_GAME_DATA);

                            // Returning here defers jsCloudShowSavedGameDataResult to
                            // onActivityResult, when the screen closes.
                            return;
                        } else {
                            Utils.getInstance().log("[GooglePlayGamesService showSavedGameData] start intent fail");
                        }
                    } else {
                        Utils.getInstance().log("[GooglePlayGamesService showSavedGameData] task get intent fail");
                    }

                    GameExport.getInstance().jsCloudShowSavedGameDataResult();
                });
            }
        });
    }

    /**
     * Every failure ends in jsAchievementsShowResult. On success it fires later from
     * onActivityResult with code AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_ACHIEVEMENTS.
     */
    public void showAchievements() {
        checkLocalPlayerAuth(new AccountAuthListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // Built with d_2.a, the same factory unlockAchievements uses.
                    h task = d_2.a(Utils.getInstance().getActivity(), signInAccount).i();
                    task.a(() -> {
                        Utils.getInstance().log("[GooglePlayGamesService startRecordingInternal] task get intent canceled");

                        GameExport.getInstance().jsAchievementsShowResult();
                    });
                    task.a((h intentTask) -> {
                        if (intentTask.e()) {
                            Intent intent = (Intent) intentTask.b();

                            if (checkIntent(intent)) {
                                Utils.getInstance().getActivity().startActivityForResult(intent, AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_ACHIEVEMENTS);

                                return;
                            } else {
                                Utils.getInstance().log("[GooglePlayGamesService startRecordingInternal] start intent fail");
                            }
                        } else {
                            Utils.getInstance().log("[GooglePlayGamesService startRecordingInternal] task get intent fail");
                        }

                        GameExport.getInstance().jsAchievementsShowResult();
                    });
                } else {
                    GameExport.getInstance().jsAchievementsShowResult();
                }
            }
        });
    }

    /**
     * No path here calls GameExport, so JS never gets a result. Every failure, including failed
     * auth, only logs or returns.
     */
    public void startRecording() {
        checkLocalPlayerAuth(new AccountAuthListener() {
            @Override
            public void onResult(boolean success) {
                if (success == false) {
                    return;
                }

                final s client = d_2.f(Utils.getInstance().getActivity(), signInAccount);
                // This object, which implements s.a_2, is passed to the client before any task
                // starts. Each call does this again on a newly built client.
                client.a(GooglePlayGamesService.this);

                // Three checks run in strict order, each started only from the previous one's
                // success callback: j(), then a(0), then i() for the overlay intent. A null
                // Boolean counts as false.
                h<Boolean> task = client.j();
                task.a(() -> {
                    Utils.getInstance().log("[GooglePlayGamesService startRecordingInternal] task check support canceled");
                });
                task.a((h<Boolean> supportTask) -> {
                    if (supportTask.e() == false) {
                        Utils.getInstance().log("[GooglePlayGamesService startRecordingInternal] task check support fail");
                        return;
                    }

                    Boolean res = supportTask.b();
                    if (res == null || res.booleanValue() == false) {
                        Utils.getInstance().log("[GooglePlayGamesService startRecordingInternal] not support");
                        return;
                    }

                    // 0: capture mode file
                    h<Boolean> task2 = client.a(0);
                    task2.a(() -> {
                        Utils.getInstance().log("[GooglePlayGamesService startRecordingInternal] task check available canceled type CAPTURE_MODE_FILE");
                    });
                    task2.a((h<Boolean> availableTask) -> {
                        if (availableTask.e() == false) {
                            Utils.getInstance().log("[GooglePlayGamesService startRecordingInternal] task check available fail type CAPTURE_MODE_FILE");
                            return;
                        }

                        Boolean available = availableTask.b();
                        if (available == null || available.booleanValue() == false) {
                            Utils.getInstance().log("[GooglePlayGamesService startRecordingInternal] not available CAPTURE_MODE_FILE");
                            return;
                        }

                        h<Intent> task3 = client.i();
                        task3.a(() -> {
                            Utils.getInstance().log("[GooglePlayGamesService startRecordingInternal] task overlay canceled");
                        });
                        task3.a((h<Intent> overlayTask) -> {
                            if (overlayTask.e() == false) {
                                Utils.getInstance().log("[GooglePlayGamesService startRecordingInternal] task overlay fail");
                                return;
                            }

                            Intent intent = overlayTask.b();
                            if (intent == null) {
                                Utils.getInstance().log("[GooglePlayGamesService startRecordingInternal] intent is null");
                                return;
                            }

                            if (checkIntent(intent)) {
                                // Started with the recording request code, whose branch in
                                // onActivityResult only logs.
                                Utils.getInstance().getActivity().startActivityForResult(intent, AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_RECORDING);
                            } else {
                                Utils.getInstance().log("[GooglePlayGamesService startRecordingInternal] start intent fail");
                            }
                        });
                    });
                });
            }
        });
    }

    public void unlockAchievements(final String key) {
        checkLocalPlayerAuth(new AccountAuthListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // The unlock call's return value is not used, so nothing waits for it to
                    // finish.
                    d_2.a(Utils.getInstance().getActivity(), signInAccount).a(key);
                }

                // Runs on both branches right after the unlock is issued. It tells JS only that
                // the call was made, not that it succeeded.
                GameExport.getInstance().jsAchievementsUnlockResult();
            }
        });
    }

    private void authListenersAdd(AccountAuthListener listener) {
        if (listener == null) {
            return;
        }

        // This check matters on the sign-in-required path. localPlayerAuth has already queued the
        // listener, and startSignInIntent adds it again, so without the check it would be called
        // twice.
        if (authListeners.contains(listener)) {
            return;
        }

        authListeners.add(listener);
    }

    private void authListenersOnResult(boolean success) {
        // An empty queue is normal. For example, two calls made while signed out each start a
        // sign-in, the first completion calls both listeners, and the second completion finds
        // nothing left.
        if (authListeners == null || authListeners.size() <= 0) {
            return;
        }

        // The queue is copied and cleared before any listener runs. A listener that starts a new
        // sign-in then queues into a fresh list and is not called again in this pass, and the loop
        // never sees the list change under it.
        ArrayList<AccountAuthListener> waitingListeners = new ArrayList<>(authListeners);
        authListeners.clear();

        for (AccountAuthListener v : waitingListeners) {
            v.onResult(success);
        }
    }

    private boolean checkIntent(Intent intent) {
        // resolveActivity returns null when no activity handles the intent, and starting such an
        // intent would throw. Callers report failure at once instead.
        return intent != null && intent.resolveActivity(Utils.getInstance().getActivity().getPackageManager()) != null;
    }

    private void checkLocalPlayerAuth(AccountAuthListener listener) {
        // There is no in-progress flag, so overlapping calls start overlapping sign-ins. The
        // shared queue resolves them together.
        if (signInAccount == null || signInAccount.Z0()) {
            localPlayerAuth(listener);
            return;
        }

        // With a usable account, the listener runs synchronously, before this method returns.
        if (listener != null) {
            listener.onResult(true);
        }
    }

    private void getAccountPlayer(GoogleSignInAccount signInAccount, final AccountPlayerListener listener) {
        // The client is built from the account parameter, not from the field.
        h task = d_2.d(Utils.getInstance().getActivity(), signInAccount).i();
        task.a(() -> {
            if (listener != null) {
                listener.onResult(null);
            }
        });
        task.a((h playerTask) -> {
            // A completed task that did not succeed gives null, the same as the cancel path.
            k player = playerTask.e() ? (k) playerTask.b() : null;
            if (listener != null) {
                listener.onResult(player);
            }
        });
    }

    private void localPlayerAuth(AccountAuthListener listener) {
        // The listener is queued first, so every outcome below reaches it, including the
        // synchronous one.
        authListenersAdd(listener);

        final GoogleSignInAccount account = a_2.a(Utils.getInstance().getActivity());
        // The last signed-in account is reused when a_2.a accepts it against signInOptions.R0().
        // That path finishes synchronously without starting a task.
        if (a_2.a(account, signInOptions.R0())) {
            signInAccount = account;
            setViewForGamesClient(account);
            authListenersOnResult(true);
            return;
        }

        // Otherwise signInClient.j() starts the non-interactive attempt.
        h task = signInClient.j();
        task.a(() -> {
            authListenersOnResult(false);
        });
        // The completion callback is registered with the activity as its first argument.
        task.a(Utils.getInstance().getActivity(), (h signInTask) -> {
            if (signInTask.e()) {
                // The account is stored before the listeners run, for the same reason as in
                // onActivityResult.
                signInAccount = (GoogleSignInAccount) signInTask.b();
                setViewForGamesClient(signInAccount);
                authListenersOnResult(true);
                return;
            }

            b_2 apiException = (b_2) signInTask.a();
            if (apiException != null) {
                int code = apiException.a();
                String str = f_2.a(code);
                Utils.getInstance().log("[GooglePlayGamesService localPlayerAuth] silentSignIn fail:" + str);

                // 4: sign-in required, fall back to the interactive sign-in
                if (code == 4) {
                    // Falls back to the interactive intent. The queue is left as it is, so every
                    // waiting listener is resolved later from onActivityResult, or at once if the
                    // intent cannot start.
                    startSignInIntent(listener);
                    return;
                }
            }
            // Any other error code, or a failure with no b_2, fails every waiting listener.
            authListenersOnResult(false);
        });
    }

    /**
     * Games pop-ups are shown top-centre on the activity's decor view. This runs after every
     * successful sign-in, because the pop-up view belongs to the account.
     */
    private void setViewForGamesClient(GoogleSignInAccount account) {
        e_2 client = d_2.b(Utils.getInstance().getActivity(), account);
        client.a(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The decor view is looked up from the current activity at each sign-in.
        client.a(Utils.getInstance().getActivity().getWindow().getDecorView());
    }

    /**
     * If the sign-in intent cannot be resolved, the waiting listeners are failed right away.
     * Without this they would never hear a result, because onActivityResult would never see code
     * AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN.
     */
    private void startSignInIntent(AccountAuthListener listener) {
        authListenersAdd(listener);
        // Listeners stay queued until onActivityResult gets the sign-in code, unless the intent
        // cannot be started.
        Intent intent = signInClient.i();

        if (checkIntent(intent)) {
            Utils.getInstance().getActivity().startActivityForResult(intent, AppCode.RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN);
            return;
        }

        authListenersOnResult(false);
    }
}
