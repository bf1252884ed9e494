/*
 * Central client for the app's server API: it builds request URLs, sends them with the session
 * cookie, tracks session changes, and turns errors into toasts or dialogs. Each public operation
 * starts a dedicated Thread subclass that calls back into buildGet or buildPost, sendRequest, and
 * handleApiError or handleException, then reports through a listener. The fields session, user and
 * pendingRequests are shared by those threads. Several public methods are plain aliases for
 * others.
 */
package me.pou.appa.server;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.IntCallback;
import me.pou.appa.R;
import me.pou.appa.game.lobby.GameItem;
import me.pou.appa.game.lobby.GameItemListener;
import me.pou.appa.game.lobby.ItemSelectCallback;
import me.pou.appa.game.c.ScoreCache;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.api.model.ApiState;
import me.pou.appa.api.model.UserLoadedListener;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.listener.ActionListener;
import me.pou.appa.ui.listener.BitmapListener;
import me.pou.appa.ui.listener.BooleanListener;
import me.pou.appa.ui.listener.StringListener;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves every request; the threads hold it as client and read its package-private
 * fields directly.
 */
public class ServerClient {
  private static String TAG = ServerClient.class.getSimpleName();

  /**
   * Private, so buildGet and buildPost are the readers of baseUrl and getUrl the reader of
   * storeThumbUrl.
   */
  private String baseUrl, storeThumbUrl;

  App app;
  /**
   * Session id sent as the unn_session cookie on every request and replaced whenever a reply sets
   * a new one.
   */
  public String session;
  String listThumbUrl;
  /**
   * Cached account; null until loaded or registered, and ensureAccount fetches only while it is
   * null.
   */
  public ApiState user;
  /**
   * The constructor sets both fields to one shared ScoreCache.
   */
  public ScoreCache gameData, highScores;
  /**
   * Count of notification claims in flight; saveAccount and logout do nothing while it is above
   * zero.
   */
  int pendingRequests;

  public ServerClient(App app, String session) {
    this.app = app;
    this.session = session;
    // Server locations come from system properties, with built-in defaults when a property is
    // unset.
    baseUrl = System.getProperty("server.url", "https://server.example/");
    listThumbUrl = System.getProperty("server.thumbs.url", "http://s3-ap-southeast-1.amazonaws.com/sample-list-thumbs/");
    storeThumbUrl = System.getProperty("server.store.thumbs.url", "http://s3-ap-southeast-1.amazonaws.com/sample-store-thumbs/");
    gameData = highScores = new ScoreCache();
  }

  String sendRequest(HttpUriRequest request, boolean silent) throws IOException {
    // Removing first leaves a single Cookie header carrying the current session.
    request.removeHeaders("Cookie");
    request.setHeader("Cookie", "unn_session=" + session + ";");
    // If execute throws, loading stays on here; handleException switches it off again for the
    // threads that catch the failure.
    if (!silent) app.setLoading(true);
    HttpResponse response = new DefaultHttpClient().execute(request);
    if (!silent) app.setLoading(false);
    try {
      // A Set-Cookie for unn_session replaces the stored session so later requests use it; other
      // cookies are ignored and parse failures are swallowed.
      for (Header c : response.getHeaders("Set-Cookie")) {
        BasicClientCookie cookie = AppUtils.parseCookie(c.getValue());
        if (cookie.getName().equals("unn_session")) session = cookie.getValue();
      }
    } catch (Exception e) {
    }
    // The whole body is returned as one string, which callers parse as JSON.
    return EntityUtils.toString(response.getEntity());
  }

  /**
   * Static forms that forward to the instance methods.
   */
  static String sendRequest(ServerClient server, HttpUriRequest request, boolean silent) throws IOException {
    return server.sendRequest(request, silent);
  }

  static void handleException(ServerClient server, Exception ex, boolean silent) {
    server.handleException(ex, silent);
  }

  /**
   * silent suppresses only the toast; the loading indicator is always cleared. IOException means a
   * connection failure, JSONException a reply that could not be parsed, anything else an internal
   * error.
   */
  void handleException(Exception ex, boolean silent) {
    app.setLoading(false);
    if (ex instanceof IOException) {
      if (!silent) app.postToast(App.getString2(R.string.toast_connection_failed));
    } else if (ex instanceof JSONException) {
      if (!silent) app.postToast(App.getString2(R.string.toast_server_error));
    } else {
      if (!silent) app.postToast(App.getString2(R.string.toast_internal_error));
    }
  }

