/*
 * Runs the landscape main menu. onCreate loads saved settings from the private "GamePref"
 * preferences, gives each button its own listener, picks a random promo banner, may offer an
 * update dialog and starts in-app billing setup. Billing is a chain of callbacks: setup finishes,
 * the inventory query consumes at most one owned coin pack, consumption adds coins to totalcoins,
 * and savePurchaseData writes the balance back under "Coins". Dialogs use the showDialog,
 * onCreateDialog and removeDialog cycle, so a removed dialog is rebuilt from current data the next
 * time it is shown.
 */
package com.cyrevan.dealnodeal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.plattysoft.leonids.ParticleSystem;

import java.text.DecimalFormat;

/**
 * Extends BaseGameActivity for its sign-in callbacks. Every menu button gets its own anonymous
 * listener instead of going through this class's onClick.
 */
public class MainMenu2 extends BaseGameActivity implements View.OnClickListener{
	
	private static final boolean DEBUG_BUILD = false;
	
    //Private Sound Manager
    private SoundManager mSoundManager;
	
	//Main Menu Buttons
	Button classic, settings, housead, wall, store;
	/**
	 * Opens a fixed web address through goToUrl when tapped, and blink_animation_brave gives its
	 * view a looping blink.
	 */
	Button bravelink;
	
	/**
	 * lifewin shows the lifetime winnings. onCreate sets it and onResume refreshes it.
	 */
	TextView lifewin, challengetext; 
	//Typeface
	Typeface bankfont;
	//Number formatter
	DecimalFormat fmt;
	
	/**
	 * Boxed Boolean, read once from the "Sounds" preference in onCreate. Each `soundvalue == true`
	 * test unboxes it, so it has to be loaded before any button can be tapped.
	 */
	Boolean soundvalue;
	//Lifetime winnings and score check id
	long _lifetimeearn = 0;
	/**
	 * Mirrors the "TempID" preference and is the check value SETID uses; 0 means no check is made.
	 */
	long tempid = 0;
	//Google Play Games sign-in enabled
	boolean gpsenabled = true;
	
	
	//TAG for console logs
	 static final String TAG = "Deal or No Deal";
	
	//Game settings
	SharedPreferences mGameSettings;
	
	//Dialogs
	static final int UPDATE_DIALOG_ID = 0;
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog. Each dialog is built once and
	 * cached until removeDialog discards it.
	 */
	static final int STORE_DIALOG = 1;
	
	//Promo pick
	int ranPromoImage = 0; 
	

	//Package names
	String FarklePackageName;
	String BitCoinPackageName;
	String BravePackageName;
	String DND2PackageName;
	String FloppyBirdPackageName;
	String GuesspicPackageName;
	String UpgradePackageName;
	String GhostBattlePackageName;
	String packageName;
	String PrizedPackageName;
	String GOTPackageName;
	String PublisherID;
	
	protected static final int REQUEST_LEADERBOARD = 1234;
	
	/* Client used to interact with Google APIs. */
    GoogleApiClient mGamesClient;
	
    /**
     * The order of steps matters: the layout must be set before views are looked up, preferences
     * must be open before settings are read, and views must be found before GET_RAN_PROMO and the
     * button wiring use them.
     */
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Locks the menu to landscape before the layout is inflated.
       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
       setContentView(R.layout.menu2);
       
       // findViewById only finds views after setContentView, so every lookup below relies on the
       // layout set just above.
       AdView mAdView = (AdView) findViewById(R.id.ad);
       AdRequest adRequest = new AdRequest.Builder().build();
       mAdView.loadAd(adRequest);
       
       // Every setting below is read from this private "GamePref" file. It must be opened before
       // any get call and before savePurchaseData writes to it.
       mGameSettings = getSharedPreferences("GamePref", MODE_PRIVATE);
       
        //Init FX Sounds
        mSoundManager = new SoundManager(); 
        // Sounds are registered further down under id 1 (button press) and id 2 (bad case). The
        // listeners call playSound(1) and rely on that id.
        mSoundManager.initSounds(getBaseContext());
        
        // A default DecimalFormat for the current locale groups digits, so under a US locale
        // 1234567 prints as "1,234,567".
        fmt = new DecimalFormat();
        bankfont = Typeface.createFromAsset(getAssets(), "bankgothiclightbt.ttf");
        
        // The return value is ignored here. If Play services is unavailable, checkPlayServices
        // shows the error dialog for the returned code.
        checkPlayServices();
        
        
        packageName = "com.cyrevan.dealnodeal";
        UpgradePackageName = "com.cyrevan.dealnodealpro";
        GuesspicPackageName = "com.cyrevan.guesspic1";
        DND2PackageName = "com.cyrevan.dealnodeal2";
        FloppyBirdPackageName = "com.cyrevan.fbird";
        GhostBattlePackageName = "com.cyrevan.ghostbattle.android";
        PrizedPackageName = "com.socialtokenmobile.prized.android";
        FarklePackageName = "com.cyrevan.farkle";
        BitCoinPackageName = "com.cyrevan.bitcoinclicker";
        BravePackageName = "https://brave.com/REFERRAL_CODE";
        GOTPackageName = "com.cyrevan.gotsimon";
        PublisherID = "pub:ANND Consulting Games";
        
        
        //Incase audio track is very low or mute
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        
        //Populate Game Settings
        soundvalue = mGameSettings.getBoolean("Sounds", true);
        // Together with "Sounds" (default true) above, missing keys fall back to defaults: no
        // winnings, no check id, sign-in enabled and 100 coins.
        _lifetimeearn = mGameSettings.getLong("LifetimeEarn", 0);
        tempid = mGameSettings.getLong("TempID", 0);
        gpsenabled = mGameSettings.getBoolean("Gps", true);
        // Replaces the field's own initial 100 with the stored balance.
        totalcoins = mGameSettings.getInt("Coins", 100);
        
        
        //Press button
        mSoundManager.addSound(1, R.raw.buttonpress);
        
