/*
 * Feeds a ListView from parallel lists of B_ListData and RelativeLayout, and loads the images of a
 * range of items one item at a time. The work alternates between a worker HandlerThread and the
 * main looper. The worker downloads and decodes one item's images. The main thread then hands them
 * to the update listener and asks the worker for the next index. Both sides share startIndex, the
 * static refresh flag and a generation counter, and a chain begins only when initLoadingImage is
 * called.
 */
package com.bm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 允许从网络或者本地加载图片的ListView数据源构造器，该数据源并方便在ListView上加载图片数据。
 **/
public class B_Adapter extends BaseAdapter {
	
	/**
	 * 是否需要刷新异步加载图片流程
	 **/
	private static boolean refreshLoadingImage = false;
	
	/**
	 * 异步加载图片是否完成
	 **/
	private static boolean isLoadingEnd = true;
	
	/**
	 * 异步加载图片的开始索引
	 **/
	private int startIndex;
	
	/**
	 * 异步加载图片的结束索引
	 **/
	private int endIndex;
	
	/**
	 * Incremented by each initLoadingImage; results of an earlier chain are not delivered.
	 **/
	private volatile int loadGeneration = 0;
	
	/**
	 * Generation of the chain the worker thread is currently loading for.
	 **/
	private int workerGeneration = 0;
	
	/**
	 * 想要获得View的监听器
	 **/
	private B_AdapterListeren listeren = null;
	
	/**
	 * 获取图片后的更新图片的监听器
	 **/
	private B_UpdataImageViewBitmapListeren updataListeren = null;
	
	/**
	 * 存放数据的队列
	 **/
	private ArrayList<B_ListData> listData = null;
	
	/**
	 * 存放布局的队列
	 **/
	private ArrayList<RelativeLayout> layoutData = null;
	
	/**
	 * 异步加载图片的上下文
	 **/
	private Context m_Context = null;
	
	/**
	 * 异步加载的工作线程
	 **/
	private HandlerThread m_Ht = null;
	
	private B_Handler b_Handler = null;
	
	/**
	 * Bound to the Context's main looper. It receives what 1, with the finished index in arg1 and
	 * the worker's generation in arg2.
	 */
	private B_Handler main_Handler = null;
	
	/**
	 * 存放临时文件的路径
	 **/
	private String tmpPath = "tmp/";
	
	/**
	 * 外部构造储存在SD卡上面的临时位置
	 * @param thread_Name	工作线程的线程名
	 * @param temp_Path		存放位图的位置路径
	 **/
	public B_Adapter(Context c, ArrayList<B_ListData> list_Data, ArrayList<RelativeLayout> l_Data,
			String thread_Name, String temp_Path){
		listData = list_Data;
		layoutData = l_Data;
		m_Context = c;
		m_Ht = new HandlerThread(thread_Name);
		// The thread is started first because getLooper returns a looper only for a running
		// thread.
		m_Ht.start();
		b_Handler = new B_Handler(m_Ht.getLooper());
		main_Handler = new B_Handler(c.getMainLooper());
		tmpPath = temp_Path;
	}
	
	/**
	 * 结束异步加载的工作线程，在使用该数据源的界面销毁时调用
	 **/
	public void quitLoadingImage(){
		// Quitting the worker looper drops its pending messages, so no further index is loaded
		// after the one in progress.
		m_Ht.quit();
	}
	
	/**
	 * 更新图片支持的资源
	 * @param list_Data		存放用的数据的队列
	 * @param l_Data		存放布局的队列
	 **/
	public void updataAdapter(ArrayList<B_ListData> list_Data, ArrayList<RelativeLayout> l_Data){
		listData = list_Data;
		layoutData = l_Data;
	}
	
	/**
	 * 初始化异步加载图片
	 * @param start_Index	要开始加载图片的项目索引
	 * @param end_Index		要结束加载图片的项目索引
	 **/
	public void initLoadingImage(int start_Index, int end_Index){
		// A start past the end or an empty list starts nothing. end_Index is exclusive and
		// unchecked, so (0, 3) loads items 0, 1 and 2.
		if(start_Index < listData.size() && listData.size() > 0){
			refreshLoadingImage = true;
			startIndex = start_Index;
			endIndex = end_Index;
			Message m = b_Handler.obtainMessage();
			m.what = 0;
			// Bumping the generation before sending makes replies from any earlier chain fail the
			// check in B_Handler, because they carry the older number.
			loadGeneration++;
			m.arg2 = loadGeneration;
			m.sendToTarget();
		}
	}
	
	/**
	 * 刷新异步加载图片的流程，从开始索引重新加载。
	 **/
	public void refreshLoadingImage(){
		if(isLoadingEnd){}
		// Runs on the worker for what 0. Clearing the flag lets endLoadingImage chain again, and
		// loading restarts at the current startIndex.
		refreshLoadingImage = false;
		startLoadingImage(startIndex);
	}
	