  /**
   * Returns true when the error was handled here and the caller should stop, false when the caller
   * may check the type itself. For example SiteOffline gives a toast and true, while an unknown
   * type or UserNotLoggedIn with canReturn false gives false. Loading is cleared in every case.
   */
  final boolean handleApiError(JSONObject error, boolean silent, boolean canReturn, ActionListener callback) {
    boolean consumed = true;
    app.setLoading(false);
    if (error != null) {
      String type = error.optString("type");
      if (type.equals("UserNotLoggedIn")) {
        if (canReturn) {
          // A login prompt is shown with callback handed to ForwardCallback; with silent set
          // nothing is shown, but the error still counts as handled.
          if (!silent) app.showItemDialogText(new ForwardCallback(this, callback), "");
          return consumed;
        }
      } else if (type.equals("ClientOutdated")) {
        // diffClient from the error is passed on to the alert dialog.
        if (!silent) app.showAlertDialog(1, error.optBoolean("diffClient"));
        return consumed;
      } else if (type.equals("SiteOffline") || type.equals("FeatureMaintenance")) {
        if (!silent) app.postToast(App.getString2(R.string.toast_site_offline));
        return consumed;
      }
    }
    return false;
  }

  void startLogin(String nickname, String password, ActionListener callback) {
    LoginLoader loader = new LoginLoader(this, nickname, password, callback);
    loader.start();
  }

  /**
   * Parses a user lookup reply: found true gives the callback a UserSummary built from i, n and t,
   * found false shows an alert. A missing found field makes getBoolean throw, and the reply is
   * then read as an error object. Malformed JSON throws to the caller.
   */
  final void findUser(String output, UserCallback callback) throws JSONException {
    JSONObject outputObj = new JSONObject(output);
    try {
      if (outputObj.getBoolean("found")) {
        callback.onUser(new UserSummary(false, outputObj.optInt("i"), outputObj.optString("n"), outputObj.optString("t")));
      } else {
        app.showAlertDialog(2, false);
      }
    } catch (Exception e) {
      JSONObject error = outputObj.optJSONObject("error");
      if (error != null) handleApiError(error, false, true, null);
    }
  }

  /**
   * Opens another user's pet from a visit reply: the loaded PetState is set to a fixed display
   * state and posted as a section, with the visited user attached as its currency.
   */
  final void handleVisit(String output) throws JSONException {
    JSONObject outputObj = new JSONObject(output);
    if (outputObj.optBoolean("ok")) {
      UserSummary info = new UserSummary(false, outputObj.optInt("i"), outputObj.optString("n"), "");
      info.friendCount = outputObj.optInt("nF");
      info.likeCount = outputObj.optInt("nL");
      info.isLiked = outputObj.optInt("iL") == 1;
      info.isMuted = outputObj.optInt("lM") == 1;
      app.setLoading(true);
      // load receives the reply's version first and its revision second.
      int revision = outputObj.optInt("version"), updated = outputObj.optInt("revision");
      String state = outputObj.optString("state");
      PetState petState = new PetState(false);
      petState.load(state, revision, updated);

      // The visited pet is always shown awake, clean, healthy, fed, lit and at mood 80, whatever
      // its saved state held.
      petState.overallMood = 80.0;
      petState.sleeping = false;
      petState.tired = false;
      petState.sick = false;
      petState.isDirty = false;
      petState.hungry = false;
      petState.lightOn = true;

      petState.currency = info;
      // The app's own state is also woken and lit before the section switch.
      app.state.lightOn = true;
      app.state.stopSleep();
      app.postSection(1, 0, petState);
      app.setLoading(false);
    } else {
      JSONObject error = outputObj.optJSONObject("error");
      // ObjectNotFound and UserIsMe both show the same alert, and only when handleApiError left
      // the error unhandled.
      if (error != null && !handleApiError(error, false, true, null)) {
        if (error.optString("type").equals("ObjectNotFound")) {
          app.showAlertDialog(2, false);
        } else if (error.optString("type").equals("UserIsMe")) {
          app.showAlertDialog(2, false);
        }
      }
    }
  }

  /**
   * Appends the fixed client parameters with the right separator: user/visitors?id=3&s=0 gets
   * &_a=1&_c=1&_v=4&_r=202 added, while account/logout gets the same parameters after '?', so the
   * query stays well-formed.
   */
  final HttpGet buildGet(String suffix) {
    String url = baseUrl + "ajax/" + suffix + (suffix.indexOf("?") == -1 ? "?" : "&") + "_a=1&_c=" + 1 + "&_v=" +
        4 + "&_r=" + 202;
    return new HttpGet(url);
  }

  /**
   * Same URL scheme as buildGet, for POST requests; any body is set by the caller.
   */
  final HttpPost buildPost(String suffix) {
    String url = baseUrl + "ajax/" + suffix + (suffix.indexOf("?") == -1 ? "?" : "&") + "_a=1&_c=" + 1 + "&_v=" +
        4 + "&_r=" + 202;
    return new HttpPost(url);
  }