        //Game over sound
        mSoundManager.addSound(2, R.raw.badcase);
        
        
        //Pick Main Menu Button
        classic = (Button)findViewById(R.id.classic);
        classic.setTypeface(bankfont);
        
        wall = (Button)findViewById(R.id.wall);
        wall.setTypeface(bankfont);
        
        housead = (Button)findViewById(R.id.housead);
        
        bravelink = (Button)findViewById(R.id.brave);
        
        store = (Button)findViewById(R.id.shop);
        
        lifewin = (TextView)findViewById(R.id.lifewin);
        lifewin.setTypeface(bankfont);
        
        //Set Winnings
        lifewin.setText("Life Time Winnings: $" + fmt.format(_lifetimeearn));
        
        //Random Promo Ad
        GET_RAN_PROMO();
        
        //Activate Buttons
        PLAY(); 
        // Starts endless fade-out and fade-in loops on the new-badge image and the bravelink
        // button. Each helper looks up its own view by id.
        blink_animation();
        blink_animation_brave();
        WALL();
        HOUSEAD();
        BRAVE();
        SHOP();
        
        
		  //Check for updates
        AutoUpdateVars.CheckForUpdates();
		// If the update check leaves the static isUpdate flag set, the update dialog is shown. It
		// cannot be cancelled, and its Update button clears the flag so later onCreate calls skip
		// it.
		if (AutoUpdateVars.isUpdate){
			showDialog(UPDATE_DIALOG_ID);
		}
		
		
		
		// The key string goes straight into the IabHelper constructor. mHelper has to be created
		// here, before setup runs or any buy button can start a purchase flow.
		String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqM1aAMlD6ZyBjFOThXLCJEbl4nvqeVyhOeJvb0N8grp5v5JA8IFdM4zJUYh4yvKCzFzwF7M0Wsh2BG386KPH6ymBII1d9TOIUgwELELC/2qKLohQbcy6V5VLatT78/i+IINC9OZrXKtLGmXNuvc7lqmwmw4Fpg7Im9qyB1snatM5yW9eprBcDt/PzoAYb7bhbCv8d1BR3JDi7aCLf8atV6jO/hQk65SSwWT8KcbxxTZp0KRFu9Mg81G/DvnOtEL0mBdhABjia1Lm0oQ7mTt2dBdVw6ayr1ROPFrYp1ClISNlIdbssyeOCJFkquR9HgW1sJVzAqOxQMMhFArE8nxGMQIDAQAB";
		Log.d(TAG, "Creating IAB helper");
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Verbose helper logging is switched on by this literal in every build.
		mHelper.enableDebugLogging(true);

		// listener that's called when we finish querying the items and subscriptions we own
		IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Runs once queryInventoryAsync completes. On failure it reports through complain and
		// returns, leaving the coin balance untouched.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		Log.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			/*
			 * Consume the first owned coin pack, if any. Each purchase goes
			 * through verifyDeveloperPayload() first.
			 */

			Purchase c100 = inventory.getPurchase(SKU_COINS100);
			// Packs are checked from smallest to largest, and every branch returns, so at most one
			// owned pack is consumed per query. For example, a user owning both the 250 and 1000
			// packs has only the 250 pack consumed here; the 1000 pack waits for a later query.
			if (c100 != null && verifyDeveloperPayload(c100)){
				Log.d(TAG, "We bought 100 coins. Consuming it.");
				// The coins are added and saved in mConsumeFinishedListener after consumption
				// succeeds, not here.
				mHelper.consumeAsync(inventory.getPurchase(SKU_COINS100), mConsumeFinishedListener);
				return;
			}
			
			
			 Purchase c250 = inventory.getPurchase(SKU_COINS250);
			 if (c250 != null && verifyDeveloperPayload(c250)){
			      Log.d(TAG, "We bought 250 coins. Consuming it.");
			      mHelper.consumeAsync(inventory.getPurchase(SKU_COINS250), mConsumeFinishedListener);
			      return;
			 }
			 
			 
			 Purchase c500 = inventory.getPurchase(SKU_COINS500);
			 if (c500 != null && verifyDeveloperPayload(c500)){
			      Log.d(TAG, "We bought 500 coins. Consuming it.");
			      mHelper.consumeAsync(inventory.getPurchase(SKU_COINS500), mConsumeFinishedListener);
			      return;
			 }
			 
			 
			 Purchase c1000 = inventory.getPurchase(SKU_COINS1000);
			 if (c1000 != null && verifyDeveloperPayload(c1000)){
			      Log.d(TAG, "We bought 1000 coins. Consuming it.");
			      mHelper.consumeAsync(inventory.getPurchase(SKU_COINS1000), mConsumeFinishedListener);
			      return;
			 }
			 
