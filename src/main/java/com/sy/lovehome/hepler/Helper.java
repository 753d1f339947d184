/*
 * Static helpers used across screens. They join request parameters, format numbers, map screen
 * width to a size code, download images, and store photos on external storage. They also keep
 * Java-serialized lists in app-private files. The private save and read pair back every get and
 * save method, each storing one whole list per file name. The cart and category getters turn a
 * failed read into an empty list, while the search-history getter returns null.
 */
package com.sy.lovehome.hepler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.sy.lovehome.entity.Keywords;
import com.sy.lovehome.entity.ProductClassfy;
import com.sy.lovehome.entity.TempShoppingCar;

/**
 * 公共方法：参数拼接、格式化、图片、本地保存的购物车、搜索记录和分类
 */
public class Helper {

	/**
	 * 把参数按顺序用"|"连接成 parmList
	 */
	public static String getString(String[] values) {
		// Order is kept: {"a","b","c"} gives "a|b|c". A value that already contains "|" is not
		// escaped.
		return TextUtils.join("|", values);
	}

	/**
	 * 把数字字符串四舍五入到 scale 位小数
	 */
	public static String getDoulbeValue(String number, int scale) {
		// Trims first because BigDecimal rejects surrounding spaces. With scale 2, "2.345" gives
		// "2.35" and "2.344" gives "2.34". Non-numeric text throws NumberFormatException.
		return new BigDecimal(number.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 去掉小数点后的部分，不四舍五入：8.14 得 "8"。没有小数点的文字（如 Infinity）原样返回。
	 */
	public static String cutDecimal(double d) {
		String s = String.valueOf(d);
		int dot = s.indexOf(".");
		// Negative values keep their sign: -2.7 gives "-2".
		return dot < 0 ? s : s.substring(0, dot);
	}

	/**
	 * 屏幕分辨率代号：3 为 240 宽，1 为 320x480，2 为 480x800，4 为 720 宽，5 为更宽
	 */
	public static int getWidth(Activity activity) {
		// Only the pixel width counts, so a 480-wide screen returns 2 whatever its height, and
		// 1080 returns 5.
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		if (w <= 240) {
			return 3;
		} else if (w <= 320) {
			return 1;
		} else if (w <= 480) {
			return 2;
		} else if (w <= 720) {
			return 4;
		}
		return 5;
	}

	/**
	 * 下载图片（在子线程调用）
	 */
	public static Bitmap getUri(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			// The stream is closed even when decoding throws; decodeStream returns null for data
			// it cannot decode.
			in.close();
		}
	}

	/**
	 * "[ a , b ]" 去掉括号和空格，得到 "a,b"
	 */
	public static String replace(String text) {
		// Every space is removed, including spaces inside items: "[a b, c]" becomes "ab,c".
		return text.replace("[", "").replace("]", "").replace(" ", "");
	}

	/** 标签用"|"连接 */
	public static String getStringTag(List<String> tags) {
		return TextUtils.join("|", tags);
	}

	/** 每张图片一项，用","连接 */
	public static String getStringPic(List<String> pics) {
		return TextUtils.join(",", pics);
	}

	/**
	 * Replaces a leading "/sdcard" with the device's external storage path; a path without that
	 * prefix is used unchanged.
	 */
	private static File sdPath(String path) {
		return new File(path.replaceFirst("^/sdcard", Environment.getExternalStorageDirectory().getPath()));
	}

	/**
	 * 把照片保存到 /sdcard/525j
	 */
	public static Map<String, File> saveSDCard(Bitmap bitmap) {
		Map<String, File> map = new HashMap<String, File>();
		try {
			File dir = sdPath("/sdcard/525j");
			dir.mkdirs();
			// The file name is the current time in milliseconds plus ".jpg", and the same name is
			// used as the map key.
			String name = System.currentTimeMillis() + ".jpg";
			File file = new File(dir, name);
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 keeps the most detail, at the largest file size.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			// On success the map holds exactly one entry; any exception leaves it empty, so
			// callers test for an empty map rather than catch.
			map.put(name, file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 删除目录下缓存的图片
	 */
	public static void delSDCardListBitmap(String dirPath) {
		// listFiles returns null when the directory is missing or is not a directory, hence the
		// check.
		File[] files = sdPath(dirPath).listFiles();
		if (files != null) {
			for (File f : files) {
				// Only direct entries are deleted; File.delete fails quietly on a subdirectory
				// that is not empty.
				f.delete();
			}
		}
	}

	private static void save(Context context, Serializable list, String name) {
		try {
			// MODE_PRIVATE overwrites any earlier file with this name, so each save replaces the
			// whole stored list.
			FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
			try {
				ObjectOutputStream out = new ObjectOutputStream(fos);
				out.writeObject(list);
				out.close();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any failure gives null, including a missing file or an object that no longer deserializes.
	 * The cast is unchecked, so a file holding other element types fails only when an element is
	 * used.
	 */
	@SuppressWarnings("unchecked")
	private static <T> List<T> read(Context context, String name) {
		try {
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(name));
			try {
				return (List<T>) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** 购物车，没有时为空列表 */
	public static List<TempShoppingCar> getShoppingCarEntity(Context context, String name) {
		List<TempShoppingCar> list = read(context, name);
		return list == null ? new ArrayList<TempShoppingCar>() : list;
	}

	public static void saveShoppingCarEntity(Context context, List<TempShoppingCar> list, String name) {
		// Copies the list into an ArrayList, which is Serializable, so callers may pass any List
		// implementation.
		save(context, new ArrayList<TempShoppingCar>(list), name);
	}

	/**
	 * Stores a one-item list, replacing whatever cart was saved under this name.
	 */
	public static void saveSingleShoppingCarEntity(Context context, TempShoppingCar car, String name) {
		List<TempShoppingCar> list = new ArrayList<TempShoppingCar>();
		list.add(car);
		saveShoppingCarEntity(context, list, name);
	}

	/** 搜索记录，没有时为null */
	public static List<Keywords> getEntity(Context context, String name) {
		// Unlike the cart and category getters, this returns null when nothing could be read, so
		// callers must check.
		return read(context, name);
	}

	public static void saveEntity(Context context, List<Keywords> list, String name) {
		save(context, new ArrayList<Keywords>(list), name);
	}

	/**
	 * Also replaces the stored list with this single entry.
	 */
	public static void saveSingleEntity(Context context, Keywords keywords, String name) {
		List<Keywords> list = new ArrayList<Keywords>();
		list.add(keywords);
		saveEntity(context, list, name);
	}

	/** 商品分类，没有时为空列表 */
	public static List<ProductClassfy> getClassifyEntity(Context context, String name) {
		List<ProductClassfy> list = read(context, name);
		return list == null ? new ArrayList<ProductClassfy>() : list;
	}

	public static void saveClassifyEntity(Context context, List<ProductClassfy> list, String name) {
		save(context, new ArrayList<ProductClassfy>(list), name);
	}

	/**
	 * 购物车转成 JSON：{arrayKey:[{code, nums, city, provider, price}, ...]}，键名由调用者给出
	 */
	public static String AyyayList2Json(List<TempShoppingCar> list, String arrayKey, String code,
			String nums, String city, String provider, String price) {
		try {
			JSONArray array = new JSONArray();
			// The keys come from the caller. With code "c", nums "n" and arrayKey "items", one
			// cart line P1 × 2 gives {"items":[{"c":"P1","n":2,...}]}.
			for (TempShoppingCar car : list) {
				JSONObject item = new JSONObject();
				item.put(code, car.getProductCode());
				item.put(nums, car.getProductNums());
				item.put(city, car.getProductCityId());
				item.put(provider, car.getProviderId());
				item.put(price, car.getProductPrice());
				array.put(item);
			}
			return new JSONObject().put(arrayKey, array).toString();
		} catch (Exception e) {
			e.printStackTrace();
			// A JSONException, such as one caused by a null key, is printed, and the method
			// returns null.
			return null;
		}
	}
}