  /**
   * Each of these starters creates a new thread per call; nothing is queued or merged, so repeated
   * calls send repeated requests.
   */
  public void refresh() {
    RandomVisitPoster task = new RandomVisitPoster(this);
    task.start();
  }

  public void openUser(int id) {
    UserVisitPoster task = new UserVisitPoster(this, id);
    task.start();
  }

  public void loadLeaderboard(int score, String text, ListCallback callback) {
    TopScoresTask task = new TopScoresTask(this, score, text, callback);
    task.start();
  }

  public void searchByName(String name) {
    NicknameVisitPoster task = new NicknameVisitPoster(this, name);
    task.start();
  }

  public void changePassword(String old, String change, ActionListener callback) {
    ChangePasswordRequest task = new ChangePasswordRequest(this, old, change, callback);
    task.start();
  }

  public void loadSettings(String text, IntCallback callback) {
    ResetPasswordRequest thread = new ResetPasswordRequest(this, text, callback);
    thread.start();
  }

  public void searchByName(String text, UserCallback callback) {
    SearchNicknameTask thread = new SearchNicknameTask(this, text, callback);
    thread.start();
  }

  public void loadBitmap(String name, BitmapListener callback) {
    ThumbnailLoader loader = new ThumbnailLoader(this, name, callback);
    loader.start();
  }

  public void checkEmail(String email, ActionListener callback) {
    CheckEmailThread thread = new CheckEmailThread(this, email, callback);
    thread.start();
  }

  public void changeEmail(String name, StringListener callback) {
    ChangeEmailRequest thread = new ChangeEmailRequest(this, name, callback);
    thread.start();
  }

  /**
   * Skipped without notice while a notification claim is pending, and callback is then never run.
   */
  public void saveAccount(String state, byte[] thumb, boolean silent, boolean skipNotifications, ActionListener callback) {
    if (pendingRequests <= 0) {
      SaveAccountThread thread = new SaveAccountThread(this, state, thumb, silent, skipNotifications, callback);
      thread.start();
    }
  }

  /**
   * Answers at once from the cached user when present, where a null callback is allowed; otherwise
   * AccountInfoRequest fetches the account.
   */
  public void ensureAccount(UserLoadedListener callback) {
    if (user != null) {
      if (callback != null) callback.onUserLoaded(user);
    } else {
      AccountInfoRequest thread = new AccountInfoRequest(this, callback);
      thread.start();
    }
  }

  public void claimNotification(PendingAction note) {
    // Notifications that fail isValid against the current app state are dropped without a request.
    if (!note.isValid(app.state)) return;
    ClaimNotificationThread thread = new ClaimNotificationThread(this, note);
    thread.start();
  }

  public void loadFavorites(UserSummary info, int index, ListCallback callback) {
    FavoritesThread thread = new FavoritesThread(this, info, index, callback);
    thread.start();
  }

  public void loadPages(UserSummary info, int index, me.pou.appa.guestbook.ListCallback callback) {
    FetchMessagesRequest thread = new FetchMessagesRequest(this, info, index, callback);
    thread.start();
  }

  public void loadUserMedia(UserSummary info, int id, ActionListener callback) {
    SendMessageRequest thread = new SendMessageRequest(this, info, id, callback);
    thread.start();
  }

  public void startGame(UserSummary info, Plot action, GameItemListener callback) {
    PlayGameRequest thread = new PlayGameRequest(this, info, action, callback);
    thread.start();
  }

  public void setLiked(UserSummary info, boolean flag, ActionListener callback) {
    LikeTask task = new LikeTask(this, flag, info, callback);
    task.start();
  }

  public void refresh(UserCallback callback) {
    RandomFriendTask task = new RandomFriendTask(this, callback);
    task.start();
  }

  public void loadTopLikes(ListCallback callback) {
    TopLikesLoader task = new TopLikesLoader(this, callback);
    task.start();
  }

  public void loadItems(Plot action, int index, ItemSelectCallback callback) {
    GameSessionsTask loader = new GameSessionsTask(this, action, callback);
    loader.start();
  }

  public void openGame(GameItem gameItem, ActionListener callback) {
    SessionInfoTask loader = new SessionInfoTask(this, gameItem, callback);
    loader.start();
  }

  public void submitGame(GameItem item, ActionListener success, BooleanListener failure) {
    EditSessionRequest loader = new EditSessionRequest(this, item, success, failure);
    loader.start();
  }

  public void logout(ActionListener callback) {
    if (pendingRequests <= 0) {
      LogoutThread thread = new LogoutThread(this, callback);
      thread.start();
    }
  }