			 Purchase c5000 = inventory.getPurchase(SKU_COINS5000);
			 if (c5000 != null && verifyDeveloperPayload(c5000)){
			      Log.d(TAG, "We bought 5000 coins. Consuming it.");
			      mHelper.consumeAsync(inventory.getPurchase(SKU_COINS5000), mConsumeFinishedListener);
			      return;
			 }
			 
			 Purchase c10k = inventory.getPurchase(SKU_COINS10k);
			 if (c10k != null && verifyDeveloperPayload(c10k)){
			      Log.d(TAG, "We bought 10,000 coins. Consuming it.");
			      mHelper.consumeAsync(inventory.getPurchase(SKU_COINS10k), mConsumeFinishedListener);
			      return;
			 }
			 
			 Purchase c25k = inventory.getPurchase(SKU_COINS25k);
			 if (c25k != null && verifyDeveloperPayload(c25k)){
			      Log.d(TAG, "We bought 25,000 coins. Consuming it.");
			      mHelper.consumeAsync(inventory.getPurchase(SKU_COINS25k), mConsumeFinishedListener);
			      return;
			 }
			 
			 Purchase c50k = inventory.getPurchase(SKU_COINS50k);
			 if (c50k != null && verifyDeveloperPayload(c50k)){
			      Log.d(TAG, "We bought 50,000 coins. Consuming it.");
			      mHelper.consumeAsync(inventory.getPurchase(SKU_COINS50k), mConsumeFinishedListener);
			      return;
			 }
			 
			 Purchase c100k = inventory.getPurchase(SKU_COINS100k);
			 if (c100k != null && verifyDeveloperPayload(c100k)){
			      Log.d(TAG, "We bought 100,000 coins. Consuming it.");
			      mHelper.consumeAsync(inventory.getPurchase(SKU_COINS100k), mConsumeFinishedListener);
			      return;
			 }
			 


				      // Reached only when no coin pack is owned. It saves the current balance,
				      // which this listener has not changed.
				      savePurchaseData();
				      
