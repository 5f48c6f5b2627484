/*
 * Builds and drives the Android view that shows one skill's details over the game. The constructor
 * lays out a full-screen RelativeLayout holding a ListView whose header has the icon, name and
 * stat texts, all placed in 1280x720 design units divided by scaleX and scaleY. setSkill swaps in
 * the Skill subclass for a SkillState, and remakeView fills the header and the SkillListAdapter
 * rows and then shows the overlay; setUnvisible hides it again. setSkill and setUnvisible post
 * their view changes through runOnUiThread, so they can be called from a thread other than the UI
 * thread.
 */
package com.info;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidgames.framework.impl.maingame.AndroidGame;
import com.info.orbs.Exort;
import com.info.orbs.Invoke;
import com.info.orbs.Quas;
import com.info.orbs.Wex;
import com.info.skills.Alacrity;
import com.info.skills.Blast;
import com.info.skills.ColdSnap;
import com.info.skills.EMP;
import com.info.skills.GhostWalk;
import com.info.skills.IceWall;
import com.info.skills.Meteor;
import com.info.skills.Spirits;
import com.info.skills.SunStrike;
import com.info.skills.Tornado;
import com.synerix.R;

import java.util.ArrayList;
import java.util.List;

public class InfoViewHandler {
	/**
	 * The skill shown now; null until the first setSkill, and read later by the task that
	 * remakeView posts.
	 */
	Skill skill=null;
	/**
	 * Divisors that turn 1280x720 design units into view pixels; scaleX 2.0 makes the 1280-wide
	 * panel 640 pixels.
	 */
	float scaleX, scaleY;
	
	ScrollView scrollView;
	ListView listView;
	ArrayAdapter listAdapter;
	Context context;
	TextView nameTv;
	TextView abilityTv;
	TextView affectsTv;
	TextView damageTv;
	TextView manaTv;
	TextView cdTv;
	ImageView iconIv;
	ImageView manaIv;
	ImageView cdIv;
	/**
	 * Root of the overlay, returned by getView; it starts GONE and remakeView shows it.
	 */
	RelativeLayout relView;
	Typeface face;
	
	public InfoViewHandler(Context context, float scaleX, float scaleY) {
		this.context = context;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		initializeView();
	}
	