  /**
   * Claims every notification object in the array, each on its own thread; a null array and
   * non-object entries are skipped.
   */
  public void applyNotifications(JSONArray notes) {
    if (notes == null) return;
    for (int i = 0, count = notes.length(); i < count; i++) {
      JSONObject note = notes.optJSONObject(i);
      // Each entry's i, t, oT, oI, a, u2I and o2I map in that order to the PendingAction
      // constructor, missing keys as 0.
      if (note != null) claimNotification(new PendingAction(note.optInt("i"),
          note.optInt("t"), note.optInt("oT"), note.optInt("oI"),
          note.optInt("a"), note.optInt("u2I"), note.optInt("o2I")));
    }
  }

  public void upload(byte[] image, StringListener callback) {
    UploadThumbRequest thread = new UploadThumbRequest(this, image, callback);
    thread.start();
  }

  /**
   * Builds UserSummary objects from reply items, marking one current when its id equals the
   * logged-in user's id. items must be non-null, and a non-object entry throws JSONException.
   */
  public ArrayList<UserSummary> parseUsers(JSONArray items) throws JSONException {
    // userId is -1 while no user is loaded.
    int len = items.length(), userId = user != null ? user.id : -1;
    ArrayList<UserSummary> list = new ArrayList<>(len);
    for (int i = 0; i < len; i++) {
      JSONObject item = items.getJSONObject(i);
      int id = item.optInt("i");
      UserSummary info = new UserSummary(userId == id, id, item.optString("n"), item.optString("t"));
      info.level = item.optInt("l");
      info.likeCount = item.optInt("nL");
      // iL and lM are flags that count as true only when exactly 1.
      info.isLiked = item.optInt("iL") == 1;
      info.isMuted = item.optInt("lM") == 1;
      list.add(info);
    }
    return list;
  }

  public void searchById(String type) {
    EmailVisitPoster task = new EmailVisitPoster(this, type);
    task.start();
  }

  public void searchById(String email, UserCallback callback) {
    SearchEmailTask loader = new SearchEmailTask(this, email, callback);
    loader.start();
  }

  public void changeNickname(String text, ActionListener callback) {
    ChangeNicknameRequest thread = new ChangeNicknameRequest(this, text, callback);
    thread.start();
  }

  public void verifyPassword(String text, StringListener callback) {
    CheckPasswordRequest thread = new CheckPasswordRequest(this, text, callback);
    thread.start();
  }

  public void loadVisitors(UserSummary info, int index, ListCallback callback) {
    VisitorsThread thread = new VisitorsThread(this, info, index, callback);
    thread.start();
  }

  public void runWhenReady(ActionListener callback) {
    SubmitScoresTask loader = new SubmitScoresTask(this, callback);
    loader.start();
  }

  /**
   * Builds an external product link whose icon parameter is the URL-encoded address storeThumbUrl
   * + thumb + ".png".
   */
  public String getUrl(String thumb) {
    return "http://www.zazzle.com/api/create/at-ZAZZLE_ASSOCIATE_ID?rf=ZAZZLE_ASSOCIATE_ID&ax=DesignBlast" +
        "&sr=ZAZZLE_STORE_ID&cg=ZAZZLE_CATEGORY_ID&ed=true&continueUrl=http%3A%2F%2Fwww.zazzle.com" +
        "%2Fsamplestore&rut=Go%20back%20to%20Pou%20Store&fwd=ProductPage&tc=&ic=&t_icon_iid=&icon=" +
        URLEncoder.encode(storeThumbUrl + thumb + ".png") + "&t_nickname_tip=Pou";
  }

  public void loadLikers(UserSummary info, int index, ListCallback callback) {
    LikersLoader thread = new LikersLoader(this, info, index, callback);
    thread.start();
  }

  /**
   * loadUser, requestAccount and requireUser all defer to ensureAccount; setName and showMessage
   * defer to checkEmail.
   */
  public void loadUser(UserLoadedListener callback) {
    ensureAccount(callback);
  }

  public void requestAccount(UserLoadedListener callback) {
    ensureAccount(callback);
  }

  public void requireUser(UserLoadedListener callback) {
    ensureAccount(callback);
  }

  public void setName(String email, ActionListener callback) {
    checkEmail(email, callback);
  }

  public void showMessage(String email, ActionListener callback) {
    checkEmail(email, callback);
  }

  public void openProfile(int id) {
    openUser(id);
  }

  public void loadGameList(Plot action, int index, ItemSelectCallback callback) {
    loadItems(action, index, callback);
  }

  public void loadGuestbook(UserSummary info, int index, me.pou.appa.guestbook.ListCallback callback) {
    loadPages(info, index, callback);
  }
}
