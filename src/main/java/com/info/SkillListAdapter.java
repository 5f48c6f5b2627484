/*
 * Renders the overlay's InfoRow list as styled text rows. Each new row view is the TextView
 * inflated from R.layout.nfotv and gets its font, colour and shadow once. Every call then sets
 * text size and padding from the row's type and, for Detail and Addition rows, from whether the
 * row before has the same type. That lookback relies on remakeView always putting an Info row
 * first.
 */
package com.info;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.synerix.R;

public class SkillListAdapter extends ArrayAdapter<InfoRow> {
 
     private float scaleX;
     private float scaleY;
 
     private Typeface face;
 
     public SkillListAdapter(Context context, float scaleX, float scaleY) {
         super(context, 0);
         this.scaleX=scaleX;
         this.scaleY=scaleY;
         face = Typeface.createFromAsset(getContext().getAssets(), "Trajan_rus.otf");
     }
    
     @Override
     public View getView(int position, View convertView, ViewGroup parent) {          
         InfoRow row=getItem(position);
         TextView tv=null;
         // This styling runs only for fresh views; recycled ones keep it and only get size,
         // padding and text reset below.
         if(convertView==null) {
             LayoutInflater inflater=LayoutInflater.from(getContext());
             convertView = inflater.inflate(R.layout.nfotv, parent, false).findViewById(R.id.tvInfo);
             tv=(TextView)convertView;
             tv.setTypeface(face);
             tv.setTextColor(Color.WHITE);
             tv.setShadowLayer(1,1,1,Color.rgb(255, 0, 0));
             tv.setSingleLine(false);
         }
         int type=row.getType();
         if(type==InfoRowType.Detail) {
        	 tv=(TextView) convertView;
        	 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(35f/scaleY));
        	 // The first Detail after the Info row gets a 40-unit top gap and later ones get 10;
        	 // at scaleY 1.5 the text size is (int)(35/1.5) = 23 px.
        	 if(getItem(position-1).getType()!=InfoRowType.Detail)
                 tv.setPadding((int)(50f/scaleX),(int)(40f/scaleY),(int)(50f/scaleX),(int)(10f/scaleY));
        	 else
        		 tv.setPadding((int)(50f/scaleX),(int)(10f/scaleY),(int)(50f/scaleX),(int)(10f/scaleY));
         } else if(type==InfoRowType.Addition) {
        	 // The first Addition row is the notes heading that remakeView adds before the items,
        	 // so it gets the larger size and the top gap.
        	 if(getItem(position-1).getType()!=InfoRowType.Addition) {
                 tv=(TextView) convertView;
                 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32f/scaleY));
                 tv.setPadding((int)(15f/scaleX),(int)(40f/scaleY),(int)(50f/scaleX),(int)(15f/scaleY));
             }
             else {
                 tv=(TextView) convertView;
                 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(27f/scaleY));
                 tv.setPadding((int)(25f/scaleX),(int)(10f/scaleY),(int)(50f/scaleX),(int)(10f/scaleY));
             }
         } else {
        	 tv=(TextView) convertView;
        	 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(25f/scaleY));
        	 tv.setPadding((int)(15f/scaleX),(int)(10f/scaleY),(int)(50f/scaleX),(int)(5f/scaleY));
         }
         tv.setText(row.getText());  
         return convertView;
     }
}