				      setWaitScreen(false);
				      Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
		};
		
		
		
		Log.d(TAG, "Starting setup.");
	     // Setup is asynchronous, so the inventory query starts only from its success callback. On
	     // failure the error is reported and no query runs.
	     mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	            public void onIabSetupFinished(IabResult result) {
	                Log.d(TAG, "Setup finished.");

	                if (!result.isSuccess()) {
	                    // Oh noes, there was a problem.
	                    complain("Problem setting up in-app billing: " + result);
	                    return;
	                }

	                // IAB is fully set up. Now, let's get an inventory of stuff we own.
	                Log.d(TAG, "Setup successful. Querying inventory.");
	                mHelper.queryInventoryAsync(mGotInventoryListener);
	            }
	        });
		
    }
    
    // Google In App billing SKUs
	static final String SKU_COINS100 = "100coins";
	/**
	 * Each SKU id is matched with equals() in both the purchase and the consume listener.
	 * SKU_COINSDOUBLE has no branch in either, so buying it adds no coins.
	 */
	static final String SKU_COINS250 = "250coins";
	static final String SKU_COINS500 = "500coins";
	static final String SKU_COINS1000 = "1000coins";
	static final String SKU_COINS5000 = "5000coins";
	static final String SKU_COINS10k = "10kcoins";
	static final String SKU_COINS25k = "25kcoins";
	static final String SKU_COINS50k = "50kcoins";
	static final String SKU_COINS100k = "100kcoins";
	static final String SKU_COINSDOUBLE = "doublecoins";

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 22229;

	// The helper object
	IabHelper mHelper;
	
	/**
	 * Purchase results started with RC_REQUEST arrive here. mHelper sees each result first, and
	 * only results it does not claim go to the superclass, such as request code 0 from the wall
	 * button. Exceptions thrown by the superclass are printed and swallowed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Pass on the activity result to the helper for handling
	Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
	if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
	// not handled, so handle it ourselves
	try {
	  super.onActivityResult(requestCode, resultCode, data);	
	} catch (Exception e) {
		e.printStackTrace();
	}
	}
	else {
	Log.d(TAG, "onActivityResult handled by IABUtil.");
	}
	}

	/** Accepts every developer payload. */
	boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();


        return true;
    }

	/**
	 * _resultCode stays 1 until onSignInSucceeded sets it to 0, and onSignInFailed sets it back to
	 * 1. PLAY uses it to choose between signing in and starting the game.
	 */
	int _resultCode  = 1;
	boolean mIsPremium = false;
	
	// Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // mHelper calls this with the outcome of launchPurchaseFlow. Each failure path reports
        // through complain and calls setWaitScreen(false) before returning.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                setWaitScreen(false);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                setWaitScreen(false);
                return;
            }

            Log.d(TAG, "Purchase successful.");

          // A known coin SKU starts consumption, and its coins are added only in
          // mConsumeFinishedListener. A SKU with no matching branch skips consumption and goes
          // straight to the save below.
          if (purchase.getSku().equals(SKU_COINS100)) {
              // bought the 100 coins.
              Log.d(TAG, "Purchase is 100 coins. Starting 100 coins consumption.");
              mHelper.consumeAsync(purchase, mConsumeFinishedListener);
          }
          
          else if (purchase.getSku().equals(SKU_COINS250)) {
              // bought the 250 coins.
              Log.d(TAG, "250 coins purchased.");
              Log.d(TAG, "Purchase is 250 Coins. Starting 250 coins consumption."); 
              mHelper.consumeAsync(purchase, mConsumeFinishedListener); 
              }
          
  		   else if (purchase.getSku().equals(SKU_COINS500)) {
              // bought the 500 coins.
              Log.d(TAG, "500 coins purchased.");
              Log.d(TAG, "Purchase is 500 coins. Starting 500 coins consumption.");
              mHelper.consumeAsync(purchase, mConsumeFinishedListener);
  		   }
  		   
  		   else if (purchase.getSku().equals(SKU_COINS1000)) {
              // bought the 1000 coins.
              Log.d(TAG, "1000 coins purchased.");
              Log.d(TAG, "Purchase is 1000 coins. Starting 1000 coins consumption.");
              mHelper.consumeAsync(purchase, mConsumeFinishedListener);
  		   }
  		   
  		 else if (purchase.getSku().equals(SKU_COINS5000)) {
             // bought the 5000 coins.
             Log.d(TAG, "5,000 coins purchased.");
             Log.d(TAG, "Purchase is 5,000 coins. Starting 5,000 coins consumption.");
             mHelper.consumeAsync(purchase, mConsumeFinishedListener);
         }
  		 else if (purchase.getSku().equals(SKU_COINS10k)) {
             // bought the 10,000 coins.
             Log.d(TAG, "10,000 coins purchased.");
             Log.d(TAG, "Purchase is 10,000 coins. Starting 10,000 coins consumption.");
             mHelper.consumeAsync(purchase, mConsumeFinishedListener);
         }
  		 else if (purchase.getSku().equals(SKU_COINS25k)) {
             // bought the 25,000 coins.
             Log.d(TAG, "25,000 coins purchased.");
             Log.d(TAG, "Purchase is 25,000 coins. Starting 25,000 coins consumption.");
             mHelper.consumeAsync(purchase, mConsumeFinishedListener);
         }
  		 
  		else if (purchase.getSku().equals(SKU_COINS50k)) {
             // bought the 50,000 coins.
             Log.d(TAG, "50,000 coins purchased.");
             Log.d(TAG, "Purchase is 50,000 coins. Starting 50,000 coins consumption.");
             mHelper.consumeAsync(purchase, mConsumeFinishedListener);
         }
  		
  		else if (purchase.getSku().equals(SKU_COINS100k)) {
             // bought the 100,000 coins.
             Log.d(TAG, "100,000 coins purchased.");
             Log.d(TAG, "Purchase is 100,000 coins. Starting 100,000 coins consumption.");
             mHelper.consumeAsync(purchase, mConsumeFinishedListener);
         }
            // These lines run as soon as consumption starts, before it finishes, so the balance
            // saved here does not yet include the new coins. The consume listener saves again
            // after adding them.
            savePurchaseData();
            setWaitScreen(false);
        }
    };
    
    
 // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Consumption ends here, whether it was started by the inventory query or by a new
        // purchase. On success the pack size is added to totalcoins, shown in an alert and saved;
        // on failure nothing is added and the error is reported.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            if (result.isSuccess()) {
                // successfully consumed, so credit the coins
                if (purchase.getSku().equals(SKU_COINS100)) {
                	totalcoins = totalcoins + 100;
                	alert("You purchased 100 coins. You now have " + String.valueOf(totalcoins) + " Coins");
                }
                
                else if (purchase.getSku().equals(SKU_COINS250)) {
                	// Example: a balance of 100 plus a 250 pack gives 350, and the alert reads
                	// "You now have 350 Coins".
                	totalcoins = totalcoins + 250;
                	alert("You purchased 250 Coins. You now have " + String.valueOf(totalcoins) + " Coins");
                }
                
                else if (purchase.getSku().equals(SKU_COINS500)) {
                	totalcoins = totalcoins + 500;
                	alert("You purchased 500 coins. You now have " + String.valueOf(totalcoins) + " Coins");
                }
                else if (purchase.getSku().equals(SKU_COINS1000)) {
                	totalcoins = totalcoins + 1000;
                	alert("You purchased 1000 Coins. You now have " + String.valueOf(totalcoins) + " Coins");
                }
                else if (purchase.getSku().equals(SKU_COINS5000)) {
                	totalcoins = totalcoins + 5000;
                	alert("You purchased 5,000 Coins. You now have " + String.valueOf(totalcoins) + " Coins");
                }
                
                else if (purchase.getSku().equals(SKU_COINS10k)) {
                	totalcoins = totalcoins + 10000;
                	alert("You purchased 10,000 Coins. You now have " + String.valueOf(totalcoins) + " Coins");
                }
                
                else if (purchase.getSku().equals(SKU_COINS25k)) {
                	totalcoins = totalcoins + 25000;
                	alert("You purchased 25,000 Coins. You now have " + String.valueOf(totalcoins) + " Coins");
                }
                
                else if (purchase.getSku().equals(SKU_COINS50k)) {
                	totalcoins = totalcoins + 50000;
                	alert("You purchased 50,000 Coins. You now have " + String.valueOf(totalcoins) + " Coins");
                }
                
                else if (purchase.getSku().equals(SKU_COINS100k)) {
                	totalcoins = totalcoins + 100000;
                	alert("You purchased 100,000 Coins. You now have " + String.valueOf(totalcoins) + " Coins");
                }

            Log.d(TAG, "Consumption successful. Provisioning.");
            // Writes the new balance under "Coins". Without this, the added coins would be lost
            // the next time onCreate reloads the field from preferences.
            savePurchaseData();
            }
            else {
                complain("Error while consuming: " + result);
            }

            setWaitScreen(false);
            Log.d(TAG, "End consumption flow.");
        }
    };
    
    
    //Helper methods
    void setWaitScreen(boolean set) {
    }

    /**
     * Logs the message at error level and shows the same text in an alert, prefixed with "Error:
     * ".
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    /**
     * Builds a dialog with one button. The OK button has no listener, so tapping it only dismisses
     * the dialog.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }
    
    
    //Coin balance
	int totalcoins = 100;
	
	//Coin dialog text fields
	TextView _buycoinstext;
	TextView _totalcoinstext;
    
    /**
     * commit() writes synchronously, so the balance is stored before this returns. Only the
     * "Coins" key is written.
     */
    void savePurchaseData() { 
	    SharedPreferences.Editor editor = mGameSettings.edit();
	    editor.putInt("Coins", totalcoins);
	    editor.commit();
      }
    
	
    /**
     * Picks one of six banners for housead and stores the choice in ranPromoImage, which HOUSEAD
     * later reads to choose the store link.
     */
    public void GET_RAN_PROMO() {
    	
    	// Value 6 fills three of the eight slots, so it is picked with probability 3/8, and each
    	// of 1 to 5 with probability 1/8.
    	int[] promolist = {1,2,3,4,5,6,6,6};
    	// Math.random() returns a value in [0, 1), so multiplying by 8 and truncating gives an
    	// index from 0 to 7. For example, 0.9 gives 7.2, index 7, value 6.
    	ranPromoImage = promolist[(int) (Math.random()*promolist.length)];

    	switch (ranPromoImage) {
        case 1:
        	housead.setBackgroundResource(R.drawable.promologo250);
            break;
            
        case 2:
        	housead.setBackgroundResource(R.drawable.dnd2promo2);
            break;
            
        case 3:
        	housead.setBackgroundResource(R.drawable.ghostbattlepromo220);
            break;
            
        case 4:
        	housead.setBackgroundResource(R.drawable.farkle_housead250);
            break;
            
        case 5:
        	housead.setBackgroundResource(R.drawable.bitcoinbannerad);
        	break;
        	
        // Last case, so it needs no break. There is no default, but every value in the list has a
        // case.
        case 6:
        	housead.setBackgroundResource(R.drawable.gotbanner_250x100);
        }
		
	}
    
	/**
	 * A tap plays the press sound if sounds are on, then opens the store dialog. The dialog is
	 * discarded when closed, so each opening rebuilds it and re-reads the coin balance.
	 */
	private void SHOP(){
		//Activate the shop
		store.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        	    //Check sound setting
        		if (soundvalue == true){
                mSoundManager.playSound(1);
                }
        		showDialog(STORE_DIALOG);
        		
        	}
        });
	}
	
	/**
	 * While _resultCode is 1 and sign-in is enabled, a tap starts a sign-in instead of the game. A
	 * tap starts the DealNoDeal activity only after onSignInSucceeded has set _resultCode to 0, or
	 * when "Gps" is off.
	 */
	private void PLAY(){
		//Activate Classic Game
		classic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Shows the glow background; playtimer restores the plain one 500 ms later.
				classic.setBackgroundResource(R.drawable.bar87x35glow);
				playtimer();

		      	//Check sound setting
				if (soundvalue == true){
		        mSoundManager.playSound(1);
		        }
			    
				if(_resultCode == 1 && gpsenabled){
					beginUserInitiatedSignIn();
		        } 
				    else{
	                   Intent i = new Intent(MainMenu2.this, DealNoDeal.class);
	                   startActivity(i);
				}
						
			}
		});
	}
	
	/**
	 * Starts DealWallMenu for a result, with request code 0 and the extras newgame_key 1 and level
	 * 0. Its result comes back through onActivityResult.
	 */
	private void WALL(){
		//Activate Dealwall
				wall.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View v) {

            		wall.setBackgroundResource(R.drawable.bar87x35glow);
            		walltimer();
					
            		//Sound setting is read but no sound is played here
					if (soundvalue == true){
			        }
            		Intent options = new Intent();
					options.setClass(MainMenu2.this, DealWallMenu.class);
					//Soft Reset
					options.putExtra("newgame_key", 1);
					//Bank Level
					options.putExtra("level", 0);
					// Request code 0 differs from RC_REQUEST, so onActivityResult passes this
					// result on to the superclass.
					startActivityForResult(options, 0);
            	}
            });
	}
	
	/**
	 * Opens the store page that matches the banner GET_RAN_PROMO chose: 1 opens
	 * FloppyBirdPackageName, 2, 4, 5 and 6 open their own ids, and 3 falls through to the final
	 * branch with GhostBattlePackageName. startActivity throws if no app on the device handles
	 * market: links.
	 */
	private void HOUSEAD(){
	    housead.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
				  //Check sound setting
				if (soundvalue == true){
		        mSoundManager.playSound(1);
		        }
				Intent i = null;
				if (ranPromoImage == 1){
				    Uri marketUri = Uri.parse("market://details?id=" + FloppyBirdPackageName);
		    		i = new Intent(Intent.ACTION_VIEW, marketUri);
				}
				else if (ranPromoImage == 2){
				    Uri marketUri = Uri.parse("market://details?id=" + DND2PackageName);
		    		i = new Intent(Intent.ACTION_VIEW, marketUri);
				}
				
				else if (ranPromoImage == 4){
				    Uri marketUri = Uri.parse("market://details?id=" + FarklePackageName);
		    		i = new Intent(Intent.ACTION_VIEW, marketUri);
				}
				
				else if (ranPromoImage == 5){
				    Uri marketUri = Uri.parse("market://details?id=" + BitCoinPackageName);
		    		i = new Intent(Intent.ACTION_VIEW, marketUri);
				}
				
				else if (ranPromoImage == 6){
				    Uri marketUri = Uri.parse("market://details?id=" + GOTPackageName);
		    		i = new Intent(Intent.ACTION_VIEW, marketUri);
				}
				
				else{
				    Uri marketUri = Uri.parse("market://details?id=" + GhostBattlePackageName);
		            i = new Intent(Intent.ACTION_VIEW, marketUri);
				}
				
				if (i != null){
		    	startActivity(i);
                }
	    	}
	    	
	    	});
	}
	
	/**
	 * Sends a fixed web address to goToUrl instead of a store listing.
	 */
	private void BRAVE(){
		//When click brave link
		bravelink.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		
	    		goToUrl ( "https://brave.com/REFERRAL_CODE");
	    	}
	    	
	    });
	}
	
    /**
     * A single 500 ms countdown that does nothing on ticks. onFinish runs on the thread that
     * created the timer, here the UI thread, and restores the plain background to end the glow
     * that PLAY set.
     */
    private void playtimer(){
    	new CountDownTimer(500, 500) {
     	   public void onTick(long millisUntilFinished) {
     	   }

     	   public void onFinish() {
     		   classic.setBackgroundResource(R.drawable.bar87x35);
     	   }
     	}.start();
    }
    
    /**
     * Same 500 ms glow reset as playtimer, for the wall button.
     */
    private void walltimer(){
    	new CountDownTimer(500, 500) {
     	   public void onTick(long millisUntilFinished) {
     	   }

     	   public void onFinish() {
     		  wall.setBackgroundResource(R.drawable.bar87x35);
     	   }
     	}.start();
    }
    
    /**
     * General form of the two timers above: restores b's plain background after 500 ms. b is final
     * so the anonymous timer can capture it.
     */
    private void chtimer(final Button b){
    	new CountDownTimer(500, 500) {
     	   public void onTick(long millisUntilFinished) {
     	   }

     	   public void onFinish() {
     		  b.setBackgroundResource(R.drawable.bar87x35);
     	   }
     	}.start();
    }
    
	
    //Dialogs
    @Override
	protected Dialog onCreateDialog(int id) {
	     // Stays null for any id other than the two handled below. The dialog API caches whatever
	     // is returned for each id until removeDialog is called.
	     AlertDialog created = null;
	     switch(id) {
	     case UPDATE_DIALOG_ID:
	          //Update offer
	    	 LayoutInflater inflater_update = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
	         View updatelayout = inflater_update.inflate(R.layout.deluxe_upgrade, (ViewGroup) findViewById(R.id.root));

	         AlertDialog.Builder builder_update = new AlertDialog.Builder(this);
	         builder_update.setView(updatelayout);
	         
	         TextView offer = (TextView) updatelayout.findViewById(R.id.update);
	         offer.setTypeface(bankfont);

	         // Opens the store listing for this app, clears isUpdate so the next onCreate in this
	         // process does not offer the update again, then discards the cached dialog.
	         builder_update.setPositiveButton("Update", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
		            //market://details?id=<package_name>
		    		Uri marketUri = Uri.parse("market://details?id=" + packageName);
		    		Intent i = new Intent(Intent.ACTION_VIEW, marketUri);
		    		startActivity(i);
		    		AutoUpdateVars.isUpdate = false;
		    		removeDialog(UPDATE_DIALOG_ID);
				}
	        	 });
	         
	         builder_update.setNegativeButton("Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
		        		//Later
		        		 removeDialog(UPDATE_DIALOG_ID);
					}
		        	 });
	         
	         created = builder_update.create();
	         // Cannot be cancelled: back and outside taps do nothing, so only Update or Later
	         // closes it.
	         created.setCancelable(false);
	          break;
	     case STORE_DIALOG:
	          //Show the coin buy options
	             
	             LayoutInflater inflater_buycoins = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
	             View coinsbuylayout = inflater_buycoins.inflate(R.layout.coins_buy, (ViewGroup) findViewById(R.id.root));
	    		 
	             AlertDialog.Builder builder_coinsbuy = new AlertDialog.Builder(this);
	    		 
	             //Purchase buttons
	    		 Button _buycoins100 = (Button)coinsbuylayout.findViewById(R.id.buy100coins);
	    		 Button _buycoins250 = (Button)coinsbuylayout.findViewById(R.id.buy250coins);
	    		 Button _buycoins500 = (Button)coinsbuylayout.findViewById(R.id.buy500coins);
	    		 Button _buycoins1000 = (Button)coinsbuylayout.findViewById(R.id.buy1000coins);
	    		 Button _buycoins5000 = (Button)coinsbuylayout.findViewById(R.id.buy5000coins);
	    		 Button _buycoins10k = (Button)coinsbuylayout.findViewById(R.id.buy10kcoins);
	    		 Button _buycoins25k = (Button)coinsbuylayout.findViewById(R.id.buy25kcoins);
	    		 Button _buycoins50k = (Button)coinsbuylayout.findViewById(R.id.buy50kcoins);
	    		 Button _buycoins100k = (Button)coinsbuylayout.findViewById(R.id.buy100kcoins);
	    		 //Close Dialog
	    		 Button _closecoins = (Button)coinsbuylayout.findViewById(R.id.cancel);
	    		 //Set textfield
	    		 _buycoinstext = (TextView)coinsbuylayout.findViewById(R.id.coinsbuytitletext);
	    		 // Re-read from preferences, with a default of 0, each time the dialog is built,
	    		 // so the total shown matches the last saved balance.
	    		 totalcoins = mGameSettings.getInt("Coins", 0);
	             _buycoinstext.setText("Total Coins: " + totalcoins);
	    		 
	    		 
	    		 builder_coinsbuy.setView(coinsbuylayout);
	             
	    		 // removeDialog closes the dialog and also discards it, so the next shop tap
	    		 // rebuilds it with a fresh total.
	    		 _closecoins.setOnClickListener(new View.OnClickListener() {
	    			 public void onClick(View v) {
	    				 removeDialog(STORE_DIALOG);
	    			 }
	    			 
	    			 });

	    		 
	    		 //Buy coins buttons
	    		 _buycoins100.setOnClickListener(new View.OnClickListener() {
	    		 // Every buy button follows the same pattern: start the purchase flow for one SKU
	    		 // with RC_REQUEST and a fixed payload string. The result reaches
	    		 // mPurchaseFinishedListener through onActivityResult.
	    		 public void onClick(View v) {
	                 setWaitScreen(true);
	                 String payload = "Example Studio Coins100";
	
	                 mHelper.launchPurchaseFlow(MainMenu2.this, SKU_COINS100, RC_REQUEST, 
	                         mPurchaseFinishedListener, payload);
	    		 }
	    		 
	    		 });
	
	    		 
	    		 //Buy Coins Buttons 250 coins
	    		 _buycoins250.setOnClickListener(new View.OnClickListener() {
	    		 public void onClick(View v) {
	                 setWaitScreen(true);
	                 String payload = "Example Studio Coins250";
	
	                 mHelper.launchPurchaseFlow(MainMenu2.this, SKU_COINS250, RC_REQUEST, 
	                         mPurchaseFinishedListener, payload);
	    		 }
	    		 
	    		 });
	    		 
	    		 _buycoins500.setOnClickListener(new View.OnClickListener() {
	        		 public void onClick(View v) {
	        	    	    setWaitScreen(true);
	                     String payload = "Example Studio Coins500";
	    
	                     mHelper.launchPurchaseFlow(MainMenu2.this, SKU_COINS500, RC_REQUEST, 
	                             mPurchaseFinishedListener, payload);
	        		 }
	        		 
	        		 });
	    		 
	    		 _buycoins1000.setOnClickListener(new View.OnClickListener() {
	        		 public void onClick(View v) {
	        	    	    setWaitScreen(true);
	                     String payload = "Example Studio Coins1000";
	    
	                     mHelper.launchPurchaseFlow(MainMenu2.this, SKU_COINS1000, RC_REQUEST, 
	                             mPurchaseFinishedListener, payload);
	        		 }
	        		 
	        		 });
	    		 
	    		 _buycoins5000.setOnClickListener(new View.OnClickListener() {
	        		 public void onClick(View v) {
	        	    		setWaitScreen(true);
	                        String payload = "Example Studio Coins5000";
	
	                        mHelper.launchPurchaseFlow(MainMenu2.this, SKU_COINS5000, RC_REQUEST, 
	                                mPurchaseFinishedListener, payload);
	        		 }
	        		 
	        		 });
	    		 
	    		 _buycoins10k.setOnClickListener(new View.OnClickListener() {
	        		 public void onClick(View v) {
	        	    		setWaitScreen(true);
	                        String payload = "Example Studio Coins10k";
	
	                        mHelper.launchPurchaseFlow(MainMenu2.this, SKU_COINS10k, RC_REQUEST, 
	                                mPurchaseFinishedListener, payload);
	        		 }
	        		 
	        		 });
	    		 
	    		 _buycoins25k.setOnClickListener(new View.OnClickListener() {
	        		 public void onClick(View v) {
	        	    		setWaitScreen(true);
	                        String payload = "Example Studio Coins25k";
	
	                        mHelper.launchPurchaseFlow(MainMenu2.this, SKU_COINS25k, RC_REQUEST, 
	                                mPurchaseFinishedListener, payload);
	        		 }
	        		 
	        		 });
	    		 
	    		 _buycoins50k.setOnClickListener(new View.OnClickListener() {
	        		 public void onClick(View v) {
	        	    		setWaitScreen(true);
	                        String payload = "Example Studio Coins50k";
	
	                        mHelper.launchPurchaseFlow(MainMenu2.this, SKU_COINS50k, RC_REQUEST, 
	                                mPurchaseFinishedListener, payload);
	        		 }
	        		 
	        		 });
	    		 
	    		 _buycoins100k.setOnClickListener(new View.OnClickListener() {
	        		 public void onClick(View v) {
	        	    		setWaitScreen(true);
	                        String payload = "Example Studio Coins100k";
	
	                        mHelper.launchPurchaseFlow(MainMenu2.this, SKU_COINS100k, RC_REQUEST, 
	                                mPurchaseFinishedListener, payload);
	        		 }
	        		 
	        		 });
	    		 
	    		 created = builder_coinsbuy.create();
	         break;
	     
	     }
	     return created;
	}
	
	@Override
	public void onResume() {
		// Re-reads lifetime winnings every time the menu returns to the front, so a value written
		// to the preference while it was hidden is shown.
		_lifetimeearn = mGameSettings.getLong("LifetimeEarn", 0);
        lifewin.setText("Life Time Winnings $: " + fmt.format(_lifetimeearn));
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
	super.onBackPressed();
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Returns true when Play services reports SUCCESS. Otherwise it shows the error dialog for
	 * that code with request code 0 and returns false.
	 */
	private boolean checkPlayServices() {
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	    if (resultCode == ConnectionResult.SUCCESS) {
	        GooglePlayServicesUtil.getErrorDialog(2, this,
	                1);
	        GooglePlayServicesUtil.getErrorString(resultCode);
	    }
	   
	    else{
	    	GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0).show();
	    	return false;
	    }
	    return true;
	}
	
	 public void tosty(String tost) {
	        // Concatenating with "" turns a null argument into the text "null" instead of
	        // throwing.
	        Toast.makeText(this, "" + tost, Toast.LENGTH_SHORT).show();
	    }

	@Override
	public void onSignInFailed() {
		_resultCode = 1;
	}

	@Override
	public void onSignInSucceeded() {
		_resultCode = 0;
	}
	
	
	//Resets the winnings when they don't match the check value derived from tempid
	public void SETID(){
		// A tempid of 0 means no check value is stored, so no check is made.
		if(tempid != 0){
			// Uses long integer division. Example: tempid 34 gives 850 / 17 = 50, so any stored
			// winnings other than 50 count as corrupt and are reset; tempid 20 gives 500 / 17 =
			// 29.
			if(_lifetimeearn != (tempid * 25)/17){
	      	   tosty("Score Corrupt");
			// Only the stored preference is cleared. _lifetimeearn and the lifewin text keep the
			// old value until onResume or onCreate reads the preference again.
			ResetScores();
		    }
		}
	}
	
	/**
	 * Overwrites the stored winnings with a fixed value. The field and the label are not updated
	 * here.
	 */
	public void CHANGEID(){
		SharedPreferences.Editor editor = mGameSettings.edit(); 
	    editor.putLong("LifetimeEarn", 314159265L);
	    editor.commit();
	}
	
	private void ResetScores() {
	    SharedPreferences.Editor editor = mGameSettings.edit(); 
	    editor.putLong("LifetimeEarn", 0);
	    editor.commit();
	    Toast.makeText(this, "Scores Reset Complete!", Toast.LENGTH_SHORT).show();
		}

	@Override
	public void onClick(View v) {
		
	}
	
	

	/**
	 * Fires one burst of 100 confetti particles from view v. The system holds at most 100
	 * particles, each lives 800 ms, and speeds fall between 0.1 and 0.25.
	 */
	public void oneshotanimation(View v) {

		int duration = 800;

		new ParticleSystem(this, 100, R.drawable.confeti2, duration)
				.setSpeedRange(.1f, .25f).oneShot(v, 100);
	}
	
	/**
	 * Passes any URI to the system with ACTION_VIEW. A string that parses but that no installed
	 * app can handle makes startActivity throw.
	 */
	private void goToUrl ( String url ) {
	    Uri uriUrl = Uri.parse( url );
	    Intent launchBrowser = new Intent( Intent.ACTION_VIEW, uriUrl );
	    startActivity( launchBrowser );
	}
	
	/**
	 * Fades newimage from opaque to transparent over 500 ms and back again, repeating forever, so
	 * one full blink takes 1 second.
	 */
	public void blink_animation() {
		Animation animation = new AlphaAnimation(1, 0);
		animation.setDuration(500);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		ImageView newbtn = (ImageView)findViewById(R.id.newimage);
		newbtn.startAnimation(animation);
	}
	
	/**
	 * The same endless loop as blink_animation, applied to the button with id brave, which is also
	 * the view held in bravelink.
	 */
	public void blink_animation_brave() {
		Animation animation = new AlphaAnimation(1, 0);
		animation.setDuration(500);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		Button bravebtn = (Button)findViewById(R.id.brave);
		bravebtn.startAnimation(animation);
	}
	
}
