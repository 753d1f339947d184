/*
 * Holds one list row: text values keyed by name, plus per-URL file paths or bitmaps that B_Adapter
 * fills in.
 */
package com.bm;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class B_ListData {
	public HashMap<String, String> dataMap = null;

	/**
	 * 用于显示的图片，是通过该路径的Bitmap
	 **/
	public HashMap<String, String> bitmapPathMap = null;
	public HashMap<String, Bitmap> bitmapMap = null;
	public ArrayList<String> imageUrl = null;
	public String[] imgUrlKey = null;
	
	/**
	 * 当前项是否已加载完相应的资源
	 **/
	public boolean isLoading = false;
	
	/**
	 * 创建ListView数据的内部数据结构
	 * @param data_List	数据列表数据
	 * @param list_Img_Key 列表中包含的网络图片键值
	 **/
	public B_ListData(String[] data_List, String[] list_Img_Key){
		imgUrlKey = list_Img_Key;
		dataMap = new HashMap<String, String>();
		bitmapPathMap = new HashMap<String, String>();
		bitmapMap = new HashMap<String, Bitmap>();
		for(int i = 0;i < data_List.length;i++){
			// Every key starts with an empty string. Duplicate names in data_List collapse to one
			// entry.
			dataMap.put(data_List[i], "");
		}
	}
	
	/**
	 * 初始化网络图片的链接地址
	 **/
	public void initImageUrl(){
		// Call this after dataMap is filled and before loading, because B_Adapter iterates
		// imageUrl. A key missing from dataMap adds null.
		imageUrl = new ArrayList<String>();
		for(int i = 0;i < imgUrlKey.length;i++){
			String url = dataMap.get(imgUrlKey[i]);
			imageUrl.add(url);
		}
	}
}
