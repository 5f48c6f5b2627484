/*
 * Builds and drives a lottery screen as a RelativeLayout of absolutely positioned views, laid out
 * in a fixed design coordinate space that is divided by scaleX and scaleY. The constructor builds
 * every view once and leaves the layout hidden. After that, callers switch among states (user
 * info, loading, lottery ended, no connection, sign-in needed) through public methods that post
 * visibility and text changes to the UI thread via the AndroidGame context. The goAvailable flag,
 * set by those state methods, decides both the GO button's look in setGoTv and whether a tap on it
 * submits. The context must be an AndroidGame, because the state methods cast it.
 */
package com.solrinex;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidgames.framework.impl.maingame.AndroidGame;
import com.bumptech.glide.Glide;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;
import com.synerix.R;
import com.galtalin.AutoResizeTextView;
import com.galtalin.LoginActivity;

import java.io.IOException;
import java.io.InputStream;

public class LotteryViewHandler {
	
	Context context;
	LotteryHandler lh;
	
	/**
	 * GO text colours, paired in setGoTv with the lottery_button_yes and lottery_button_no
	 * backgrounds.
	 */
	final int availableColor = Color.rgb(0, 255, 0);
	final int unavailableColor = Color.rgb(100, 100, 100);	
	/**
	 * Written by the public state methods and read by setGoTv and the GO click listener; only
	 * setUserInfoView can set it to true.
	 */
	boolean goAvailable = false;
	
	RelativeLayout layout;
	ImageView background;
	/**
	 * Created at the end of setLotteryView and added to the layout last, so they are drawn above
	 * the other views.
	 */
	ImageView signin = null;
	AutoResizeTextView signinTv = null;
	AutoResizeTextView classicTv;
	AutoResizeTextView spreeTv;
	AutoResizeTextView itemNameTv;
	AutoResizeTextView itemRarenessTv;
	AutoResizeTextView goTv;
	AutoResizeTextView timeTv;
	AutoResizeTextView rulesTv;
	AutoResizeTextView noLotteryTv;
	AutoResizeTextView wtfTv;
	AutoResizeTextView howManyTv;
	ImageView ItemImage;
	/**
	 * Divisors that map design coordinates to pixels; with scaleX 2, the design x 565 becomes a
	 * left margin of 282 after truncation.
	 */
	float scaleX;
	float scaleY;
	Typeface face;
	
	
	public LotteryViewHandler(LotteryHandler lh, Context context, float scaleX, float scaleY) {
		this.context = context;
		this.lh = lh;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		// Loaded once from assets and applied to every text view, by the setParams helpers and for
		// signinTv.
		face = Typeface.createFromAsset(context.getAssets(), "Trajan_rus.otf");
		layout = new RelativeLayout(context);
		// All views exist as soon as construction returns, so the public setters can touch the
		// fields right away.
		setLotteryView();
	}
	
	/**
	 * Shows Classic and Spree progress as count/maxValue plus HowManyInLottery, hides the sign-in
	 * and ended views, and enables GO only when ui.isAvailable(). For example, Classic 3, Spree 2
	 * and maxValue 3 give "Classic: 3/3", "Spree: 2/3" and a disabled GO. The ui fields are read
	 * when the runnable runs on the UI thread, not when this method is called.
	 */
	public void setUserInfoView(final UserInfo ui) {
        ((AndroidGame) context).runOnUiThread(new Runnable() {
            public void run() {
                if(signin != null) signin.setVisibility(View.GONE);
                if(signinTv != null) signinTv.setVisibility(View.GONE);
                noLotteryTv.setVisibility(View.GONE);
                classicTv.setText("Classic" + ": " + ui.Classic + "/" + ui.maxValue);
                spreeTv.setText("Spree" + ": " + ui.Spree + "/" + ui.maxValue);
                howManyTv.setText(context.getString(R.string.lottery_howmany)+ " " + ui.HowManyInLottery);
                howManyTv.setVisibility(View.VISIBLE);
                classicTv.setVisibility(View.VISIBLE);
                spreeTv.setVisibility(View.VISIBLE);
                // goAvailable must be assigned before setGoTv, which reads it to pick the colour
                // and background.
                if(ui.isAvailable()) {
                	goAvailable = true;
                    setGoTv();
                } else {
                	goAvailable = false;
                	setGoTv();
                }
                goTv.setVisibility(View.VISIBLE);
            }
        });
	}
	
