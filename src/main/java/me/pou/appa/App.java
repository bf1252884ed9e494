package me.pou.appa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.jirbo.adcolony.bk;
import com.jirbo.adcolony.bl;
import com.jirbo.adcolony.bm;
import com.jirbo.adcolony.bn;
import com.jirbo.adcolony.by;
import com.jirbo.adcolony.bz;
import com.samsungapps.plasma.Plasma;
import com.samsungapps.plasma.PlasmaListener;
import com.samsungapps.plasma.PurchaseTicket;
import com.samsungapps.plasma.PurchasedItemInformation;
import com.sec.android.iap.lib.helper.SamsungIapHelper;
import com.sec.android.iap.lib.listener.OnPaymentListener;
import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.PurchaseVo;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import me.pou.appa.billing.PurchaseGate;
import me.pou.appa.billing.amazon.AmazonPurchaseObserver;
import me.pou.appa.billing.checkout.CheckoutConfig;
import me.pou.appa.billing.checkout.payment.CheckoutService;
import me.pou.appa.billing.checkout.payment.Payment;
import me.pou.appa.billing.checkout.payment.PaymentActivity;
import me.pou.appa.billing.checkout.payment.PaymentConfirmation;
import me.pou.appa.billing.google.helper.BillingHelper;
import me.pou.appa.billing.google.helper.BillingListener;
import me.pou.appa.billing.google.helper.KeyPrefix;
import me.pou.appa.billing.google.helper.KeySuffix;
import me.pou.appa.billing.google.v1.BillingService;
import me.pou.appa.billing.google.v1.LegacyBilling;
import me.pou.appa.billing.payment.PaymentService;
import me.pou.appa.cycle.DecorCycle;
import me.pou.appa.cycle.ItemCycle;
import me.pou.appa.store.coins.CoinStore;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.games.Plot;
import me.pou.appa.bluetooth.BluetoothController;
import me.pou.appa.login.lan.LanManager;
import me.pou.appa.outside.FriendOutsideView;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.FriendRoomView;
import me.pou.appa.room.RoomView;
import me.pou.appa.server.ServerClient;
import me.pou.appa.sound.SoundPlayer;
import me.pou.appa.sound.Sounds;
import me.pou.appa.sound.recorder.PlaybackCallback;
import me.pou.appa.sound.recorder.VoiceRecorder;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Flag;
import me.pou.appa.analytics.AppAnalytics;
import me.pou.appa.ui.listener.ActionListener;
import me.pou.appa.ui.listener.BooleanListener;
import me.pou.appa.ui.listener.StringListener;
import me.pou.appa.ui.listener.StringPredicate;

