/*
 * Keeps bitmaps under string keys so they can be recycled one at a time or all together. m_AllKey
 * records every key in insertion order, duplicates included, and drives recycleAllBitmap.
 */
package com.bm;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 注意，使用本程序要记得释放所有的已构造出的位图，不然可能会因为不正确的使用位图而导致程序出错
 **/
public class B_BitmapManage {
	
	public HashMap<String, Bitmap>	m_AllBitmap	=	null;
	
	public ArrayList<String> m_AllKey = null;
	
	public B_BitmapManage(){
		m_AllBitmap = new HashMap<String, Bitmap>();
		m_AllKey = new ArrayList<String>();
	}
	
	/**
	 * 通过BitmapId构造出新的位图资源
	 * @param bitKey	构造出的位图资源的key，用来获取构造出的位图资源
	 * @param res		外部的资源，要从中获取位图资源
	 * @param BitmapId	位图资源的id
	 **/
	public void createBitmap(String bitKey, Resources res, int BitmapId)
	{
		Bitmap bit = BitmapFactory.decodeResource(res, BitmapId);
		createBitmap(bitKey, bit);
	}
	
	public void createBitmap(String bitKey, InputStream input)
	{
		Bitmap bit = BitmapFactory.decodeStream(input);
		createBitmap(bitKey, bit);
	}
	
	/**
	 * Every overload ends here. A null decode is stored as null, and reusing a key replaces the
	 * map entry but appends the key again.
	 */
	public void createBitmap(String bitKey, Bitmap srcBit)
	{
		m_AllBitmap.put(bitKey, srcBit);
		m_AllKey.add(bitKey);
	}
	
	/**
	 * 回收位于bitKey键的相应的位图资源，如果回收成功为<b>true</b>，否则为<b>false</b>
	 * @param	bitKey 要回收的位图的键
	 * @return	如果回收成功为<b>true</b>，否则为<b>false</b>
	 **/
	public boolean recycleBitmap(String bitKey)
	{
		Bitmap bit = m_AllBitmap.get(bitKey);
		if(bit!=null&&!bit.isRecycled()){
			bit.recycle();
			// The key stays in the map with a null value; only recycleAllBitmap removes it.
			m_AllBitmap.put(bitKey, null);
			return true;
		}else{
			m_AllBitmap.put(bitKey, null);
			return false;
		}
	}
	
	public void recycleAllBitmap(){
		// A duplicate key finds null on its second pass, so nothing more happens for it.
		while(m_AllKey.size() > 0){
			String key  = m_AllKey.remove(0);
			recycleBitmap(key);
			m_AllBitmap.remove(key);
		}
	}
}