	/**
	 * Touches goTv, so it must run on the UI thread; it is only called from inside the posted
	 * runnables.
	 */
	private void setGoTv() {
		if(goAvailable) {
			goTv.setTextColor(availableColor);
            goTv.setBackgroundResource(R.drawable.lottery_button_yes);
		}
		else{
			goTv.setTextColor(unavailableColor);
            goTv.setBackgroundResource(R.drawable.lottery_button_no);
		}
	}
	
	/**
	 * goAvailable is cleared at call time, so a GO tap is ignored even before the runnable updates
	 * the visuals.
	 */
	public void setUserInfoViewLoading() {
        goAvailable = false;
        ((AndroidGame) context).runOnUiThread(new Runnable() {
            public void run() {
            	signin.setVisibility(View.GONE);
            	signinTv.setVisibility(View.GONE);
                noLotteryTv.setVisibility(View.GONE);
                classicTv.setText("Classic" + ": "+context.getString(R.string.loading));
                spreeTv.setText("Spree" + ": "+context.getString(R.string.loading));
                howManyTv.setText(context.getString(R.string.lottery_howmany)+ "...");
                howManyTv.setVisibility(View.VISIBLE);
                classicTv.setVisibility(View.VISIBLE);
                spreeTv.setVisibility(View.VISIBLE);
                setGoTv();
                goTv.setVisibility(View.VISIBLE);
            }
        });
	}
	
	/**
	 * Lottery-ended state: hides the counters and GO, and shows noLotteryTv in the same box that
	 * howManyTv uses.
	 */
	public void noLotteryEnabled() {
		goAvailable = false;
        ((AndroidGame) context).runOnUiThread(new Runnable() {
            public void run() {
            	signin.setVisibility(View.GONE);
            	signinTv.setVisibility(View.GONE);
                classicTv.setVisibility(View.GONE);
                spreeTv.setVisibility(View.GONE);
                howManyTv.setVisibility(View.GONE);
                goTv.setVisibility(View.GONE);
                noLotteryTv.setVisibility(View.VISIBLE);
            }
        });
	}
	
	/**
	 * The text fields are updated on the UI thread, but the Glide load of the fixed storage path
	 * "item.png" is started directly from the caller, outside the runOnUiThread block. Glide draws
	 * into ItemImage when the load finishes.
	 */
	public void setItemInfoView(final ItemInfo ii) {
        ((AndroidGame) context).runOnUiThread(new Runnable() {
            public void run() {
            	itemNameTv.setText(ii.Name);
            	itemRarenessTv.setText(ii.Rare);
            	itemRarenessTv.setTextColor(ii.getRareColor());
            	timeTv.setText(ii.TimeLeft);
            }
        });
        StorageReference storageRef = ((AndroidGame) context).getStorage().getReference("item.png");
        Glide.with(context).using(new FirebaseImageLoader()).load(storageRef).into(ItemImage);
	}
	
	/**
	 * Only the item name changes; rareness, time and image keep their previous values.
	 */
	public void setItemInfoViewLoading() {
        ((AndroidGame) context).runOnUiThread(new Runnable() {
            public void run() {
            	itemNameTv.setText(context.getString(R.string.loading));
            }
        });
	}
	
	/**
	 * No-connection state: hides every user-info view, including GO, and shows the message in the
	 * item name field. goAvailable is left as it was, but a GONE button cannot be tapped.
	 */
	public void setItemInfoViewNoConn() {
        ((AndroidGame) context).runOnUiThread(new Runnable() {
            public void run() {
            	signin.setVisibility(View.GONE);
            	signinTv.setVisibility(View.GONE);
                classicTv.setVisibility(View.GONE);
                spreeTv.setVisibility(View.GONE);
                howManyTv.setVisibility(View.GONE);
                goTv.setVisibility(View.GONE);
                noLotteryTv.setVisibility(View.GONE);
                itemNameTv.setText(context.getString(R.string.noconn));
            }
        });
	}
	
