/*
 * This activity hosts the Unity player and gives the game public methods for dialogs, store links,
 * sharing, device and locale data, and Google Play Games leaderboards, achievements and quests.
 * onCreate starts SrService, asks IDoing3dClient for ads, loads CoinsTmp and builds the Games
 * client without connecting it. Each Games request stores its arguments in static fields and sets
 * showType. When signed in it acts at once; otherwise it calls connect, and onConnected reads
 * showType and those fields to replay the request. A completed quest claims its milestone, and a
 * successful claim shows the reward and sends coins to the game through PaySuccessSendToU3D.
 */
package com.d3.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.plus.Plus;
import com.pay.common.CoinsTmp;
import com.pay.common.PaySuccessSendToU3D;
import com.sp.sdk.IDoing3dClient;
import com.sp.sdk.RateAndExitInf;
import com.sp.sdk.SrService;
import com.sp.sdk.iDoing3d;
import com.sp.sdk.iDoingExitListDialog;
import com.sp.sdk.iDoingListDialog;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

/**
 * The connection callbacks are registered on the client in CreateGoogleApiClient. The quest update
 * listener is registered only in onConnected, and only when showType is 2.
 */
public class SrMainActivity
  extends UnityPlayerNativeActivity
  implements RateAndExitInf, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, QuestUpdateListener
{
  public static final String TAG = "fs";
  private static final int RC_RESOLVE = 5000;
  /**
   * Request code for the leaderboard and achievement screens. onActivityResult acts only on
   * RC_SIGN_IN, so results that come back under this code are ignored.
   */
  private static final int RC_UNUSED = 5001;
  private Button achievementsButton;
  private Button leaderboardsButton;
  /**
   * Set by OpenDownload before it posts OpenMarket to the UI thread, and read there, so the URL
   * must be stored first.
   */
  private String downloadUrl = null;
  private GoogleApiClient mGoogleApiClient = null;
  /**
   * Handed to BaseGameUtils when a connection fails. An OK result under this code makes
   * onActivityResult connect again.
   */
  private static final int RC_SIGN_IN = 9001;
  
  /**
   * These static values hold the last requested level and leaderboard type. onConnected replays
   * them after a sign-in, so they must be set before connect is called.
   */
  static int achievementMaxLevel = 0;
  static int scoreMaxLevel = 0;
  static int scoreType = 0;


  /**
   * The string concatenations turn a null identifier into the text "null", so hashCode never runs
   * on null. Any exception from the telephony or settings lookups falls back to a fresh random
   * UUID. In that case the result differs on every call.
   */
  public String getMyUUID(){
  	String uuid=null;
  	try{  
  		final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);  
  		final String tmDevice, tmSerial, androidId;  
  		tmDevice = "" + tm.getDeviceId();  
  		tmSerial = "" + tm.getSimSerialNumber();  
  		androidId = "" + Settings.Secure.getString(getContentResolver(),  
  		Settings.Secure.ANDROID_ID);  

  		// The most significant half is the Android ID hash. The least significant half is the
  		// device-ID hash shifted into the upper 32 bits, ORed with the serial hash's own 32 bits.
  		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));  
  		uuid = deviceUuid.toString();  
  		Log.d("debug", "uuid="+uuid);
  		if (uuid == null|| uuid==""){
  			uuid=getRandomUUID();
  		}
  	}catch(Exception e){  
  		e.printStackTrace();  
  		uuid=getRandomUUID();
  	}  
  	return uuid; 
  }

  /**
   * UUID.randomUUID gives a new random value on each call. The value is returned but not stored.
   */
  private String getRandomUUID(){
  	String myAndoidDeviceUUID = null;
  	UUID uuid=UUID.randomUUID();
  	myAndoidDeviceUUID = uuid.toString();
  	Log.d("debug", "----->UUID"+uuid);
  	return myAndoidDeviceUUID;
  } 

  /**
   * Both callbacks are built in CreateGoogleApiClient. Each one casts the Result it receives to
   * loaded events or loaded quests and lists them in a toast.
   */
  private static EventCallback ec;
  private static QuestCallback qc;
  /**
   * Created in CreateGoogleApiClient and attached to each claim in onQuestCompleted. It forwards
   * the result to onMilestoneClaimed and stays null until onCreate has run.
   */
  private ResultCallback<Quests.ClaimMilestoneResult> mClaimMilestoneResultCallback;

  /**
   * Debug layout with buttons that open the leaderboards and achievements.
   */
  private void test()
  {
    // requestWindowFeature must come before setContentView, so these calls keep this order.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Layout, string and id constants in this class come from the imported
    // com.google.android.gms.R class, so the resources must be found there.
    setContentView(R.layout.activity_main);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    // The view with id downloadTxt opens leaderboards and the view with id downloadMp3 opens
    // achievements, despite their ids.
    this.leaderboardsButton = findViewById(R.id.downloadTxt);
    this.leaderboardsButton.setOnClickListener(new LeaderboardsListener());
    this.achievementsButton = findViewById(R.id.downloadMp3);
    this.achievementsButton.setOnClickListener(new AchievementsListener());
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    //Keep screen on
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    iDoing3d.serviceStartFromBootBroadcastReceiver = false;
    Intent intent = new Intent(this, SrService.class);
    startService(intent);

    IDoing3dClient iD3dClient = new IDoing3dClient(this);
    iD3dClient.getAds(false);
    
    CoinsTmp.getCoinsTmp(this);

    //init google api client
    // Only builds the Games client; it is not connected here. The first leaderboard, achievement
    // or quest request connects it, and onConnected replays that request.
    CreateGoogleApiClient();
  }

  protected void onDestroy()
  {
    // Disconnecting also drops the quest update listener registered on this client.
    mGoogleApiClient.disconnect();
    super.onDestroy();
  }

  public void resetCoinsTmp()
  {
    CoinsTmp.resetCoinsTmp(this);
  }

  public void showDlg()
  {
    // The builder is final so the posted Runnable can capture it. The buttons and show run on the
    // UI thread.
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.app_name));
    
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener()
        {
          // Both buttons only dismiss, so this dialog changes no state.
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
          }
        });
        builder.setNegativeButton("Continue", new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
          }
        });
        builder.show();
      }
    });
  }

  public void exitGameDlg()
  {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.app_name));
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        // Exit calls exitGame, which finishes this activity. Cancel only dismisses.
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            SrMainActivity.this.exitGame();
          }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
          }
        });
        builder.show();
      }
    });
  }
  
  /**
   * A market URI for this app's own package. If no app handles it, startActivity throws, the
   * exception is caught and printed, and nothing opens.
   */
  private void openRate()
  {
    try
    {
      Uri uri = Uri.parse("market://details?id=" + getPackageName());
      Intent it = new Intent("android.intent.action.VIEW", uri);
      startActivity(it);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * When the com.android.vending package is present, the intent is pinned to its
   * AssetBrowserActivity class with FLAG_ACTIVITY_NEW_TASK. Otherwise any handler of the market
   * URI may take it. Either failure is caught and only printed.
   */
  private void openRateDirect()
  {
    try
    {
      boolean exist = checkApkExist(this, "com.android.vending");
      Intent marketIntent;
      if (exist)
      {
        marketIntent = new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=" +getPackageName()));
        marketIntent.setClassName("com.android.vending","com.android.vending.AssetBrowserActivity");
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(marketIntent);
      }
      else
      {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent it = new Intent("android.intent.action.VIEW", uri);
        startActivity(it);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Uses openRate, not openRateDirect, and runs on the caller's thread without posting.
   */
  public void rateGame()
  {
    openRate();
  }
  
  public void exitGame()
  {
    finish();
  }
  
  public void showExitDlg()
  {
    exitGameDlg();
  }
  
  /**
   * The dialog is created and shown on the UI thread through this post. OpenExitAdsEx itself does
   * not switch threads.
   */
  public void OpenExitAds()
  {
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        SrMainActivity.this.OpenExitAdsEx();
      }
    });
  }
  
  /**
   * Must run on the UI thread. Call it through OpenExitAds when the caller may be on another
   * thread.
   */
  public void OpenExitAdsEx()
  {
    iDoingExitListDialog dialog = new iDoingExitListDialog(this, R.style.customized_dialog, this);
    dialog.show();
  }
  
  public void ShowMoreGames()
  {
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        SrMainActivity.this.ShowMoreGamesEx();
      }
    });
  }
  
  /**
   * Same threading rule as OpenExitAdsEx. ShowMoreGames is the wrapper that posts this call.
   */
  public void ShowMoreGamesEx()
  {
    iDoingListDialog dialog = new iDoingListDialog(this, R.style.customized_dialog, this);
    dialog.show();
  }
  
  /**
   * Sends plain text made of the app name and a web store link to this package. The chooser is
   * titled with the activity title.
   */
  public void ShareOther()
  {
    Intent shareIntent = new Intent("android.intent.action.SEND");
    shareIntent.setType("text/plain");
    shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
    shareIntent.putExtra("android.intent.extra.TEXT", getString(R.string.app_name) + " great game. Download Url:" + "https://play.google.com/store/apps/details?id=" + getPackageName());
    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(Intent.createChooser(shareIntent, getTitle()));
  }
  
  /**
   * The message is set on the caller's thread and the buttons on the UI thread. Here Rate goes
   * through openRateDirect, while showRateGameExit uses openRate.
   */
  public void showRateGame()
  {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.app_name));
    builder.setMessage("If you like the game, please help me rate 5 stars, Thanks for your support");
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
          }
        });
        builder.setNegativeButton("Rate", new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            SrMainActivity.this.openRateDirect();
          }
        });
        builder.show();
      }
    });
  }
  
  public void showRateGameExit()
  {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.app_name));
    builder.setMessage("If you like the game, please help me rate 5 stars, Thanks for your support");
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            SrMainActivity.this.exitGame();
          }
        });
        builder.setNegativeButton("Rate", new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            SrMainActivity.this.openRate();
          }
        });
        builder.show();
      }
    });
  }
  
  /**
   * Returns the string form of the first signing signature read with GET_SIGNATURES.
   */
  public String getSign()
  {
    String sign = null;
    PackageManager pm = getPackageManager();
    try
    {
      // The method returns null if the package lookup fails.
      PackageInfo pInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
      Log.i("sign", pInfo.signatures[0].toString());
      sign = pInfo.signatures[0].toString();
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return sign;
  }
  
  /**
   * Builds language and country with a hyphen, for example "en" and "US" give "en-US". A locale
   * with no country gives "en-".
   */
  public String getLandC()
  {
    Locale l = Locale.getDefault();
    return String.format("%s-%s", l.getLanguage(), l.getCountry());
  }
  
  public void OpenDownload(String pName)
  {
    this.downloadUrl = "market://details?id=" + pName;
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        SrMainActivity.this.OpenMarket();
      }
    });
  }
  
  /**
   * Follows the same two paths as openRateDirect but opens downloadUrl. It relies on OpenDownload
   * having set that field first.
   */
  public void OpenMarket()
  {
    try
    {
      boolean exist = checkApkExist(this, "com.android.vending");
      Intent marketIntent;
      if (exist)
      {
        marketIntent = new Intent("android.intent.action.VIEW",Uri.parse(this.downloadUrl));
        marketIntent.setClassName("com.android.vending","com.android.vending.AssetBrowserActivity");
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(marketIntent);
      }
      else
      {
        Uri uri = Uri.parse(this.downloadUrl);
        Intent it = new Intent("android.intent.action.VIEW", uri);
        startActivity(it);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Returns false for a null or empty name. NameNotFoundException means the package is not present.
   */
  private boolean checkApkExist(Context context, String packageName)
  {
    if (packageName == null || "".equals(packageName)) {
      return false;
    }
    try
    {
      // GET_UNINSTALLED_PACKAGES also matches packages that were removed with their data kept, so
      // such a package counts as present.
      context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
      return true;
    }
    catch (PackageManager.NameNotFoundException e) { /* not installed */ }
    return false;
  }

  /**
   * The client is built for the Plus and Games APIs and their scopes but not connected. The first
   * Games request connects it. The event, quest and milestone callbacks are created here as well.
   */
  public void CreateGoogleApiClient() {
    //Create the client used to sign in
    mGoogleApiClient = new GoogleApiClient.Builder(this)
      .addConnectionCallbacks(this)
      .addOnConnectionFailedListener(this)

      .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
      .addApi(Games.API).addScope(Games.SCOPE_GAMES)

      .build();
    ec = new EventCallback(this);
    qc = new QuestCallback(this);
    
    mClaimMilestoneResultCallback = new ResultCallback<Quests.ClaimMilestoneResult>() {
      @Override
      public void onResult(Quests.ClaimMilestoneResult result) {
        onMilestoneClaimed(result);
      }
    };   
}

  /**
   * The null check covers calls that arrive before onCreate has built the client.
   */
  private boolean isSignedIn() {
    return this.mGoogleApiClient != null && this.mGoogleApiClient.isConnected();
  }


  /**
   * Integer.parseInt throws NumberFormatException on non-numeric text. The level is stored before
   * the sign-in check so onConnected can replay the unlocks and open the achievements screen.
   */
  public void ShowAchievementsRequested(String val)
  {
    showType=1;
    
    SubmitAchievement(Integer.parseInt(val));

    if (isSignedIn()) {
        startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),RC_UNUSED);
    } else {
        runOnUiThread(new Runnable() {
        @Override
        public void run() {
          mGoogleApiClient.connect();
        }
      });
    }
  }
  
  /**
   * Unlocks only while connected. Otherwise the stored level waits for onConnected, which calls
   * this again.
   */
  public void SubmitAchievement(int val)
  {
    achievementMaxLevel=val;
    if (isSignedIn()){
      SubmitAchievementE();
    }
  }

  public void SubmitAchievementE()
  {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The thresholds are strict and checked on every call, so one level can unlock several
        // achievements. For example, level 30 passes 5, 10 and 20, but not 30 or 50, so it unlocks
        // three.
        if (achievementMaxLevel > 5) {
          Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_primary_strike_war_shooter));
        }
        if (achievementMaxLevel > 10) {
          Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_senior_strike_war_shooter));
        }
        if (achievementMaxLevel > 20) {
          Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_advanced_strike_war_shooter));
        }
        if (achievementMaxLevel > 30) {
          Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_assassin_strike_war_shoot));
        }
        if (achievementMaxLevel > 50) {
          Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_elite_strike_war__shooter));
        }
      }
    });
  }
  
  /**
   * Both branches post to the UI thread. maxLevel and type are parsed before the sign-in check, so
   * bad text throws before any state beyond showType changes.
   */
  public void ShowLeaderboardsRequested(String maxLevel,String type)
  {
  	showType=0;
   
  	// The score is queued on the UI thread even when signed out. submitScorex then does nothing,
  	// and onConnected submits it again from scoreMaxLevel and scoreType.
  	submitScore(Integer.parseInt(maxLevel), Integer.parseInt(type));
  	if (isSignedIn()) 
    {
      SrMainActivity.this.runOnUiThread(new Runnable(){
        @Override
        public void run() {
          startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),RC_UNUSED);
        }
      });
    }
  	else
    {
      SrMainActivity.this.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          mGoogleApiClient.connect();
        }
      });
    }
    
  }

  /**
   * The values are stored before the post, and submitScorex reads the fields only when it runs. If
   * two calls happen in quick succession, both posted runs submit the later values.
   */
  public void submitScore (int maxlevel,int type) {
    scoreMaxLevel=maxlevel;
    scoreType=type;
    SrMainActivity.this.runOnUiThread(new Runnable(){
      @Override
      public void run() {
        submitScorex();
      }
    });
    
  } 
  
  /**
   * Types 1 to 4 are level mode ranks, 5 to 8 are custom mode wins and 9 to 12 are hostile mode
   * ranks, each group in the order brick, dust, town, abyss. For example, type 7 submits to town
   * custom mode wins. Any other type, including the initial 0, submits nothing.
   */
  private void submitScorex() {
    if (isSignedIn()) {
      switch(scoreType){
        case 1:
          Games.Leaderboards.submitScore(mGoogleApiClient,getString(R.string.leaderboard_brick_level_mode_rank), scoreMaxLevel);
          break;
        case 2:
          Games.Leaderboards.submitScore(mGoogleApiClient,getString(R.string.leaderboard_dust_level_mode_rank), scoreMaxLevel);
          break;
        case 3:
          Games.Leaderboards.submitScore(mGoogleApiClient,getString(R.string.leaderboard_town_level_mode_rank), scoreMaxLevel);
          break;
        case 4:
          Games.Leaderboards.submitScore(mGoogleApiClient,getString(R.string.leaderboard_abyss_level_mode_rank), scoreMaxLevel);
          break; 
        case 5:
          Games.Leaderboards.submitScore(mGoogleApiClient,getString(R.string.leaderboard_brick_custom_mode_wins), scoreMaxLevel);
          break; 
        case 6:
          Games.Leaderboards.submitScore(mGoogleApiClient,getString(R.string.leaderboard_dust_custom_mode_wins), scoreMaxLevel);
          break; 
        case 7:
          Games.Leaderboards.submitScore(mGoogleApiClient,getString(R.string.leaderboard_town_custom_mode_wins), scoreMaxLevel);
          break;
        case 8:
          Games.Leaderboards.submitScore(mGoogleApiClient,getString(R.string.leaderboard_abyss_custom_mode_wins), scoreMaxLevel);
          break;
        case 9:
          Games.Leaderboards.submitScore(mGoogleApiClient,getString(R.string.leaderboard_brick_hostile_mode_rank), scoreMaxLevel);
          break; 
        case 10:
          Games.Leaderboards.submitScore(mGoogleApiClient,getString(R.string.leaderboard_dust_hostile_mode_rank), scoreMaxLevel);
          break; 
        case 11:
          Games.Leaderboards.submitScore(mGoogleApiClient,getString(R.string.leaderboard_town_hostile_mode_rank), scoreMaxLevel);
          break;
        case 12:
          Games.Leaderboards.submitScore(mGoogleApiClient,getString(R.string.leaderboard_abyss_hostile_mode_rank), scoreMaxLevel);
          break;
      }
    }
  }
  
  /**
   * 0 selects leaderboards, 1 achievements and 2 quests. onConnected replays whichever was set
   * last, including after reconnects from onConnectionSuspended or onActivityResult.
   */
  static int showType = 0;

  /**
   * BaseGameUtils tries to resolve the failure with RC_SIGN_IN as the request code. The outcome
   * arrives in onActivityResult.
   */
  public void onConnectionFailed(ConnectionResult connectionResult) {
    BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error));
  }

  public void onConnected(Bundle connectionHint) {
    Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
    
    if (p == null) {
        Log.w("fs", "mGamesClient.getCurrentPlayer() is NULL!");
    } else {
        p.getDisplayName();
    }

    // Replays the pending request. With showType 0 it submits the stored score and opens all
    // leaderboards, even when scoreType is 0 and nothing is submitted. With showType 2 and
    // increment 3, the kill event rises by 3 and then the quest list opens.
    if (showType == 0) {
      submitScore(scoreMaxLevel, scoreType);
      startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),RC_UNUSED);
    } else if(showType == 1) {
      SubmitAchievement(achievementMaxLevel);
      startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),RC_UNUSED);
    } else if(showType == 2) {
      // onQuestCompleted is reached only after this listener is registered.
      Games.Quests.registerQuestUpdateListener(mGoogleApiClient, this);  

      //search for new quests
      Games.Events.increment(mGoogleApiClient, getString(R.string.event_kill_enemies_count), increment);
      Intent questsIntent = Games.Quests.getQuestsIntent(mGoogleApiClient,new int[]{ 2, 101, 3 });
      startActivityForResult(questsIntent,0);
    }
  }
    
  /**
   * Every successful reconnect runs onConnected again, which replays the last request and reopens
   * its screen.
   */
  public void onConnectionSuspended(int cause) {
      mGoogleApiClient.connect();
  }

  /**
   * Only RC_SIGN_IN is handled. Request code 0 from the quest screen and RC_UNUSED fall through
   * with no action.
   */
  protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
    super.onActivityResult(requestCode, responseCode, intent);
    if (requestCode == RC_SIGN_IN)
    {
      if (responseCode == RESULT_OK)
        mGoogleApiClient.connect();
      else
        BaseGameUtils.showActivityResultError(this, requestCode, responseCode, R.string.signin_other_error);
    }
  }
  
  /**
   * The amount added to the kill event. It is static so onConnected can reuse it after a connect.
   */
  static public int increment = 0;

  /**
   * When signed in, the event increment and the quest screen run on the caller's thread. When
   * signed out, only connect is posted, and onConnected then does both.
   */
  public void showQuests(String inc){
    int inc2i = Integer.parseInt(inc);
    showType = 2;
    // Kept before the sign-in check, so onConnected can replay it after a connect.
    increment = inc2i;
      if (isSignedIn()) {
          Games.Events.increment(mGoogleApiClient, getString(R.string.event_kill_enemies_count), increment);
          
          //search for new quests
          Intent questsIntent = Games.Quests.getQuestsIntent(mGoogleApiClient,
            new int[]{ 2, 101, 3 });
          startActivityForResult(questsIntent,0);
      } else {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGoogleApiClient.connect();
            }
        });
      }
  }
  
  /**
   * The reward data of the current milestone is decoded as UTF-8 for the toast. On success the
   * fixed "30000" string is passed to PaySuccessSendToU3D.SendCoinsToU3dByPay along with this
   * activity.
   */
  public void onMilestoneClaimed(Quests.ClaimMilestoneResult result) {
    try {
    if (result.getStatus().isSuccess()) {
      String reward = new String(result.getQuest().getCurrentMilestone().getCompletionRewardData(), "UTF-8");
      Toast.makeText(this, "Congratulations, you got a " + reward, Toast.LENGTH_LONG).show();
      PaySuccessSendToU3D.SendCoinsToU3dByPay("30000", this);
    } else {
      Log.e(TAG, "Reward was not claimed due to error." );
      Toast.makeText(this, "Reward was not claimed due to error.",Toast.LENGTH_LONG).show();
    }
    } catch (UnsupportedEncodingException uee) {
      uee.printStackTrace();
    }
  }
  
  /** 
  * Announces the completed quest and claims its current milestone.
  * @param quest the completed quest.
  */
  public void onQuestCompleted(Quest quest) {
    String message = "You successfully completed quest " + quest.getName();
    Log.i(TAG, message);
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();

    // The claim completes asynchronously. Its result reaches onMilestoneClaimed through the
    // callback built in CreateGoogleApiClient.
    Games.Quests.claim(mGoogleApiClient, quest.getQuestId(), quest.getCurrentMilestone().getMilestoneId())
            .setResultCallback(mClaimMilestoneResultCallback);
  }

  class LeaderboardsListener
    implements View.OnClickListener
  {
    LeaderboardsListener() {}
    
    public void onClick(View view)   
    {
      // Fixed arguments submit level 3 to type 1, the brick level mode rank, and then open the
      // leaderboards.
      SrMainActivity.this.ShowLeaderboardsRequested("3","1");
    }
  }
  
  class AchievementsListener
    implements View.OnClickListener
  {
    AchievementsListener() {}
    
    public void onClick(View v)
    {
      // Level 3 is below the lowest threshold of 5, so this unlocks nothing and only opens the
      // achievements screen.
      SrMainActivity.this.ShowAchievementsRequested("3");
    }
  }

  class EventCallback implements ResultCallback {
      
    SrMainActivity m_parent = null;
    
    public EventCallback(SrMainActivity main) {
        m_parent = main;
    }
  
    /** shows the loaded events */
    public void onResult(Result result) {
      // The cast assumes the result came from loading events. Any other Result type throws
      // ClassCastException.
      Events.LoadEventsResult r = (Events.LoadEventsResult)result;
      EventBuffer eb = r.getEvents();
      String message = "Current stats: \n";
      Log.i(TAG, "number of events: " + eb.getCount()); 
      for (int i =0; i < eb.getCount(); i++) {
        message += "event: " + eb.get(i).getName() + " " + eb.get(i).getEventId() + " " + eb.get(i).getValue() + "\n";
      }
      // The buffer is closed only after every entry has been read into the message.
      eb.close();
      Toast.makeText(m_parent, message,Toast.LENGTH_LONG).show();
    }
  }

  class QuestCallback implements ResultCallback {
    SrMainActivity m_parent = null;
    
    public QuestCallback(SrMainActivity main) {
        m_parent = main;
    }
    
    /** shows the loaded quests */
    public void onResult(Result result) {
      // The cast assumes a quest-load result. Entries are appended with no separator between them.
      Quests.LoadQuestsResult r = (Quests.LoadQuestsResult)result;
      QuestBuffer qb = r.getQuests();
  
      String message = "Current quest details: \n";
      Log.i(TAG, "Number of quests: " + qb.getCount());
      for (int i = 0; i < qb.getCount(); i++) {
        message += "Quest: " + qb.get(i).getName() + " id: " + qb.get(i).getQuestId();
      }
      qb.close();
      Toast.makeText(m_parent, message,Toast.LENGTH_LONG).show();
    }
  }

}