	/**
	 * Builds the new skill and frees the previous one's icon on the UI thread once the new icon
	 * is shown; a SkillState with no branch here keeps the old skill, which is then disposed.
	 */
	public void setSkill(SkillState skillName) {
		final Resources resources=context.getResources();
		final Skill old=skill;
		if(skillName.equals((SkillState.Alacrity))) {
			skill=new Alacrity(resources, context);
		} else if(skillName.equals((SkillState.Blast))) {
			skill=new Blast(resources, context);
		} else if(skillName.equals((SkillState.ColdSnap))) {
			skill=new ColdSnap(resources, context);
		} else if(skillName.equals((SkillState.EMP))) {
			skill=new EMP(resources, context);
		} else if(skillName.equals((SkillState.Exort))) {
			skill=new Exort(resources, context);
		} else if(skillName.equals((SkillState.GhostWalk))) {
			skill=new GhostWalk(resources, context);
		} else if(skillName.equals((SkillState.IceWall))) {
			skill=new IceWall(resources, context);
		} else if(skillName.equals((SkillState.Invoke))) {
			skill=new Invoke(resources, context);
		} else if(skillName.equals((SkillState.Meteor))) {
			skill=new Meteor(resources, context);
		} else if(skillName.equals((SkillState.Quas))) {
			skill=new Quas(resources, context);
		} else if(skillName.equals((SkillState.Spirits))) {
			skill=new Spirits(resources, context);
		} else if(skillName.equals((SkillState.Tornado))) {
			skill=new Tornado(resources, context);
		} else if(skillName.equals((SkillState.Wex))) {
			skill=new Wex(resources, context);
		} else if(skillName.equals((SkillState.SunStrike))) {
			skill=new SunStrike(resources, context);
		}
		remakeView(resources);
		if(old!=null)
			((AndroidGame) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					old.dispose();
				}
			});
	}
	
	/**
	 * Rebuilds the header texts and list rows from the current skill. Rows go in a fixed order:
	 * one Info row, every detail as Detail, then, only when there are additions, a notes heading
	 * and each addition prefixed with "- ", all as Addition.
	 */
	private void remakeView(final Resources resources) {
		((AndroidGame) context).runOnUiThread(new Runnable()	{
			@Override
			public void run() {
				// Clearing first drops the previous skill's rows, so rows never pile up across
				// calls.
				listAdapter.clear();
				List<InfoRow> infoRows=new ArrayList<InfoRow>();
				nameTv.setText(skill.getName());
				abilityTv.setText(resources.getString(R.string.skill_ability)+"\n"+skill.getAbility());
				affectsTv.setText(resources.getString(R.string.skill_affects)+"\n"+skill.getAffects());
				damageTv.setText(resources.getString(R.string.skill_damage)+"\n"+skill.getDamage());
				manaTv.setText("Mana: " + skill.getMana());
				cdTv.setText("CD: " + skill.getCd());		
				infoRows.add(new InfoRow(skill.getInfo(), InfoRowType.Info));
				for(String detail: skill.getDetails())
					infoRows.add(new InfoRow(detail, InfoRowType.Detail));
				String[] additions=skill.getAdditions();
				if(additions.length!=0)
					infoRows.add(new InfoRow(context.getResources().getString(R.string.skill_notes),
							InfoRowType.Addition));
				for(String addition: additions)
					infoRows.add(new InfoRow("- "+addition, InfoRowType.Addition));
				iconIv.setImageBitmap(skill.getIcon());
				// Scrolls back to the top so a new skill does not open at the previous skill's
				// scroll position.
				listView.smoothScrollToPosition(0);
				listAdapter.addAll(infoRows);
				// Showing the overlay last means it appears with the new content already in place.
				relView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public View getView() {
		return relView;
	}
	
	/**
	 * Only hides the view; the current skill and its icon stay until the next setSkill replaces
	 * them.
	 */
	public void setUnvisible() {
		((AndroidGame) context).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				relView.setVisibility(View.GONE);
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	private void initializeView() {
		// SkillListAdapter loads the same font asset, so the header and the rows share a typeface.
		face = Typeface.createFromAsset(context.getAssets(), "Trajan_rus.otf");
		listView = new ListView(context);
		scrollView=new ScrollView(context);
		relView=new RelativeLayout(context);
		nameTv=new TextView(context);
		abilityTv=new TextView(context);
		affectsTv=new TextView(context);
		damageTv=new TextView(context);
		manaTv=new TextView(context);
		cdTv=new TextView(context);
		iconIv=new ImageView(context);
		manaIv=new ImageView(context);
		cdIv=new ImageView(context);
		listAdapter=new SkillListAdapter(context, scaleX, scaleY);
		listView.setAdapter(listAdapter);
		listView.setHeaderDividersEnabled(false);
		listView.setDividerHeight(0);
		listView.setClickable(false);
		// The list and the root both span the full 1280x720 design area, so the overlay covers the
		// screen.
		AbsListView.LayoutParams listLp=new AbsListView.LayoutParams((int)(1280/scaleX),(int)(720/scaleY));
		listView.setLayoutParams(listLp);
		listView.setBackgroundResource(R.drawable.info_gradient);
		listView.setVisibility(View.VISIBLE);
		listView.setVerticalScrollBarEnabled(false);
		FrameLayout.LayoutParams scrollLp=new FrameLayout.LayoutParams((int)(1280/scaleX),(int)(720/scaleY));
		scrollView.setLayoutParams(scrollLp);
		scrollView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams relViewLp=new RelativeLayout.LayoutParams((int)(1280/scaleX),(int)(720/scaleY));
		relView.setLayoutParams(relViewLp);
		relView.setBackgroundResource(R.drawable.info_gradient);
		relView.setVisibility(View.GONE);
		RelativeLayout rel=new RelativeLayout(context);
		rel.addView(iconIv);
		rel.addView(nameTv);
		rel.addView(abilityTv);
		rel.addView(affectsTv);
		rel.addView(damageTv);
		rel.addView(manaTv);
		rel.addView(cdTv);
		// Bottom padding of 35 design units separates the header block from the first list row.
		rel.setPadding(0, 0, 0, (int) (35/scaleY));
		// Arguments are gravity, text size, then x, y, width and height in design units: the
		// 860-wide name starts at x 420, just right of the 350x350 icon at x 70, and the three
		// 287-wide columns start at 420, 707 and 994.
		setParams(nameTv, Gravity.CENTER, 70, 420, 132, 860, 70);
		setParams(abilityTv, Gravity.CENTER, 25, 420, 237, 287, 53);
		setParams(affectsTv, Gravity.CENTER, 25, 707, 237, 287, 53);
		setParams(damageTv, Gravity.CENTER, 25, 994, 237, 287, 53);
		setParams(manaTv, Gravity.CENTER, 30, 420, 310, 430, 33);
		setParams(cdTv, Gravity.CENTER, 30, 850, 310, 430, 33);
		setParamsIv(iconIv, 70, 70, 350, 350);
		// As a header view, the icon and stats scroll with the rows instead of staying fixed.
		listView.addHeaderView(rel);
		relView.addView(listView);
	}
	
	/**
	 * Padding is 15 raw pixels, not scaled, so the white background forms a fixed-width frame
	 * around the bitmap.
	 */
	private void setParamsIv(ImageView iv, int x, int y, int width, int height) {
		RelativeLayout.LayoutParams mainLp=new RelativeLayout.LayoutParams((int)(width/scaleX), (int)(height/scaleY));
		mainLp.leftMargin=(int)(x/scaleX);
		mainLp.topMargin=(int)(y/scaleY);
		iv.setLayoutParams(mainLp);
		iv.setPadding(15,15,15,15);
		iv.setBackgroundColor(Color.WHITE);
	}
	
	/**
	 * Text size is set in pixels as textSize/scaleY, truncated to int: 70 at scaleY 1.5 gives 46
	 * px.
	 */
	private void setParams(TextView tv, int gravity, int textSize, int x, int y, int width, int height)	{
		RelativeLayout.LayoutParams mainLp = new RelativeLayout.LayoutParams((int) (width/scaleX), (int) (height/scaleY));
		mainLp.leftMargin = (int) (x/scaleX);
		mainLp.topMargin = (int) (y/scaleY);
		tv.setTextColor(Color.WHITE);
		tv.setLayoutParams(mainLp);
		tv.setTypeface(face);
		tv.setGravity(gravity);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (textSize/scaleY));		
		tv.setShadowLayer(1,1,1,Color.rgb(255, 0, 0));
		tv.setSingleLine(false);
		tv.setVisibility(View.VISIBLE);
	}
	
	private void setParams(ImageView iv, int x, int y, int width, int height) {
		FrameLayout.LayoutParams mainLp=new FrameLayout.LayoutParams((int)(width/scaleX), (int)(height/scaleY));
		mainLp.leftMargin=(int)(x/scaleX);
		mainLp.topMargin=(int)(y/scaleY);
		iv.setLayoutParams(mainLp);
	}
}