	/**
	 * Builds all views in design coordinates and adds them in drawing order, with the background
	 * first and the sign-in views last. GO starts disabled, and both GO and "?" get click
	 * listeners.
	 */
	private void setLotteryView() {
		background = new ImageView(context);
		itemNameTv = new AutoResizeTextView(context);
		itemRarenessTv = new AutoResizeTextView(context);
		spreeTv = new AutoResizeTextView(context);
		classicTv = new AutoResizeTextView(context);
		rulesTv = new AutoResizeTextView(context);
		ItemImage = new ImageView(context);
		timeTv = new AutoResizeTextView(context);
		noLotteryTv = new AutoResizeTextView(context);
		goTv = new AutoResizeTextView(context);
		wtfTv = new AutoResizeTextView(context);
		howManyTv = new AutoResizeTextView(context);
		
		
		// Arguments are x, y, width and height in design units, the single-line flag, the gravity
		// and, in this overload, a text size in sp.
		setParamsTv(itemNameTv, 565, 68, 555, 70, true, Gravity.CENTER, 24);
		setParamsTv(itemRarenessTv, 565, 138, 555, 70, true, Gravity.CENTER);
		setParamsTvWithRes(rulesTv, 70, 400, 400, 180, false, Gravity.CENTER, R.string.lottery_rules);
		setParamsTv(classicTv, 565, 230, 555, 50, true, Gravity.CENTER, 18);
		setParamsTv(spreeTv, 565, 280, 555, 50, true, Gravity.CENTER, 18);
		setParamsTv(timeTv, 70, 580, 400, 50, true, Gravity.CENTER);
		setParamsTvWithRes(noLotteryTv, 565, 398, 555, 89, false, Gravity.CENTER, R.string.lottery_ended);
		setParamsIv(ItemImage, 68, 0, 400, 400);
		setParamsIv(background, 28, 28, 1222, 655);
		background.setBackgroundResource(R.drawable.lottery_gradient);
		setParamsTv(goTv, 565, 556, 405, 100, true, Gravity.CENTER, 28);
		goTv.setBackgroundResource(R.drawable.lottery_button_no);
		goTv.setTextColor(unavailableColor);
		goTv.setText("GO");
        goTv.setOnClickListener(getGoTvClickLis());
		setParamsTv(wtfTv, 1020, 556, 100, 100, true, Gravity.CENTER, 35);
        wtfTv.setBackgroundResource(R.drawable.lottery_button_no);
        wtfTv.setTextColor(Color.WHITE);
        wtfTv.setText("?");
        wtfTv.setOnClickListener(getWtfTvClickLis());
        wtfTv.setVisibility(View.VISIBLE);
        // Same box as noLotteryTv at (565, 398); the state methods show only one of the two at a
        // time.
        setParamsTv(howManyTv, 565, 398, 555, 89, true, Gravity.CENTER);
		
		
		
		// Add order sets the drawing order, so the background goes first and stays beneath
		// everything else.
		layout.addView(background);
		layout.addView(itemNameTv);
		layout.addView(itemRarenessTv);
		layout.addView(spreeTv);
		layout.addView(classicTv);
		layout.addView(rulesTv);
		layout.addView(ItemImage);
		layout.addView(timeTv);
		layout.addView(howManyTv);
		layout.addView(noLotteryTv);
		layout.addView(goTv);
		layout.addView(wtfTv);
		
		
		signinTv = new AutoResizeTextView(context);
		
		// Uses the same scaling as setParamsIv, but written inline: a 200x100 design box at (700,
		// 490).
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(200 / scaleX), (int)(100 / scaleY));
		params.leftMargin = (int)(700 / scaleX);
		params.topMargin = (int)(490 / scaleY);
		
