/*
 * Hosts the Unity player as the whole screen and forwards lifecycle, input and memory callbacks to
 * it and to the ad SDK. Public methods taking string arguments cover ads, analytics, feedback mail
 * and Google Play in-app purchases, and answer through UnitySendMessage to the SDKInterface
 * object. Purchases share several fields: Purchase sets currSku, and the consume and history
 * callbacks resolve a purchase token to a SKU through currSku, tokenToSkuMap or currToken. They
 * then report the mapped item name, and ClearPurchaseKey resets all of that state. startApp must
 * run first, because it creates the player, the map and the billing helpers.
 */
package com.action.td.ghost.town.defense.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.game.plugin.protocol;
import com.redfish.lib.AdListener;
import com.redfish.lib.ExitListener;
import com.redfish.lib.GDPRListener;
import com.redfish.lib.SDKAgent;
import com.redfish.lib.TaskActiveListener;
import com.redfish.lib.ads.model.AdBase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.gamebox.req.ProtocolBase;

public class UnityPlayerActivity extends Activity
{
	protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code

	private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 10000;

	private View mDashboard;
	private View mCellMessage;

	private Button mPauseButton;
	private Button mWiFiSettingsButton;

	private TextView mStatusText;
	private TextView mProgressFraction;
	private TextView mProgressPercent;
	private TextView mAverageSpeed;
	private TextView mTimeRemaining;

	private ProgressBar mPB;

	private static final String LOG_TAG = "LVLDownloader";
	private static final float SMOOTHING_FACTOR = 0.005f;

	private boolean mStatePaused;
	private int mState;

	/**
	 * Records the paused flag and labels the button Resume while paused, Pause otherwise.
	 */
	@SuppressWarnings("deprecation")
	private void setButtonPausedState(boolean paused) {
		mStatePaused = paused;
		int stringResourceID = paused ? R.string.text_button_resume :
				R.string.text_button_pause;
		mPauseButton.setText(stringResourceID);
	}

	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Window features must be requested before any content view is set, which startApp does
		// after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		protocol.r(this);

		super.onCreate(savedInstanceState);