public class App extends Activity implements SensorEventListener, bm,
		bn, by, PlasmaListener, OnPaymentListener {
	public static final String PACKAGE_NAME = App.class.getPackage().getName();
	public static int sdkVersion;
	static App instance;
	public static AssetManager assets;
	private static long pauseUntil;
	public static float scale;
	public static float scaleY;
	public static float aspectRatio;
	public static int orientation;
	public AppView currentView;
	public ActionListener callback;

	private static final String TAG = App.class.getSimpleName();

	private ActionHandler handler;
	public ServerClient session;
	public PetState state;
	private long lastSyncTime;
	public String nickname;
	public boolean dailyBonusDone;
	public boolean pendingReward;
	public boolean pendingReward2;
	public boolean hadSession;
	boolean newGame;

	public Sounds soundManager;
	public SoundPlayer musicManager;
	public boolean soundMuted;
	public boolean musicMuted;
	public boolean microDisabled;
	public boolean notificationsDisabled;
	public int gameColors;
	public int layoutStyle;
	public int gameStyle;
	public boolean hideFriendLabels;
	public Typeface typeface;

	public LanManager lan;
	public BluetoothController receiverManager;
	public boolean bluetoothPreferred;

	String pendingName;
	boolean pendingFlag;
	String languageCode;
	String countryCode;
	StringPredicate pendingCallback2;
	private Flag syncManager = new Flag();
	static PurchaseGate pendingPurchaseCallback;
	static String pendingSku;
	BooleanListener pendingCallback;
	private String pendingFriendText;
	private String pendingText;
	private boolean useCustomLayout;
	private boolean showRetry;
	private boolean showNewUser;
	private boolean showBonus;
	private boolean showInviteFriend;
	private boolean showInviteAll;
	private boolean showHint;
	private String dialogTitle;
	private String dialogMessage;
	private String dialogDefaultText;
	private int messageDialogMode;
	int dialogTitleRes;
	int dialogMessageRes;
	private boolean showNavigation;
	int inviteDialogMode;
	private int sessionDialogMode;
	private int purchaseDialogMode;
	StringCallback pendingSection;
	StringCallback pendingItem;
	StringCallback pendingGame;
	private VoiceRecorder worker;
	private RelativeLayout helpLayout;
	private FrameLayout rootLayout;
	private SensorManager sensorManager;
	long lastStateUpload;
	private long lastActionTime;
	private boolean firstResume;
	private PowerManager.WakeLock wakeLock;
	public static boolean inForeground;

	private AdView adView;
	private boolean adLoaded;
	boolean useGoogleBilling;
	private boolean amazonEnabled;
	// adcolony
	private boolean online;
	Plasma plasma;
	int plasmaRequestId;
	private boolean useSamsungIap;
	SamsungIapHelper samsungIap;
	PaymentService billingConnector;
	private ServiceConnection billingConnection;
	BillingHelper billingHelper;
	int billingMode = 3;

	BillingListener purchaseListener = new PurchaseListener(this);

	final void createAd() {
		removeAd();
		try {
			this.adView = new AdView(instance);
			this.adView.setAdSize(AdSize.g);
			this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			this.adView.setBackgroundColor(0);
			FrameLayout.LayoutParams params = 
					new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.WRAP_CONTENT,
									FrameLayout.LayoutParams.WRAP_CONTENT,
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			this.adView.setLayoutParams(params);
			this.rootLayout.addView(this.adView);
			AdRequest.Builder req = new AdRequest.Builder();
			AdRequest adReq = req.a();
			this.adView.a(adReq);
		} catch (Exception ignored) {
		}
	}

	final void removeAd() {
		try {
			if (this.adView != null) {
				this.rootLayout.removeView(this.adView);
				this.adView.a();
				this.adView = null;
			}
		} catch (Exception ignored) {
		}
	}

	public static Typeface getTypeface() {
		return instance.typeface;
	}

	public static String getString2(int id) {
		String ret = "";
		try {
			ret = instance.getString(id);
		} catch (Exception exception) {
			/* empty */
		}
		return ret;
	}

	// getString2 under the other names that callers use for it
	public static String resString(int id) {
		return getString2(id);
	}

	public static String loadString(int id) {
		return getString2(id);
	}

	public static String localize(int id) {
		return getString2(id);
	}

	public static String getResString(int id) {
		return getString2(id);
	}

	public static String getStringById(int id) {
		return getString2(id);
	}

	public static String getLocalizedString(int id) {
		return getString2(id);
	}

	public static String getStringResource(int id) {
		return getString2(id);
	}

	void openHelpView(float x, float y, float width, float height) {
		removeHelpView();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) width, (int) height);
		params.leftMargin = (int) x;
		params.topMargin = (int) y;
		this.helpLayout = new RelativeLayout(this);
		WebView view = new WebView(this);
		this.helpLayout.addView(view, params);
		HashMap<String, String> headers = new HashMap<String, String>();
		StringBuilder sbCookies = new StringBuilder();
		sbCookies.append("unn_session=");
		sbCookies.append(this.session.session);
		sbCookies.append(";");
		String cookies = sbCookies.toString();
		headers.put("Cookie", cookies);
		view.loadUrl("http://help.petgame.example/");
		this.rootLayout.addView(this.helpLayout);
	}

	public static void setPauseUntil(long delay) {
		long sum = SystemClock.elapsedRealtime() + delay;
		if (sum > App.pauseUntil) {
			App.pauseUntil = sum;
		}
	}

	public static void saveBitmap(Bitmap bitmap, String path, final String name) {
		if (bitmap != null) {
			new BitmapSaveThread(bitmap, path, name).start();
		}
	}

	void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				deleteRecursive(child);
			}
		}
		fileOrDirectory.delete();
	}

	public static App getInstance() {
		return instance;
	}

	private void postMessageForId(int id) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 6);
		b.putInt("id", id);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	void showOutsideView(int room, int currentIndex, PetState state) {
		if (currentView != null) {
			currentView.onReady();
		}
		currentView = new OutsideView(this, state, room, currentIndex);
		rootLayout.removeAllViews();
		rootLayout.addView(currentView);
	}

	void showRoomView(int room, PetState state) {
		if (currentView != null) {
			currentView.onReady();
		}
		currentView = new RoomView(this, state, room);
		rootLayout.removeAllViews();
		rootLayout.addView(currentView);
	}

	public void showGameView(Plot game, PetState state) {
		if (currentView != null) {
			currentView.onReady();
		}
		currentView = game.getType().createView(this, state, game);
		rootLayout.removeAllViews();
		rootLayout.addView(currentView);
	}

	public static Bitmap loadCachedBitmap(String path, String name) {
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard.getAbsolutePath(), "Android/data/"
				+ PACKAGE_NAME + "/cache/" + path);
		File target = new File(dir, name);
		if (target.exists()
				&& target.lastModified() > System.currentTimeMillis()
						- 432000000L) {
			return BitmapFactory.decodeFile(target.getAbsolutePath());
		}
		return null;
	}

	private void postMessageForIdAlt(int id) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 7);
		b.putInt("id", id);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	final void showFriendOutsideView(int room, int currentIndex, PetState state) {
		if (currentView != null) {
			currentView.onReady();
		}
		currentView = new FriendOutsideView(this, state, room, currentIndex);
		rootLayout.removeAllViews();
		rootLayout.addView(currentView);
	}

	void showFriendRoomView(int room, PetState state2) {
		if (currentView != null) {
			currentView.onReady();
		}
		currentView = new FriendRoomView(this, state2, room);
		rootLayout.removeAllViews();
		rootLayout.addView(currentView);
	}

	private void startPurchase(String price, String type) {
		BigDecimal amount = new BigDecimal(price);
		Payment request = new Payment(amount, "USD", type);
		Intent purchaseIntent = new Intent(this, PaymentActivity.class);
		purchaseIntent.putExtra("", CheckoutConfig.environment);
		purchaseIntent.putExtra("", CheckoutConfig.clientId);
		purchaseIntent.putExtra("", CheckoutConfig.merchantId);
		purchaseIntent.putExtra("", CheckoutConfig.clientId);
		purchaseIntent.putExtra("",
				session.user != null ? String.valueOf(session.user.id) : "no-id");
		purchaseIntent.putExtra("", request);
		startActivityForResult(purchaseIntent, 5);
	}
	
	public static String getStringByName(String str) {
		try {
			Resources res = getInstance().getResources();
			int resId = res.getIdentifier(str, "string",
					getInstance().getPackageName());
			str = res.getString(resId);
		} catch (Exception e) {
		}
		return str;
	}

	private void startSamsungPurchase(String sku) {
        if (this.useSamsungIap) {
            if (this.samsungIap == null) {
                this.samsungIap = SamsungIapHelper.getInstance(getApplicationContext(), 0);
                this.samsungIap.getItemList("ITEM_GROUP_ID", 0, 15, "10", 0, new ItemQueryListener(this, sku));
            } else {
                this.samsungIap.startPayment("ITEM_GROUP_ID", sku, false, this);
            }
        } else {
            runOnUiThread(new PurchaseRequestTask(this, sku));
        }
    }

	public static boolean isPauseOver() {
		return SystemClock.elapsedRealtime() > pauseUntil;
	}

	final void removeHelpView() {
		rootLayout.removeView(helpLayout);
	}

	private void initBilling() {
		// the store this build is made for
        switch (1) {
            case 1:
            case 4:
                if (sdkVersion >= 8) {
                    try {
                        this.billingHelper = new BillingHelper(this, KeyPrefix.get() + BillingHelper.keyPart() + KeySuffix.get());
                        this.billingHelper.setDebugLogging(false);
                        this.billingHelper.startSetup(new BillingStartListener(this, this));
                        return;
                    } catch (Exception e) {
                        try {
                            this.billingHelper.dispose();
                        } catch (Exception e2) {
                        }
                        startService(new Intent(getApplicationContext(), BillingService.class));
                        LegacyBilling.register(new PurchaseHandler2(this));
                        return;
                    }
                }
                startService(new Intent(getApplicationContext(), BillingService.class));
                LegacyBilling.register(new PurchaseHandler2(this));
                return;
            case 2:
                startBillingService();
                return;
            case 3:
                PurchasingManager.registerObserver(new AmazonPurchaseObserver(this, new PurchaseHandler(this)));
                return;
            case 6:
                initPlasma();
                return;
            case 7:
                initBillingBinding();
                return;
            default:
                return;
        }
    }

	private void initPlasma() {
		if (sdkVersion >= 10) {
			useSamsungIap = true;
		} else {
			plasma = new Plasma("ITEM_GROUP_ID", this);
			plasma.setPlasmaListener(this);
			plasmaRequestId = 0;
		}
	}

	private void initBillingBinding() {
		billingConnector = new PaymentService();
		billingConnection = new BillingServiceConnection(this, this);
		bindService(billingConnector.getBindIntent(this), billingConnection, 1);
	}

	private void startBillingService() {
		Intent purchaseIntent = new Intent(this, CheckoutService.class);
		purchaseIntent.putExtra("", CheckoutConfig.environment);
		purchaseIntent.putExtra("", CheckoutConfig.clientId);
		purchaseIntent.putExtra("", CheckoutConfig.merchantId);
		startService(purchaseIntent);
	}

	public String getPrefKey(String key) {
		StringBuilder sb = new StringBuilder();
		sb.append("salt_");
		sb.append(key);
		key = sb.toString();
		key = AppUtils.md5Hex(key);
		return key;
	}

	public void postSection(int section, int other, PetState state) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 4);
		b.putInt("section", section);
		b.putInt("subsection", other);
		b.putSerializable("state", state);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	public void postSectionWithCallback(int section, int offset,
			PetState state, ActionListener callback) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 3);
		b.putInt("section", section);
		b.putInt("subsection", offset);
		b.putSerializable("state", state);
		b.putSerializable("callback", callback);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	public void showDialogMessage(int a, int b, boolean navigation) {
		this.dialogTitleRes = a;
		this.dialogMessageRes = b;
		this.showNavigation = navigation;
		postMessageForId(7);
	}

	public void showInviteDialog(int a, StringCallback callback, String b,
			boolean a2, boolean b2) {
		this.inviteDialogMode = a;
		this.pendingGame = callback;
		this.pendingName = b;
		this.showInviteFriend = a2;
		this.showInviteAll = b2;
		postMessageForId(4);
	}

	public void postSectionState(int section, PetState state) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 2);
		b.putInt("section", section);
		b.putSerializable("state", state);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	public void postSectionCallback(int section, PetState state,
			ActionListener callback) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 1);
		b.putInt("section", section);
		b.putSerializable("state", state);
		b.putSerializable("callback", callback);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	public void showAlertDialog(int b, boolean b2) {
		this.messageDialogMode = b;
		this.showBonus = b2;
		postMessageForId(5);
	}

	public void saveBitmapAsync(Bitmap bitmap, String name, StringListener listener) {
		new BitmapSaveThread2(this, bitmap, name, listener).start();
	}

	@Override
	public void a(bl ad) {
		if (ad.a()) {
			showDialog((String) null, getString2(2131231176));
		}
	}

	@Override
	public void a(bz reward) {
		if (reward.a()) {
			syncManager.set(true);
		}
	}

	public void startSyncTask(String defaultValue, BooleanListener callback) {
		final FileDeleteThread lastThread = new FileDeleteThread(this, defaultValue, callback);
		lastThread.start();
	}

	public void startPurchaseFlow(String sku, String price, String type,
			PurchaseGate callback) {
		pendingSku = sku;
		pendingPurchaseCallback = callback;
		// the store this build is made for
		switch (1) {
            case 1:
            case 4:
                if (useGoogleBilling) {
                    Message msg = handler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putInt("a", 11);
                    b.putString("itemSKU", sku);
                    msg.setData(b);
                    handler.sendMessage(msg);
                    return;
                }
                if (LegacyBilling.isSupported()) {
                    LegacyBilling.requestPurchase(this, sku);
                    return;
                }
                return;
            case 2:
                startPurchase(price, type);
                return;
            case 3:
                PurchasingManager.initiatePurchaseRequest(sku);
                return;
            case 6:
                startSamsungPurchase(sku);
                return;
            case 7:
                this.billingConnector.launchPurchase(sku, this.billingMode, 6, this, TAG, false);
                return;
            default:
        }
	}

	public void showDialog(String a, String b) {
		this.dialogTitle = a;
		this.dialogMessage = b;
		postMessageForId(9);
	}

	public void showTextDialog(String title, String message,
			BooleanListener callback) {
		this.dialogTitle = title;
		this.dialogMessage = message;
		this.pendingCallback = callback;
		postMessageForId(6);
	}

	public void showDialogWithCallback(String title, String message,
			boolean useCustom, String text, boolean b2,
			StringPredicate callback) {
		this.dialogTitle = title;
		this.dialogMessage = message;
		this.useCustomLayout = useCustom;
		this.dialogDefaultText = text;
		this.pendingFlag = b2;
		this.pendingCallback2 = callback;
		postMessageForId(10);
	}

	public void showItemDialog(StringCallback callback) {
		this.purchaseDialogMode = 3;
		this.pendingItem = callback;
		postMessageForId(3);
	}

	public void showItemDialogText(StringCallback a, String b) {
		this.purchaseDialogMode = 1;
		this.pendingItem = a;
		this.pendingText = b;
		postMessageForId(3);
	}

	public void showEmailDialog(StringCallback callback, String text,
			boolean showHint) {
		this.purchaseDialogMode = 2;
		this.pendingItem = callback;
		this.pendingText = text;
		this.showHint = showHint;
		postMessageForId(3);
	}

	public void showSectionDialog(StringCallback callback, String text,
			boolean showNewUser, boolean showRetry) {
		this.sessionDialogMode = 1;
		this.pendingSection = callback;
		this.pendingFriendText = text;
		this.showNewUser = showNewUser;
		this.showRetry = showRetry;
		postMessageForId(2);
	}

	public void showNicknameDialog(StringCallback callback, String text,
			boolean showNewUser, boolean showRetry) {
		showSectionDialog(callback, text, showNewUser, showRetry);
	}

	public void showRegisterDialog(StringCallback a, String b) {
		showItemDialogText(a, b);
	}

	public void showPasswordDialog(int a, StringCallback callback, String b,
			boolean a2, boolean b2) {
		showInviteDialog(a, callback, b, a2, b2);
	}

	public void startListening(PlaybackCallback playbackCallback) {
		cancelWorker();
		try {
			worker = new VoiceRecorder(playbackCallback);
			worker.start();
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}
	}

	public void showPlotDialog(Plot game, PetState state) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 5);
		b.putSerializable("game", game);
		b.putSerializable("state", state);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	public void setLoading(boolean isLoading) {
		if (isLoading) {
			postMessageForId(1);
		} else {
			postMessageForIdAlt(1);
		}
	}

	@Override
	public void a(boolean online_status, String s) {
		online = online_status;
	}

	public void startUpdate(boolean uploadState, boolean updateThumbnail,
			boolean setSessionFlag, boolean setSessionFlagExtra,
			ActionListener callbackListener) {
		new PreferencesSaveThread(this, uploadState, updateThumbnail,
				setSessionFlag, setSessionFlagExtra, callbackListener).start();
	}

	public void showDialogMessageAlt(int a, int b, boolean navigation) {
		this.dialogTitleRes = a;
		this.dialogMessageRes = b;
		this.showNavigation = navigation;
		postMessageForId(8);
	}

	@Override
	public void b(bl ad) {
	}

	public void postToast(String toastText) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 8);
		b.putString("text", toastText);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	public void shareText(String subj, String text) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subj);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "www.petgame.example "+text+" @PetMascot");
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, getString2(R.string.label_share)));
	}

	public void showFriendPhotoDialog(StringCallback callback) {
		this.sessionDialogMode = 2;
		this.pendingSection = callback;
		postMessageForId(2);
	}

	public void throttledUpdate() {
		long time = SystemClock.elapsedRealtime();
		if (time > lastActionTime + 1000L) {
			lastActionTime = time;
			startUpdate(false, false, false, false, null);
		}
	}

	public void requestDownload(String skuId) {
		setLoading(true);
		billingHelper.queryInventory(new BillingQueryListener(this, this, skuId));
	}

	public void showNewPasswordDialog(StringCallback callback) {
		this.inviteDialogMode = 3;
		this.pendingGame = callback;
		postMessageForId(4);
	}

	public Bitmap decodeBitmap(String path) {
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeFile(path);
		} catch (Exception exception) {
		}
		return bmp;
	}

	public void refreshAccount() {
		session.logout(new StateInitCallback(this));
	}

	public void setStateUpload(String languageCode, String countryCode) {
		this.languageCode = languageCode;
		this.countryCode = countryCode;
		postSectionCallback(state.getMood(), state, null);
	}

	public ArrayList listPhotos() {
		ArrayList<String> photos = new ArrayList<String>();
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File(sdCard, "Pou");
			dir.mkdirs();
			File[] files = dir.listFiles(new PhotoFileFilter(this));
			for (File file : files) {
				photos.add(file.getAbsolutePath());
			}
		} catch (Exception exception) {
		}
		return photos;
	}

	public void shareImage(String path) {
		try {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("image/png");
			Uri uri = Uri.parse("file://" + path);
			sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
			String name = nickname;
			boolean empty = name.equals("");
			String label = App.getString2(R.string.label_app_name);
			if (empty) {
				name = label;
				name += " !";
			}
			String subj = label + ": " + name;
			if (empty) {
				subj = label;
				subj += " !";
			}
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, subj);
			sendIntent.putExtra(Intent.EXTRA_TEXT, name+" www.petgame.example @PetMascot #pou");
			startActivity(Intent.createChooser(sendIntent, getString2(R.string.label_share)));
		} catch (Exception aex) {
			
		}
	}

	public String getResourceString(String name) {
		try {
			Resources res = getResources();
			int resId = res.getIdentifier(name, "string",
					getPackageName());
			name = res.getString(resId);
		} catch (Exception ex) {
		}
		return name;
	}

	public void startLoadTask() {
		new CacheCleanThread(this).start();
	}

	public void startSensors() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void stopSensors() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		currentView.onSensorChanged(event);
	}

	public void openUrl(String address) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
	}

	public void cancelWorker() {
		if (worker != null) {
			worker.running = false;
			worker = null;
		}
	}

	public boolean isBillingActive() {
		return receiverManager != null ? receiverManager.isAvailable() : false;
	}

	public void checkDailyBonus() {
		if (!dailyBonusDone) {
			Iterator<Upgrade> it = state.coins.getUpgrades().iterator();
			while (it.hasNext()) {
				Upgrade up = it.next();
				if (up.bought.get() > 0) {
					dailyBonusDone = true;
					break;
				}
			}
		}
	}

	public boolean hasPendingReward() {
		return adLoaded && !dailyBonusDone;
	}

	public void postSyncGame() {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 12);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	public void postSyncThumb() {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 13);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == -1 && callback != null) {
				callback.execute();
			}
			break;
		case 2:
			// Pass on the activity result to the helper for handling
			billingHelper.handleActivityResult(requestCode, resultCode, data);
			break;
		case 5:
			if (resultCode == -1) {
				PaymentConfirmation info = data.getParcelableExtra("");
				if (info != null) {
					pendingPurchaseCallback.isAllowed();
				}
			}
			break;
		case 6:
			if (resultCode == -1) {
				int responseCode = data.getIntExtra("RESPONSE_CODE", -1);
				if (responseCode == 0) {
					pendingPurchaseCallback.isAllowed();
				}
			}
			new Thread(new BillingRestoreTask(this)).start();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			boolean isPouAppPackage = info.packageName.equals("me.pou.appa");
			if (!isPouAppPackage) {
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		instance = this;
		assets = getAssets();
		sdkVersion = Build.VERSION.SDK_INT;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// device specs
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float screenWidth = dm.widthPixels;
		float screenHeight = dm.heightPixels;
		if (screenWidth <= screenHeight) {
			scale = screenWidth / 480.0f;
			scaleY = screenHeight / 800.0f;
			aspectRatio = screenHeight / screenWidth;
		} else {
			scale = screenHeight / 480.0f;
			scaleY = screenWidth / 800.0f;
			aspectRatio = screenWidth / screenHeight;
		}
		orientation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getOrientation();

		// font
		try {
			typeface = Typeface.createFromAsset(getAssets(), "fonts/Pou.ttf");
		} catch (Exception ex) {
			typeface = Typeface.DEFAULT;
		}

		// misc initialization
		handler = new ActionHandler(this);

		initBilling(); // billing initialization

		// load saved data
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String sessionId = "";
		try {
			sessionId = prefs.getString("session", "");
        } catch (Exception exception) {
			// empty
		}
		session = new ServerClient(this, sessionId);
        nickname = "";
		try {
			nickname = prefs.getString("nickname", "");
		} catch (Exception exception) {
			// empty
		}
		int prefsVersionCode = 0;
		state = new PetState(false);
		int resetFlag = 0;
		try {
			int oldVersionCode = prefs.getInt("version", 0);
			prefsVersionCode = prefs.getInt("revision", 0);
			if (oldVersionCode > 0) {
				String data = prefs.getString("state", "");
				StringBuilder sb = new StringBuilder();
				sb.append(oldVersionCode);
				sb.append(data);
				if (oldVersionCode >= 3) {
					sb.append(session.session);
				}
				String key = sb.toString();
				key = getPrefKey(key);
				String legacyValue = prefs.getString(oldVersionCode < 3 ? "stateCheck" : "check", "");
				if (legacyValue.equals(key)) {
					if (!state.load(data, oldVersionCode,
							prefsVersionCode)) {
						resetFlag = 1;
					}
				} else {
					resetFlag = 1;
				}
			} else {
				resetFlag = 1;
			}
        } catch (Exception exception) {
			// empty
			resetFlag = 1;
		}

		if (resetFlag != 0) {
			if (!session.session.equals("")) {
				// unable to restore state
				hadSession = true;
			}
			state.reset();
			session.session = "";
			nickname = "";
		} else {
			state.advanceTime(System.currentTimeMillis() / 1000.0);
			try {
				state.dirtyFlag = prefs.getBoolean("uploadMyState", false);
			} catch (Exception ex) {
			}
			try {
				state.outsideFlag = prefs.getBoolean("uploadMyThumb", false);
			} catch (Exception ex) {
			}
			try {
				lastStateUpload = prefs.getLong(
						"lastStateUploadTime", 0L);
			} catch (Exception ex) {
			}
		}

		// config loads
		try {
			soundMuted = prefs.getBoolean("muteSound", false);
		} catch (Exception ex) {
		}
		try {
			musicMuted = prefs.getBoolean("muteMusic", false);
		} catch (Exception ex) {
		}
		try {
			microDisabled = prefs.getBoolean("disableMicro", false);
		} catch (Exception ex) {
		}
		try {
			notificationsDisabled = prefs.getBoolean(
					"disableNotifications", false);
		} catch (Exception ex) {
		}

		try {
			gameColors = prefs.getInt("gameColors", 1);
		} catch (Exception e) {
		}

		try {
			layoutStyle = prefs.getInt("lPS", 1);
		} catch (Exception exception) {
		}
		try {
			gameStyle = prefs.getInt("lGS", 3);
		} catch (Exception exception) {
		}
		try {
			hideFriendLabels = prefs.getBoolean("hSFLD", false);
		} catch (Exception exception) {
		}
		try {
			dailyBonusDone = prefs.getBoolean("dA", false);
		} catch (Exception exception) {
		}
		checkDailyBonus();
		try {
			languageCode = prefs.getString("pL", "");
		} catch (Exception exception) {
		}
		try {
			countryCode = prefs.getString("pLC", "");
		} catch (Exception exception) {
		}
		applyLocale();
		soundManager = new Sounds(this);
		musicManager = new SoundPlayer(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		lan = new LanManager(this);
		if (sdkVersion >= 5) {
			receiverManager = new BluetoothController(this);
			if (receiverManager.isAvailable()) {
				registerReceiver(receiverManager.getReceiver(),
						receiverManager.createFoundFilter());
			}
		}
		try {
			bluetoothPreferred = prefs.getBoolean("bluetoothPrefered",
					false);
		} catch (Exception exception1) {
		}
		if (prefsVersionCode != 202) {
			startLoadTask();
		}

		rootLayout = new FrameLayout(this);
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1,
				Gravity.CENTER));
		setContentView(rootLayout);

		// pop open first room
		showRoomView(state.getMood(), state);
		state.achievements.unlockAvailable(currentView);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock Tag");
		firstResume = true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;
		int layoutId;
		LayoutInflater li = LayoutInflater.from(App.this);

		switch (id) {
		case 1:
			d = new ProgressDialog(App.this);
			((ProgressDialog) d).setProgressStyle(ProgressDialog.STYLE_SPINNER);
			((ProgressDialog) d).setMessage(App
					.getString2(R.string.label_connecting) + "...");
			break;

		case 2:
			try {
				View promptsView = li.inflate(R.layout.prompt2, null);
				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.editText2);

				Button btnSend = (Button) promptsView.findViewById(2131296280);
				btnSend.setOnClickListener(new EmailSubmitListener(this, userInput));
				Button bCancel = (Button) promptsView.findViewById(2131296281);
				bCancel.setOnClickListener(new DialogCloseListener(this));

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this).setView(promptsView);

				switch (sessionDialogMode) {
				case 1:
					alertDialogBuilder
							.setTitle(R.string.label_found_by_friend);
					if (showRetry) {
						alertDialogBuilder
								.setMessage(R.string.label_enter_email_at_retry);
					} else {
						if (showNewUser) {
							alertDialogBuilder
									.setMessage(R.string.label_enter_email_at_new);
						} else {
							alertDialogBuilder
									.setMessage(R.string.label_enter_email);
						}
					}
					userInput.setText(pendingFriendText);
					break;
				case 2:
					alertDialogBuilder
							.setTitle(R.string.label_username);
					break;
				}

				d = alertDialogBuilder.create();
			} catch (Exception ex) {
			}
			break;

		case 3:
			try {
				View promptsView = li.inflate(R.layout.prompt, null);
				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.editText1);

				Button btnSend = (Button) promptsView.findViewById(2131296277);
				btnSend.setOnClickListener(new ValidatedSubmitListener(this, userInput));
				Button bCancel = (Button) promptsView.findViewById(2131296278);
				bCancel.setOnClickListener(new DialogCloseListener3(this));

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this).setView(promptsView);

				switch (purchaseDialogMode)// ItemDialog,
											// TextItemDialog,
											// HintItemDialog
				{
				case 1:
					alertDialogBuilder
						.setTitle(R.string.label_email_to_receive);
					userInput.setHint(R.string.label_receiver_email);
					userInput.setText(pendingText);
					break;
				case 2:
					alertDialogBuilder
						.setTitle(R.string.label_email_to_receive);
					if (showHint) {
						alertDialogBuilder.setMessage(R.string.label_receiver_hint);
					}
					userInput.setText(pendingText);
					break;
				case 3:
					alertDialogBuilder.setTitle(2131231376);
					break;
				}

				d = alertDialogBuilder.create();
			} catch (Exception ex) {
			}
			break;

		case 4:
			try {
				layoutId = (inviteDialogMode == 3) ? R.layout.prompt3 : 2130903042;

				View promptsView = li.inflate(layoutId, null);
				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.editText4);

				Button btnSend = (Button) promptsView
						.findViewById(2131296283);
				if (inviteDialogMode == 1) {
					btnSend.setText(R.string.label_follow);
				}
				btnSend.setOnClickListener(new TextSubmitListener(this, userInput));
				Button bCancel = (Button) promptsView
						.findViewById(2131296284);
				bCancel.setOnClickListener(new DialogCloseListener4(this));
				if (inviteDialogMode != 3)
					((Button) promptsView
						.findViewById(R.id.bShopCancel))
						.setOnClickListener(new BuyClickListener(this));
				Resources res = getResources();
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

				switch (inviteDialogMode) {
                    case 1:
                    case 2:
                        alertDialogBuilder.setTitle(R.string.label_share_session_token).setView(promptsView);
                        if (showInviteAll) {
                            alertDialogBuilder.setMessage(res.getString(R.string.label_notify_new_photo).replace("#", pendingName));
                        } else if (showInviteFriend) {
                            alertDialogBuilder.setMessage(res.getString(R.string.label_notify_new_room).replace("#", pendingName));
                        } else {
                            alertDialogBuilder.setMessage(res.getString(R.string.label_share_session_message) + ":\n" + pendingName);
                        }
                        break;
                    case 3:
                        alertDialogBuilder.setTitle(R.string.label_restore_purchases).setView(promptsView);
                        alertDialogBuilder.setMessage(R.string.label_complete_profile);
                        break;
                }
				d = alertDialogBuilder.create();

			} catch (Exception ex) {
			}
			break;

		case 5:
			try {
				AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
				switch (messageDialogMode) {
                    case 1:
                        alertDialogBuilder2.setTitle(R.string.label_ad_done);
                        alertDialogBuilder2.setMessage(new StringBuilder(String.valueOf(getResources().getString(R.string.label_thanks)))
                                .append(showBonus ? " "+getResources().getString(R.string.label_letpou) : "").toString());
                        break;
                    case 2:
                        alertDialogBuilder2.setTitle(2131231378);
                        break;
                    case 3:
                        alertDialogBuilder2.setMessage(showBonus ? R.string.label_weed_not_ready : R.string.label_weed_delivered);
                        break;
                    case 4:
                        alertDialogBuilder2.setMessage(R.string.label_message_not_ready);
                        break;
				}
				alertDialogBuilder2.setPositiveButton("OK", new Dialog5ClickListener(this));
				d = alertDialogBuilder2.create();
			} catch (Exception ex) {
			}
			break;

		case 6:
			try {
				AlertDialog.Builder alertDialogBuilderConfirm = new AlertDialog.Builder(App.this);
				if ((dialogTitle != null) && (!dialogTitle.equals(""))) {
					alertDialogBuilderConfirm.setTitle(dialogTitle);
				}
				if ((dialogMessage != null) && (!dialogMessage.equals(""))) {
					alertDialogBuilderConfirm.setMessage(dialogMessage);
				}
				alertDialogBuilderConfirm.setPositiveButton(R.string.label_yes, new Dialog6PositiveListener(this))
						.setNegativeButton(R.string.label_no, new Dialog6NegativeListener(this));
				d = alertDialogBuilderConfirm.create();
			} catch (Exception ex) {
			}
			break;

		case 7:
			try {
				AlertDialog.Builder alertDialogBuilderMessage = new AlertDialog.Builder(this)
						.setTitle(dialogTitleRes)
						.setMessage(dialogMessageRes)
						.setNeutralButton("OK", new Dialog7ClickListener(this));
				if (showNavigation) {
					alertDialogBuilderMessage.setPositiveButton("<",
                            new Dialog7PositiveListener(this)).setNegativeButton(">",
                            new Dialog7NegativeListener(this));
				}
				d = alertDialogBuilderMessage.create();
				d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				int msgId = DecorCycle.indexOfId(dialogTitleRes);
				if (msgId > 0) {
					int titleRes = dialogTitleRes, messageRes = dialogMessageRes;
					((RoomView) currentView).setState(msgId);
					// A tip the room shows on entering reuses this dialog, so the pager goes on from the page shown.
					dialogTitleRes = titleRes;
					dialogMessageRes = messageRes;
				}
			} catch (Exception ex) {
			}
			break;

		case 8:
			try {
				AlertDialog.Builder alertDialogBuilderMessage = new AlertDialog.Builder(this)
						.setTitle(dialogTitleRes)
						.setMessage(dialogMessageRes)
						.setNeutralButton("OK", new Dialog8ClickListener(this));
				if (showNavigation) {
					alertDialogBuilderMessage.setPositiveButton("<",
                            new Dialog8PositiveListener(this)).setNegativeButton(">",
                            new Dialog8NegativeListener(this));
				}
				d = alertDialogBuilderMessage.create();
				d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				int msgId = ItemCycle.indexOfId(dialogTitleRes);
				int rex = ItemCycle.scoreFor(dialogTitleRes);
				if (msgId > 0) {
					((OutsideView) currentView).changeScene(msgId, rex);
				}
			} catch (Exception ex) {
			}
			break;

		case 9:
			try {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				if ((dialogTitle != null)&& (!dialogTitle.equals(""))) {
					alertDialogBuilder.setTitle(dialogTitle);
				}
				if ((dialogMessage != null)&& (!dialogMessage.equals(""))) {
					alertDialogBuilder.setMessage(dialogMessage);
				}
				alertDialogBuilder.setPositiveButton("OK", new Dialog9ClickListener(this));
				d = alertDialogBuilder.create();
			} catch (Exception ex) {
			}
			break;

		case 10:
			try {
				layoutId = (!useCustomLayout) ? R.layout.prompt2 : 2130903042;
				View promptsView = li.inflate(layoutId, null);
				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.editText2);
				Button btnSend = (Button) promptsView
						.findViewById(2131296280);
				btnSend.setOnClickListener(new SearchClickListener(this, userInput));
				Button bCancel = (Button) promptsView
						.findViewById(2131296281);
				bCancel.setOnClickListener(new Dialog10ClickListener(this));

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this).setView(promptsView);

				if ((dialogTitle != null)
						&& (!dialogTitle.equals(""))) {
					alertDialogBuilder.setTitle(dialogTitle);
				}
				if ((dialogMessage != null)
						&& (!dialogMessage.equals(""))) {
					alertDialogBuilder.setMessage(dialogMessage);
				}
				if ((dialogDefaultText != null)
						&& (!dialogDefaultText
								.equals(""))) {
					userInput.setText(dialogDefaultText);
				}
				d = alertDialogBuilder.create();
			} catch (Exception ex) {
			}
			break;
		}
		return d;
	}

	@Override
	protected void onDestroy() {
		if (useGoogleBilling) {
			try {
				billingHelper.dispose();
			} catch (Exception ex) {
			}
			billingHelper = null;
		} else {
			try {
				LegacyBilling.unbind();
			} catch (Exception ex) {
			}
		}
		soundManager.release();
		musicManager.release();
		if (isBillingActive()) {
			try {
				unregisterReceiver(receiverManager.getReceiver());
			} catch (Exception ex) {
			}
		}
		try {
			if (adView != null) {
				adView.a();
			}
		} catch (Exception ex) {
		}
		super.onDestroy();
	}

	@Override
	public void onItemInformationListReceived(int requestId,
			int resultCode, ArrayList items) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			currentView.pauseCurrentScreen();
			return true;
		case KeyEvent.KEYCODE_MENU:
			currentView.onStart();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		startUpdate(state.dirtyFlag
				&& lastStateUpload < System.currentTimeMillis() - 72L * 60L * 60L * 1000L /*
																		 * ms
																		 */,
				state.outsideFlag, true, false, null);
		inForeground = false;
		if (!notificationsDisabled) {
			startService(new Intent(getApplicationContext(), NotificationsService.class));
        }
		
		if (wakeLock.isHeld())
			wakeLock.release();
		currentView.onShow();
		cancelWorker();
		try {
			if (adView != null)
				adView.c();
		} catch (Exception ex) {
		}
		if (amazonEnabled)
			bk.c();
		super.onPause();
	}

	@Override
	public void onPayment(ErrorVo error, PurchaseVo purchaseVo) {
		if (error != null && purchaseVo != null) {
			if (error.getErrorCode() == 0) {
				String itemId = purchaseVo.getItemId();
				if (itemId.equals(pendingSku)) {
					pendingPurchaseCallback.isAllowed();
					pendingSku = "";
				}
			}
		}
	}

	@Override
	public void onPurchaseItemFinished(int requestId, int resultCode,
			PurchasedItemInformation info) {
		if (requestId == plasmaRequestId) { // check for same request
			if (resultCode == 0) {
				pendingPurchaseCallback.isAllowed();
				plasmaRequestId = 0;
			}
		}
	}

	@Override
	public void onPurchaseItemInitialized(int requestId, int resultCode,
			PurchaseTicket ticket) {
	}

	@Override
	public void onPurchasedItemInformationListReceived(int requestId,
			int resultCode, ArrayList items) {
	}

	@Override
	protected void onResume() {
		inForeground = true;
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		if (!firstResume) {
			state.advanceTime(System.currentTimeMillis() / 1000.0);
		}
		try {
			wakeLock.acquire();
		} catch (SecurityException ex) {
			// empty
		}
		
		boolean airPlane = Settings.System.getInt(getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		if (!soundMuted && !airPlane) {
			soundManager.setVolume(1.0f);
		} else {
			soundManager.setVolume(0.0f);
		}
		if (!musicMuted && !airPlane) {
			musicManager.setVolume(1.0f);
		} else {
			musicManager.setVolume(0.0f);
		}
		applyLocale();
		currentView.onHide();
		if (pendingReward) {
			pendingReward = false;
			int jewets = state.coins.gems.get();
			if (jewets < CoinStore.gemsLimit()) {
				int jewetsReward = CoinStore.gemsLimit() - jewets;
				state.coins.gems.add(jewetsReward);
				currentView.updateCoinLabel();
				showDialog(App.getString2(R.string.label_bonus) + " ^_^",
						App.getString2(R.string.label_yeah).replace("#",	jewetsReward + ""));
			}
		}
		if (pendingReward2) {
			pendingReward2 = false;
			int youtubers = state.coins.youtubeCoins.get();
			if (youtubers < CoinStore.youtubeLimit()) {
				int youtubersReward = CoinStore.youtubeLimit() - youtubers;
				state.coins.youtubeCoins.add(youtubersReward);
				currentView.updateCoinLabel();
				showDialog(App.getString2(R.string.label_bonus) + " ^_^",
						App.getString2(R.string.label_yeah).replace("#",	youtubersReward + ""));
			}
		}

		// ad check
		if (sdkVersion >= 9 && !adLoaded) {
			try {
				adLoaded = GooglePlayServicesUtil
						.a(this) == ConnectionResult.SUCCESS;
				if (adView != null) {
					adView.d();
				}
			} catch (Exception ignored) {
			}
		}
		if (sdkVersion >= 9) {
			if (System.currentTimeMillis() > lastSyncTime + 300000L) {
				lastSyncTime = System.currentTimeMillis();
				AppAnalytics.trackAppView(this);
			}
		}
		if (amazonEnabled) {
			if (syncManager.isSet()) {
				syncManager.set(false);
				int coins = CoinStore.videoLimit();
				state.coins.videoCoins.add(coins);
				currentView.updateCoinLabel();
				showDialog(null, App.getString2(R.string.label_yeah).replace(
						"#", coins + "")
						+ " ^_^");
			}
			bk.a(this);
		}
		firstResume = false;
		super.onResume();
	}

	public boolean isOnline() {
		return online;
	}

	public void runIfOnline() {
		if (isOnline()) {
			runOnUiThread(new AdColonyInitTask(this, this));
		}
	}

	public void applyLocale() {
		Resources res = getResources();
		Configuration conf = res.getConfiguration();
		if (!languageCode.equals("")
				&& (!conf.locale.getLanguage().equals(languageCode) 
						|| !conf.locale.getCountry().equals(countryCode))) {
			Locale locale;
			if (!countryCode.equals("")) {
				locale = new Locale(languageCode, countryCode);
			} else {
				locale = new Locale(languageCode);
			}
			Locale.setDefault(locale);
			conf.locale = locale;
			res.updateConfiguration(conf, res.getDisplayMetrics());
		}
	}
}