		signin = new ImageView(context);
		// getBitmapFromAssets returns null if the asset cannot be opened, which leaves this
		// ImageView without an image.
		signin.setImageBitmap(getBitmapFromAssets("steam_login.png"));
		signin.setLayoutParams(params);
		signin.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// Opens LoginActivity; this screen returns to user info only when a caller later
        		// invokes setUserInfoView.
        		Intent intent = new Intent(context, LoginActivity.class);
        		context.startActivity(intent);
        	}
        });
        
        params = new RelativeLayout.LayoutParams((int)(519 / scaleX), (int)(50 / scaleY));
		params.leftMargin = (int)(545 / scaleX);
		params.topMargin = (int)(428 / scaleY);
        
        signinTv.setLayoutParams(params);
        signinTv.setGravity(Gravity.CENTER);
		signinTv.setText(context.getString(R.string.lottery_signin));
		signinTv.setTypeface(face);
        layout.addView(signinTv);
        layout.addView(signin);
        // Stays hidden until setVisibility is called.
        layout.setVisibility(View.GONE);
	}
	
	/**
	 * Converts design x, y, w and h to pixel LayoutParams by dividing by scaleX and scaleY and
	 * truncating. For example, the background at (28, 28, 1222, 655) with both scales at 1.5 gets
	 * width 814, height 436 and margins of 18.
	 */
	private void setParamsIv(ImageView iv, int x, int y, int w, int h) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(w / scaleX), (int)(h / scaleY));
		params.leftMargin = (int)(x / scaleX);
		params.topMargin = (int)(y / scaleY);
		iv.setLayoutParams(params);
	}
	
	/**
	 * Same scaling as setParamsIv, plus white text, the shared typeface and an explicit text size
	 * in sp.
	 */
	private void setParamsTv(AutoResizeTextView tv, int x, int y, int w, int h, boolean singleLine, int gravity, int textSize) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(w / scaleX), (int)(h / scaleY));
		params.leftMargin = (int)(x / scaleX);
		params.topMargin = (int)(y / scaleY);
		tv.setGravity(gravity);
		tv.setTextColor(Color.WHITE);
		tv.setSingleLine(singleLine);
		tv.setLayoutParams(params);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		tv.setTypeface(face);
	}
	/**
	 * Overload without setTextSize, so the view keeps its default text size.
	 */
	private void setParamsTv(AutoResizeTextView tv, int x, int y, int w, int h, boolean singleLine, int gravity) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(w / scaleX), (int)(h / scaleY));
		params.leftMargin = (int)(x / scaleX);
		params.topMargin = (int)(y / scaleY);
		tv.setGravity(gravity);
		tv.setTextColor(Color.WHITE);
		tv.setSingleLine(singleLine);
		tv.setLayoutParams(params);
		tv.setTypeface(face);
	}
	/**
	 * Variant that takes its text from a string resource and sets no text size.
	 */
	private void setParamsTvWithRes(AutoResizeTextView tv, int x, int y, int w, int h, boolean singleLine, int gravity, int resid) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(w / scaleX), (int)(h / scaleY));
		params.leftMargin = (int)(x / scaleX);
		params.topMargin = (int)(y / scaleY);
		tv.setGravity(gravity);
		tv.setTextColor(Color.WHITE);
		tv.setSingleLine(singleLine);
		tv.setLayoutParams(params);
		tv.setText(context.getString(resid));
		tv.setTypeface(face);
	}
	
	/**
	 * The only way to show the screen after construction; the change is posted through
	 * runOnUiThread, so it can be called from any thread.
	 */
	public void setVisibility(final int vis) {
        ((AndroidGame) context).runOnUiThread(new Runnable() {
            public void run() {
            	layout.setVisibility(vis);
            }
        });		
	}
	
	/**
	 * Returns the root layout for embedding elsewhere; it does not change visibility.
	 */
	public View getLotteryView() {
		return layout;
	}

	/**
	 * Sign-in state: hides every user-info view and GO, and shows the sign-in image and its
	 * caption.
	 */
	public void signInToSteam() {
		goAvailable = false;
        ((AndroidGame) context).runOnUiThread(new Runnable() {
            public void run() {
                classicTv.setVisibility(View.GONE);
                spreeTv.setVisibility(View.GONE);
                howManyTv.setVisibility(View.GONE);
                noLotteryTv.setVisibility(View.GONE);
                goTv.setVisibility(View.GONE);
            	signin.setVisibility(View.VISIBLE);
            	signinTv.setVisibility(View.VISIBLE);
            }
        });
	}
	
	/**
	 * If open throws, the stack trace is printed and the result is null. The stream is closed
	 * once decoded.
	 */
	public Bitmap getBitmapFromAssets(String filename) {
	    AssetManager assets = context.getAssets();

	    try (InputStream istr = assets.open(filename)) {
			return BitmapFactory.decodeStream(istr);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * A GO tap calls Submit on the game's GetLH() result only while goAvailable is true; otherwise
	 * the tap does nothing.
	 */
	private View.OnClickListener getGoTvClickLis() {
        return new View.OnClickListener() {
             public void onClick(View v) {
                 if(goAvailable) {
                     ((AndroidGame) context).GetLH().Submit();
                 }
             }
         };
    }
	
	/**
	 * The "?" button always delegates to openWTFlottery on the game, whatever the current state.
	 */
	private View.OnClickListener getWtfTvClickLis() {
        return new View.OnClickListener() {
             public void onClick(View v) {
                 ((AndroidGame)context).openWTFlottery();
             }
         };
    }

	

}
