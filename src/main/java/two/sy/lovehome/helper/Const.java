/*
 * Holds mutable static state shared across the whole process, which any class can read or
 * overwrite at any time. It keeps two preference key strings, the current customer, project and
 * purchase identifiers, an Activity list and two refresh flags.
 */
package two.sy.lovehome.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Const {
	
	public static String is_first_zhiYing = "is_first_zhiYing";
	public static String is_first_zhiYing_info = "is_first_zhiYing_info";
	
	public static String CustomerId = "";
	public static String ProjectId = "";
	public static String ProjectNumber = "";
	public static String ProjectName = "";
	
	/**
	 * Because the list is static, every Activity added here stays referenced until it is removed.
	 */
	public static List<Activity> actList = new ArrayList<Activity>();
	
	public static String PurchaseID = "";
	public static String PurchaseName = "";
	
	public static boolean isRefresh = true;
	public static boolean isRefreshList = true;
}
