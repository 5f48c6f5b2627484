/*
 * Base holder for one skill's display data: subclasses fill the protected fields and icon,
 * InfoViewHandler reads them through the getters to fill the overlay, and dispose frees the icon
 * bitmap once it is no longer shown.
 */
package com.info;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Skill {
	protected String mana;
	protected String affects;
	protected String damage;
	protected String cd;
	protected String ability;
	protected String[] additions;
	protected String info;
	protected String[] details;
	protected String name;
	protected Bitmap icon=null;
	public final String NOTHING="-";
	public String getAbility() {
		return ability;
	}
	public String getAffects() {
		return affects;
	}
	public String getDamage() {
		return damage;
	}
	public String getInfo() {
		return info;
	}
	public String getMana() {
		return mana;
	}
	public String getCd() {
		return cd;
	}
	public String[] getAdditions() {
		return additions;
	}
	public String[] getDetails() {
		return details;
	}
	public Bitmap getIcon() {
		return icon;
	}
	public String getName() {
		return name;
	}
	/**
	 * Opens the asset, decodes it and always closes the stream; an I/O failure and a null decode
	 * both become a RuntimeException naming the file, so a non-null bitmap is the only normal
	 * result.
	 */
	protected Bitmap getIconFromFile(AssetManager am, String fileName) {
		Bitmap bitmap=null;
		Config format=Config.RGB_565;
		InputStream in=null;
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inPreferredConfig=format;
		try {
			in=am.open(fileName);
			bitmap=BitmapFactory.decodeStream(in);
			if(bitmap==null)
				throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		} finally {
			if(in!=null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}
	public void dispose() {
		// Nulling the field after recycling makes a second dispose a no-op.
		if(icon!=null && !icon.isRecycled()) {
			icon.recycle();
			icon=null;
		}
	}
}
