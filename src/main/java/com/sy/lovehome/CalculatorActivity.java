/*
 * Shows a two-column grid of six calculator images and opens the matching calculator screen when
 * one is tapped. The adapter's image array and the click listener's switch both use grid position
 * as the key, so entry n of mImageIds must stay in step with case n of the switch; reordering one
 * without the other opens the wrong screen. Each tile's padding is chosen from the value
 * Helper.getWidth returns, which is read once in onCreate before the adapter is built.
 */
package com.sy.lovehome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.sy.lovehome.hepler.Helper;

public class CalculatorActivity extends BaseActivity {
	
	GridView gridViewCalculator;
	/**
	 * Code returned by Helper.getWidth; getView switches on it, with 1 to 4 getting their own
	 * padding and any other value the default.
	 */
	int width; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.calculator);
		
		super.onCreate(savedInstanceState);
		
		width = Helper.getWidth(this);//屏幕分辨率
		
		gridViewCalculator = (GridView)findViewById(R.id.gridViewCalculator);
		// Two columns over six images gives three rows.
		gridViewCalculator.setNumColumns(2);
		gridViewCalculator.setAdapter(new BaseAdapter(){
			
			public Integer[] mImageIds = {
					R.drawable.jisuan_1,R.drawable.jisuan_2,R.drawable.jisuan_3,
					R.drawable.jisuan_4,R.drawable.jisuan_5,R.drawable.jisuan_6
			};
		
			@Override
			public View getView( int position, View convertView, ViewGroup parent) {
				// Builds a fresh ImageView on every call, without reusing convertView.
				ImageView iv=new ImageView(CalculatorActivity.this);
				
				iv.setImageResource(mImageIds[position]);
				// Padding is in pixels, for example a code of 2 gives 15 px sides and a 25 px top,
				// while an unlisted code such as 0 falls to default and gets a 30 px top.
				switch(width){
				case 1:
					iv.setPadding(8, 8, 8, 8);
					break;
				case 2:
					iv.setPadding(15, 25, 15, 15);
					break;
				case 3:
					iv.setPadding(6, 6, 6, 6);
					break;
				case 4:
					iv.setPadding(15, 55, 15, 15);
					break;
				default:
					iv.setPadding(15, 30, 15, 15);
					break;
				}
				return iv;
			}
		
			@Override
			public long getItemId(int arg0) {
				// The click listener reads only position, so neither this id nor getItem's object
				// is used in this class.
				return 0;
			}
		
			@Override
			public Object getItem(int arg0) {
				return null;
			}
		
			@Override
			public int getCount() {
				// One item per image; positions 0 to 5 are the only ones the click switch handles.
				return mImageIds.length;
			}
	
		});
		gridViewCalculator.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// Each case reuses the intent inherited from BaseActivity and retargets it
					// with setClass. CLEAR_TOP brings an existing instance of the target forward
					// and clears the activities above it, and 0, 0 passed to
					// overridePendingTransition suppresses the switch animation.
					switch(position){
					case 0:
						intent.setClass(CalculatorActivity.this, Calculator_DiZhuanActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);  
						overridePendingTransition(0, 0);
						break;
					case 1:
						intent.setClass(CalculatorActivity.this, Calculator_MianZhuanActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);  
						overridePendingTransition(0, 0);
						break;
					case 2:
						intent.setClass(CalculatorActivity.this, Calculator_DiBanActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);  
						overridePendingTransition(0, 0);
						break;
					case 3:
						intent.setClass(CalculatorActivity.this, Calculator_TuLiaoActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);  
						overridePendingTransition(0, 0);
						break;
					case 4:
						intent.setClass(CalculatorActivity.this, Calculator_BuLiaoActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);  
						overridePendingTransition(0, 0);
						break;
					case 5:
						intent.setClass(CalculatorActivity.this, Calculator_BiZhiActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(0, 0);
						break;
					default:
						break;
					}
			}
		});
		
	}
	
	
	
	
}