        // Builds the player, SDK listeners and billing helpers; later lifecycle callbacks such as
        // onStart use mUnityPlayer without a null check and rely on this having run.
        startApp();
	}

	private boolean firstInquiry = true;

	/**
	 * In-app product IDs registered with the billing helper; GetPurchaseTypeWithSku turns these
	 * same IDs into the item names Unity receives.
	 */
	private String[] SkueArray = new String[]{
			"g7_tgaa011609002.coins1.99",
			"g7_tgaa011609002.coins2.399",
			"g7_tgaa011609002.coins3.1999",
			"g7_tgaa011609002.prop7.99",
			"g7_tgaa011609002.gift.199",
			"g7_tgaa011609002.alllevel.299",
			"g7_tgaa011609002.resurrect1.99",
			"g7_tgaa011609002.resurrect2.99",
			"g7_tgaa011609002.lottery.99",
	};

	void startApp() {
		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// Created before the billing helper is built, since its callbacks read, fill and clear
		// this map.
		tokenToSkuMap = new HashMap<String, String>();

		// Init SDK  begin
		SDKAgent.setDebug(true);
		// Only a rewarded ad reaches Unity, as OnVideoCompleted with "true"; load, not-found and
		// error events are ignored.
		SDKAgent.setAdListener(new AdListener() {
			@Override
			public void onAdLoadSucceeded(AdBase ad) {

			}

			@Override
			public void onRewarded(AdBase ad) {
				super.onRewarded(ad);

				mUnityPlayer.UnitySendMessage("SDKInterface", "OnVideoCompleted", "true");
			}

			@Override
			public void onAdNoFound(AdBase ad) {

			}

			@Override
			public void onAdError(AdBase ad, String message, Exception e) {

			}
		});

		SDKAgent.setTaskActivedListener(new TaskActiveListener() {

			@Override
			public void onReward(Context context, int state) {

			}
		});

		SDKAgent.setGDPRListener(new GDPRListener() {
			@Override
			public void disagree() {
				Log.d("设置欧盟数据保护协议", "disagree");
			}

			@Override
			public void agree() {
				Log.d("设置欧盟数据保护协议", "agree");
			}
		});

		SDKAgent.onCreate(this);

		InitGoogleBillingUtil();
		// Ads start loading only after the SDK has started and billing has been set up.
		SDKAgent.onLoadAds(this);
	}

	GoogleBillingUtil googleBillingUtil;

	VerifyPurchaseUtil verifyPurchaseUtil;

	void InitGoogleBillingUtil(){
		// In-app SKUs only, with an empty subscription list; each listener below shares currSku,
		// currToken, tokenToSkuMap, unConsumeList and SkuDetailsStr with Purchase and GetIabInfo.
		googleBillingUtil = GoogleBillingUtil.getInstance()
				.setDebugAble(false)
				.setInAppSKUS(SkueArray)
				.setSubsSKUS(new String[0])
				.setAutoConsumeAsync(true)
				.setOnStartSetupFinishedListener(new GoogleBillingUtil.OnStartSetupFinishedListener() {
					@Override
					public void onSetupSuccess() {
						Log.d("NewPurchase","onSetupSuccess");
					}

					@Override
					public void onSetupFail(int resCode) {
						Log.d("onSetupFail","resCode == " + resCode);
					}

					@Override
					public void onSetupError() {
						Log.d("NewPurchase","onSetupError" );
					}
				})
				.setOnQueryFinishedListener(new GoogleBillingUtil.OnQueryFinishedListener() {
					@Override
					public void onQuerySuccess(String type, List<SkuDetails> list) {
						Log.d("NewPurchase",type );

						// No subscription SKUs are registered, so subscription query results are
						// dropped.
						if(type.equals("subs")){
							return;
						}

						// Builds "sku!price," for each product and ends with the first product's
						// currency code, e.g. products a at $1.99 and b at $3.99 give
						// "a!$1.99,b!$3.99,USD"; commas are stripped from prices so they only
						// separate entries, turning "1,299" into "1299".
						SkuDetailsStr = new String();
						for (int i = 0; i < list.size(); i++) {

							String skuTemp = list.get(i).getSku();
							String priceTemp = list.get(i).getPrice();
							if (priceTemp.contains(",")) {
								priceTemp = priceTemp.replace(",", "");
							}

							SkuDetailsStr += skuTemp + "!" + priceTemp + ",";
						}

						if(list.size() > 0){
							SkuDetailsStr += list.get(0).getPriceCurrencyCode();
						}

						Log.d("NewPurchase","onQuerySuccess" );
						if (SkuDetailsStr != null && SkuDetailsStr != "") {
							Log.d("NewPurchase",SkuDetailsStr );
							mUnityPlayer.UnitySendMessage("SDKInterface", "GetIapInfoOK", SkuDetailsStr);
						}
					}

					@Override
					public void onQueryFail(int resCode,String type, List<SkuDetails> list) {
						if(type.equals("subs")){
							return;
						}
						// Emptying the cache makes the next GetIabInfo query the store again
						// instead of replaying a failed result.
						SkuDetailsStr = "";
						Log.d("NewPurchase","onQueryFail : " + resCode + " _ " + type );
						mUnityPlayer.UnitySendMessage("SDKInterface", "GetIapInfoFailed", SkuDetailsStr);
					}

					@Override
					public void onQueryError() {
						// Same cache reset as a failed query, so GetIabInfo retries later.
						SkuDetailsStr = "";
						Log.d("NewPurchase","onQueryError" );
						mUnityPlayer.UnitySendMessage("SDKInterface", "GetIapInfoFailed", SkuDetailsStr);
					}
				})
				.setOnQueryUnConsumeOrderListener(new GoogleBillingUtil.OnQueryUnConsumeOrderListener() {
					@Override
					public void onQueryUnConsumeSuccess(int resCode, List<GooglePurchase> unConsumeOrders) {

						Log.d("NewPurchase","Respon : " + resCode);

						// Nothing left unconsumed: no history query runs and Unity gets no reply.
						if(unConsumeOrders == null || unConsumeOrders.size() == 0){
							return;
						}

						// Drops any in-flight purchase state before keeping the unconsumed orders;
						// their SKUs are found by the history query handled in
						// onPurchaseHistoryResponse.
						ClearPurchaseKey();

						unConsumeList = unConsumeOrders;

						googleBillingUtil.queryHistoryInApp();
					}

					@Override
					public void onQueryUnConsumeFail(int resCode, String type) {
						Log.d("NewPurchase","onQueryUnConsumeFail" );
					}
				})
				.setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {
					@Override
					public void onPurchaseSuccess(int resCode, List<Purchase> purchases) {
						// Success is only passed to verification here; Unity hears PurchaseOk only
						// once a consume completes or history resolves the token.
						verifyPurchaseUtil.verifyPurchase(resCode, purchases);
						Log.d("NewPurchase","onPurchaseSuccess" );
					}

					@Override
					public void onPurchaseFail(int resCode, List<Purchase> purchases) {

						// 7 is Google Play Billing's item-already-owned code; with no purchases
						// returned, the owned but unconsumed orders are fetched so they can be
						// consumed and reported.
						if(resCode == 7 && purchases == null){
							Log.d("NewPurchase","ResponseCode == 7");
							googleBillingUtil.queryUnConsumeOrders(mUnityPlayer.getContext());
						}else{

							// An empty or null list reports PurchaseFailed to Unity, and the list
							// is still handed to the verifier.
							if(purchases == null || purchases.size() == 0){
								sendCallBackRsult("PurchaseFailed","");
							}

							verifyPurchaseUtil.verifyPurchase(resCode,purchases);

							Log.d("NewPurchase","onPurchaseFail : "+resCode );
						}

					}

					@Override
					public void onPurchaseError() {
						Log.d("NewPurchase","onPurchaseError" );
					}
				})
				.setOnConsumeFinishedListener(new GoogleBillingUtil.OnConsumeFinishedListener() {
					@Override
					public void onConsumeSuccess(String consumeToken) {


						// The consumed token's SKU is taken from, in order, the SKU set by
						// Purchase, the token's entry in tokenToSkuMap, then currToken's entry;
						// each path reports PurchaseOk and clears all purchase state.
						if(currSku != null){
							String finalSku = GetPurchaseTypeWithSku(currSku);
							sendCallBackRsult("PurchaseOk",finalSku);
							Log.d("NewPurchase","onConsumeSuccess : " + finalSku );

							ClearPurchaseKey();
						}
						else if(tokenToSkuMap.size() != 0 && tokenToSkuMap.containsKey(consumeToken)){
							String sku = tokenToSkuMap.get(consumeToken);

							String finalSku = GetPurchaseTypeWithSku(sku);

							sendCallBackRsult("PurchaseOk",finalSku);
							Log.d("NewPurchase","onConsumeSuccess : " + finalSku );

							ClearPurchaseKey();
						}
						else if(currToken != null)
						{
							String sku = tokenToSkuMap.get(currToken);
							String finalSku =GetPurchaseTypeWithSku(sku);
							sendCallBackRsult("PurchaseOk",finalSku);
							Log.d("NewPurchase","onConsumeSuccess : " + finalSku );

							ClearPurchaseKey();
						}
						else{

							// Unknown token: it becomes currToken and the purchase history is
							// queried to learn its SKU, which onPurchaseHistoryResponse then
							// reports.
							ClearPurchaseKey();

							currToken = consumeToken;
							googleBillingUtil.queryHistoryInApp();
						}
					}

					@Override
					public void onConsumeFail(int resCode, String msg) {
						// Reports PurchaseFailed with "onConsumeFail" as the value and leaves
						// purchase state as it is.
						sendCallBackRsult("PurchaseFailed","onConsumeFail");
						Log.d("NewPurchase","onConsumeFail : " + resCode );
					}
				})
				.setOnQueryHistoryQurchaseListener(new GoogleBillingUtil.OnQueryHistoryQurchaseListener() {


					@Override
					public void onPurchaseHistoryResponse(String type, int resCode, List<Purchase> purchases) {

						Log.d("NewPurchase","onPurchaseHistoryResponse : " + resCode );

						// Map and currSku are reset first, while unConsumeList and currToken are
						// kept because they decide which branch runs.
						tokenToSkuMap.clear();
						currSku = null;

						// First branch: tokens of unconsumed orders are matched against history,
						// each match stored with its SKU and consumed, so onConsumeSuccess finds
						// it in tokenToSkuMap. Second branch: a token from a consume with no known
						// SKU is reported directly. Otherwise Unity gets PurchaseFailed.
						if(unConsumeList != null && purchases != null && purchases.size() > 0)
						{

							for(int i = 0 ; i < unConsumeList.size() ;i++)
							{
								String purchaseToken = unConsumeList.get(i).getPurchaseToken();
								for(int j = 0 ; j < purchases.size() ;j++)
								{
									if(purchaseToken.equals(purchases.get(j).getPurchaseToken())){
										String sku = purchases.get(j).getSku();
										tokenToSkuMap.put(purchaseToken,sku);
										googleBillingUtil.consumeAsync(purchaseToken);
									}
								}
							}

						} else if (currToken != null && purchases != null && purchases.size() > 0){

							for(int j = 0 ; j < purchases.size() ;j++)
							{
								// Stops at the first purchase whose token matches; if none
								// matches, nothing is sent to Unity.
								if(currToken.equals(purchases.get(j).getPurchaseToken())){
									String sku = purchases.get(j).getSku();
									String finalSku = GetPurchaseTypeWithSku(sku);
									sendCallBackRsult("PurchaseOk",finalSku);
									Log.d("NewPurchase","onConsumeSuccess : " + finalSku );

									ClearPurchaseKey();
									break;
								}
							}
						}

						else{
							sendCallBackRsult("PurchaseFailed","QueryHistoryCount == 0");
						}

						// Both are dropped after every history response, so a later response
						// cannot reuse them.
						unConsumeList = null;
						currToken = null;
					}
				})
				.build(this);



		// Verification results are only logged; they change no purchase state and never reach
		// Unity.
		verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
				.setMaxVerifyTime(10)
				.setOnVerifyPurchaseListener(new VerifyPurchaseUtil.OnVerifyPurchaseListener() {
					@Override
					public void onVerifyFinish(GooglePurchase purchase) {
						Log.d("NewPurchase","onVerifyFinish : " + purchase.getPurchaseToken() );
					}

					@Override
					public void onVerifyError(int code, GooglePurchase purchase) {
						Log.d("NewPurchase","onVerifyError : " + purchase.getPurchaseToken() );
					}
				})
				.build(this);
	}

	List<GooglePurchase> unConsumeList;

	@Override protected void onStart() {

		ProtocolBase.postRequest(this);
		super.onStart();

		mUnityPlayer.start();
	}

	@Override protected void onStop() {
		super.onStop();

		mUnityPlayer.stop();
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory (int level)
	{
		super.onTrimMemory(level);
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) // 15
			mUnityPlayer.lowMemory();
	}

	@Override protected void onDestroy() {

		mCancelValidation = true;


		if(mUnityPlayer != null){
          mUnityPlayer.destroy();
		}

		SDKAgent.onDestroy(this);
		super.onDestroy();
	}

	@Override protected void onPause() 
	{
		super.onPause();
		if(mUnityPlayer!= null){
			mUnityPlayer.pause();
		}
		SDKAgent.onPause(this);

	}

	// Resume Unity
	@Override protected void onResume() 
	{
		super.onResume();
		SDKAgent.onResume(this);
		if(mUnityPlayer!= null){
			mUnityPlayer.resume();
		}
	}


	public Signature GetSignature()
	{
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Returns the first signing signature of this package, or null when the package
			// manager cannot find the package by name.
			return packageInfo.signatures[0];
		} catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}

	}

	/**
	 * Replies from the cached product string when it is filled; otherwise starts a store query
	 * whose listener sends GetIapInfoOK or GetIapInfoFailed and fills or clears that cache.
	 */
	public void GetIabInfo(final String skuArr)
	{
        if(SkuDetailsStr == null || SkuDetailsStr.equals("")){
			googleBillingUtil.queryInventoryInApp();
		}else{
			mUnityPlayer.UnitySendMessage("SDKInterface", "GetIapInfoOK", SkuDetailsStr);
		}
	}

	/**
	 * Resets every field the purchase callbacks use to decide which SKU a consumed token belongs
	 * to; called before each purchase and after each report to Unity.
	 */
	void ClearPurchaseKey(){
		unConsumeList = null;
		currToken = null;
		currSku = null;
		tokenToSkuMap.clear();
	}

	public void Purchase(String sku)
	{


          // State from an earlier flow is cleared first, so the consume callback resolves this
          // purchase by currSku.
          ClearPurchaseKey();

		  currSku = sku;

		  googleBillingUtil.purchaseInApp(this,sku);
	}

	HashMap<String,String> tokenToSkuMap;

	String currSku;
	String currToken;

	String SkuDetailsStr;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d("TXM", "Purchase_" + requestCode + "_" + resultCode);
	}

	public void AdjustEvent(String eventName)
	{
		// The given string is used as the Adjust event token.
		Adjust.trackEvent(new AdjustEvent(eventName));
	}

	public void SendEmailToUs(final String Content)
	{
		// Sends the text as a user feedback mail on a background task.
		new SendMailAsynTask(this,"feedback@mail.example","Ghost Town Defense(User Feedback)",Content).execute();
	}

	// Umeng event, optionally with "key!value!key!value" attributes after the comma
	public void CountEvent(String EventData)
	{
		// "id" alone sends a plain event; "id,k1!v1!k2!v2" sends attributes {k1=v1, k2=v2}. Only
		// the part after the first comma is read as attributes, taken two items at a time.
		String[] strArr = EventData.split(",");

		String eventID = strArr[0];

		if(strArr.length == 1){
          MobclickAgent.onEvent(getApplicationContext(),eventID);
		}else{

			String[] conArr = strArr[1].split("!");

			Map<String,String> map = new HashMap<String, String>();
			int i = 0;
			while(i < conArr.length)
			{
				map.put(conArr[i],conArr[i+1]);
				i = i + 2;
			}

			MobclickAgent.onEvent(getApplicationContext(),eventID,map);
		}
	}

	// Umeng event with a numeric value: "eventID,value,key!value!..."
	public void CalculateEvent(String EventData)
	{
		String[] strArr = EventData.split(",");

		String eventID = strArr[0];

		// Needs all three parts: "boss,250,level!3" gives event boss with value 250 and attribute
		// level=3; a non-numeric value throws NumberFormatException.
		int value = Integer.parseInt(strArr[1]);

		String[] conArr = strArr[2].split("!");

		Map<String,String> map = new HashMap<String, String>();

		int i = 0;
		while(i < conArr.length)
		{
			map.put(conArr[i],conArr[i+1]);
			i = i + 2;
		}

		MobclickAgent.onEventValue(getApplicationContext(),eventID,map,value);

	}

	public void LevelStart(String levelStr)
	{
		// Level start, end and failure go straight to the game analytics agent under the given
		// level string.
		UMGameAgent.startLevel(levelStr);
	}

	public void LevelEnd(String levelStr)
	{
		UMGameAgent.finishLevel(levelStr);
	}

	public void LevelFail(String levelStr)
	{
		UMGameAgent.failLevel(levelStr);
	}

	public void HasVideo(String posID)
	{
		String pos ;
		// An empty position ID falls back to the "main" ad placement.
		if (posID.equals("")) {
			pos = "main";
		} else {
			pos = posID;
		}

		// The answer goes to OnHasVideoResult as the string "true" or "false".
		boolean has = SDKAgent.hasVideo(pos);

		if (has) {
			mUnityPlayer.UnitySendMessage("SDKInterface", "OnHasVideoResult", "true");
		} else {
			mUnityPlayer.UnitySendMessage("SDKInterface", "OnHasVideoResult", "false");
		}
	}

	public void ShowVideoAd( String posID)
	{
		String pos ;
		// Same "main" fallback as HasVideo.
		if (posID.equals("")) {
			pos = "main";
		} else {
			pos = posID;
		}

		// Reward delivery comes later, through the ad listener's onRewarded.
		SDKAgent.showVideo(pos);
	}

	/**
	 * 获取在线参数
	 *
	 * @param key 参数KEY
	 */
	public void getOnlineParam(String key) {

		String value = SDKAgent.getOnlineParam(key);
		// A null or empty value counts as failure and is sent with a fixed message instead of the
		// value.
		if (value != null && !value.equals("")) {
			mUnityPlayer.UnitySendMessage("SDKInterface", "GetOnlineParamOK", value);
		} else {
			mUnityPlayer.UnitySendMessage("SDKInterface", "GetOnlineParamFailed", "result is null or empty");
		}
	}

	public void SDKSetLevel(String levelID)
	{
	}

	public void HasFollowTask(String type)
	{
	}

	public void GotoFollow(String type)
	{
	}

	public void TryGetInventory(final String config)
	{
	}

	/**
	 * Maps a product ID from SkueArray to the item name Unity expects with PurchaseOk, e.g.
	 * "g7_tgaa011609002.coins2.399" gives "coin399"; any ID without a case returns an empty
	 * string.
	 */
	String GetPurchaseTypeWithSku(String sku){
         String type = "";
		 switch (sku)
		{
			case "g7_tgaa011609002.coins1.99" :type = "coin99";
			break;
			case "g7_tgaa011609002.coins2.399": type = "coin399";
			break;
			case "g7_tgaa011609002.coins3.1999": type = "coin1999";
			break;
			case "g7_tgaa011609002.prop7.99":type = "ReinforceShopItem";
			break;
			case "g7_tgaa011609002.gift.199" :type = "Gift";
			break;
			case "g7_tgaa011609002.alllevel.299": type = "StagePay";
			break;
			case "g7_tgaa011609002.resurrect1.99" : type = "ResugrenceForNormal";
			break;
			case "g7_tgaa011609002.resurrect2.99" : type = "ResugrenceForFight";
			break;
			default:break;
		}
        return type;
	}

	@Override
	public void onBackPressed() {

		// Shows the ad SDK's exit prompt instead of closing; only onExit leaves the app, and onNo
		// keeps the game running.
		SDKAgent.showExit(this, new ExitListener() {
			@Override
			public void onExit() {
				SDKAgent.exit(UnityPlayerActivity.this);
			}

			@Override
			public void onNo() {

			}
		});
	}

	// Let Unity react to configuration changes such as orientation
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if(mUnityPlayer != null){
			mUnityPlayer.configurationChanged(newConfig);
		}
	}

	// Notify Unity of the focus change
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if(mUnityPlayer != null){
			mUnityPlayer.windowFocusChanged(hasFocus);
		}
	}

	// ACTION_MULTIPLE key events go straight to Unity
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }

	private boolean mCancelValidation;

	/**
	 * Immutable record of a main-file flag, a file version and a file size, fixed at construction.
	 */
	private static class XAPKFile {
		public final boolean mIsMain;
		public final int mFileVersion;
		public final long mFileSize;

		XAPKFile(boolean isMain, int fileVersion, long fileSize) {
			mIsMain = isMain;
			mFileVersion = fileVersion;
			mFileSize = fileSize;
		}
	}

	void sendCallBackRsult(String key,String value)
	{
		// Every reply to Unity goes to the SDKInterface object, with key as the method name and
		// value as its single argument.
		mUnityPlayer.UnitySendMessage("SDKInterface", key, value);
	}

}