	/**
	 * 允许异步加载图片(使用系统原式样)，并且指定加载的索引坐标。
	 * @param id	指定存放birmap资料的地址
	 **/
	public void startLoadingImage(int id){
		isLoadingEnd = false;
		if(id < listData.size() && listData.size() > 0){
			B_ListData data = listData.get(id);
			// An item already marked loaded skips downloading but still reports to the main
			// thread, so the listener runs again for it.
			if(data.isLoading == false){
				boolean isAllDownloadSuccess = true;
				BitmapFactory.Options options = new BitmapFactory.Options();   
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				for(int i = 0;i < data.imageUrl.size();i++){
					String url = data.imageUrl.get(i);
					// URLs already held in either map are skipped, so a retry downloads only the
					// images that failed before.
					if(!data.bitmapMap.containsKey(url) && !data.bitmapPathMap.containsKey(url)){
						InputStream in = B_DownlandBitmap.getImageInputStream(data.imageUrl.get(i));
						Bitmap bit;
						try{
							bit = BitmapFactory.decodeStream(in, null, options);
						}
						finally{
							if(null != in){
								try{ in.close(); }catch(IOException e){}
							}
						}
						if(null != bit){
							// When B_ManageSD.sdCardExist is set, the bitmap is written under
							// tmpPath with a name taken from the current time in milliseconds, and
							// only the path is kept. Otherwise the bitmap itself goes into
							// bitmapMap.
							if(B_ManageSD.sdCardExist){
								String path = "image"+System.currentTimeMillis();
								B_ManageSD.writeBitmap(tmpPath, path, bit);
								data.bitmapPathMap.put(url, tmpPath+path);
							}
							else data.bitmapMap.put(url, bit);
						}
						else isAllDownloadSuccess = false;
					}
				}
				// isLoading becomes true only when every URL of the item produced a bitmap, so an
				// item with a failed decode is tried again on its next turn.
				if(isAllDownloadSuccess) data.isLoading = true;
				else data.isLoading = false;
	        }
			Message m = main_Handler.obtainMessage();
			m.what = 1;
			m.arg1 = id;
			m.arg2 = workerGeneration;
			m.sendToTarget();
		}
	}
	
	/**
	 * 当前异步加载图片的时候当前id已加载好图片，指定当前id的位图资源适配替换到ImageView
	 * @param id	指定存放birmap资料的地址
	 **/
	public void endLoadingImage(int id){
		// Runs on the main thread. An index outside layoutData does nothing, not even advance
		// startIndex, so the chain stops there.
		if(id < layoutData.size() && layoutData.size() > 0){
			if(null != updataListeren){
				B_ListData data = listData.get(id);
				RelativeLayout layout = layoutData.get(id);
				if(B_ManageSD.sdCardExist){
					for(int i = 0; i < data.imageUrl.size();i++){
						String url = data.imageUrl.get(i);
						Bitmap tmp = B_ManageSD.getBitmap(data.bitmapPathMap.get(url));
						data.bitmapMap.put(url, tmp);
					}
					updataListeren.updataBitmap(id, data.bitmapMap, layout, data);
				}
				else{
					updataListeren.updataBitmap(id, data.bitmapMap, layout, data);
				}
			}
			isLoadingEnd = true;
			startIndex++;
			// While initLoadingImage's flag is still set, this chain queues nothing more; the
			// worker's what 0 then restarts loading from startIndex.
			if(!refreshLoadingImage && startIndex < endIndex){
				Message m = b_Handler.obtainMessage();
				m.what = 2;
				m.arg1 = startIndex;
				m.arg2 = loadGeneration;
				m.sendToTarget();
			}
		}
	}
	
	@Override
	public int getCount() {
		return layoutData.size();
	}

	@Override
	public Object getItem(int position) {
		return layoutData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return listeren != null && position < listData.size() && listData.size() > 0 ? 
				listeren.getView(position, listData.get(position), layoutData.get(position)) : null;
	}
	
	public void setB_AdapterListeren(B_AdapterListeren l){
		listeren = l;
	}
	
	public void setB_UpdataImageViewBitmapListeren(B_UpdataImageViewBitmapListeren l){
		updataListeren = l;
	}
	
	/**
	 * 内部的异步处理类
	 **/
	public class B_Handler extends Handler{
		
		public B_Handler(Looper looper){
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			int id = msg.arg1;
			switch (msg.what) {
				case 0:
					workerGeneration = msg.arg2;
					refreshLoadingImage();
					break;
				case 1:
					// A reply whose generation no longer matches is dropped, so a stale chain
					// neither updates views nor queues further work.
					if(msg.arg2 == loadGeneration) endLoadingImage(id);
					break;
				case 2:
					workerGeneration = msg.arg2;
					startLoadingImage(id);
					break;
			}

		}
	}
}
