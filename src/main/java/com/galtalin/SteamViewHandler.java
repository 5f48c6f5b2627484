/*
 * Builds a profile panel of a background image, avatar, name, online status and a tappable credit
 * line, returned as one view that starts hidden. Each widget has a fixed position in a reference
 * coordinate space, and that position is divided by the scale factors to get screen pixels. Public
 * setters post their work to the UI thread through the game activity. setInfo shows the signed-in
 * state, and setInfoOut swaps in the sign-in bitmap, whose tap opens the login screen.
 */
package com.galtalin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidgames.framework.impl.maingame.AndroidGame;
import com.synerix.R;

public class SteamViewHandler {
	Context context;
	RelativeLayout layout;
	ImageView avatarIv;
	ImageView background;
	AutoResizeTextView nameTv;
	AutoResizeTextView statusTv;
	AutoResizeTextView steamPoweredTv;
	/**
	 * Divisors from reference coordinates to screen pixels; e.g. with scaleX 2, a width of 300
	 * becomes 150 px.
	 */
	float scaleX, scaleY;
	/**
	 * Shown by setInfoOut; stays null until setSignInBitmap is called, and is read when the posted
	 * work runs.
	 */
	Bitmap signin = null;
	/**
	 * The context must be an AndroidGame, because the setters cast it to reach runOnUiThread.
	 */
	public SteamViewHandler(Context context, float scaleX, float scaleY) {
		this.context = context;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.layout = new RelativeLayout(context);
		setLayout();
	}
	public View getSteamView() {
		return layout;
	}
	/**
	 * Restores the gradient, clears any sign-in image and replaces the login tap with a no-op
	 * listener; true shows green "Online", false red "Offline".
	 */
	public void setInfo(final Bitmap avatar, final String name, final boolean state) {
		((AndroidGame) context).runOnUiThread(new Runnable() {
			public void run() {
				background.setBackgroundResource(R.drawable.steam_gradient);
				background.setOnClickListener(getClickLis("Default"));
				background.setImageBitmap(null);
				avatarIv.setImageBitmap(avatar);
				nameTv.setText(name);
				if (state) {
					statusTv.setText("Online");
					statusTv.setTextColor(Color.rgb(0, 255, 0));
				} else {
					statusTv.setText("Offline");
					statusTv.setTextColor(Color.rgb(255, 0, 0));
				}
			}
		});
	}
	/**
	 * Views are added in draw order, so the background goes first and lies under the avatar and
	 * texts.
	 */
	private void setLayout() {
		steamPoweredTv = new AutoResizeTextView(context);
		nameTv = new AutoResizeTextView(context);
		avatarIv = new ImageView(context);
		statusTv = new AutoResizeTextView(context);
		background = new ImageView(context);
		setParams(background, 300, 98, 15, 602);
		setParamsTv(nameTv, 219, 34, 96, 622);
		setParamsTv(statusTv, 219, 34, 96, 656);
		setParamsTv(steamPoweredTv, 527, 46, 635, 674);
		setParams(avatarIv, 68, 68, 29, 619);
		
		// One typeface is loaded from assets and shared by all three text views.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Trajan_rus.otf");
		nameTv.setTextColor(Color.rgb(255, 255, 255));
		nameTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		nameTv.setShadowLayer(1, 1, 1, Color.rgb(0, 0, 0));
		nameTv.setTypeface(typeface);
		

		statusTv.setTextColor(Color.rgb(255, 255, 255));
		statusTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		statusTv.setShadowLayer(1, 1, 1, Color.rgb(0, 0, 0));
		statusTv.setTypeface(typeface);
		

		steamPoweredTv.setTextColor(Color.rgb(255, 255, 255));
		steamPoweredTv.setText("Powered by Steam");
		steamPoweredTv.setGravity(Gravity.RIGHT);
		steamPoweredTv.setOnClickListener(getPoweredClick());
		steamPoweredTv.setShadowLayer(1, 1, 1, Color.rgb(0, 0, 0));
		steamPoweredTv.setTypeface(typeface);
		
		background.setBackgroundResource(R.drawable.steam_gradient);
		layout.addView(background);
		layout.addView(avatarIv);
		layout.addView(nameTv);
		layout.addView(statusTv);
		layout.addView(steamPoweredTv);
		// Hidden until setVisibility is called.
		layout.setVisibility(View.GONE);
	}
	private void setParamsTv(TextView tv, int width, int height, int posX , int posY) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width/scaleX), (int) (height/scaleY));
		params.leftMargin = (int) (posX / scaleX);
		params.topMargin = (int) (posY / scaleY);
		tv.setLayoutParams(params);
		tv.setSingleLine(true);
		// Text size is the scaled box height minus 2 px, so the glyphs fit; e.g. a height of 34 at
		// scaleY 1 gives 32 px text.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height / scaleY) - 2);
	}
	private void setParams(ImageView img, int width, int height, int posX, int posY) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width/scaleX), (int) (height/scaleY));
		params.leftMargin = (int) (posX / scaleX);
		params.topMargin = (int) (posY / scaleY);
		img.setLayoutParams(params);
	}

	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE and applies it on the UI thread.
	 */
	public void setVisibility(final int vis) {
		((AndroidGame) context).runOnUiThread(new Runnable() {
			public void run() {
				layout.setVisibility(vis);
			}
		});
	}
	private OnClickListener getPoweredClick() {
		return new OnClickListener() {
			public void onClick(View v) {
				// Opens the address in whatever app handles a view intent for it.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://steampowered.com")));
			}
		};
	}
	public void setInfoOut() {
		((AndroidGame) context).runOnUiThread(new Runnable() {
			public void run() {
				// A transparent background color lets only the sign-in bitmap show.
				background.setBackgroundColor(Color.argb(0, 0, 0, 0));
				background.setImageBitmap(signin);
				background.setOnClickListener(getClickLis("Out"));
			}
		});
	}
	/**
	 * Any mode other than "Out" yields the no-op listener.
	 */
	private OnClickListener getClickLis(String mode) {
		if (mode.equals("Out")) {
			return new OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(context, LoginActivity.class);
					context.startActivity(i);
				}
			};
		}
		// Signed in: the panel does nothing when tapped
		return new OnClickListener() {
			public void onClick(View v) {
			}
		};
	}
	public void setSignInBitmap(Bitmap bitmap) {
		signin = bitmap;
	}
}
