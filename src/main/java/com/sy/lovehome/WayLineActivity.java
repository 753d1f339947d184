/*
 * Draws a driving, transit or walking route on a Baidu map from the user's position to a
 * merchant's. onCreate reads the merchant's coordinates from the serialized NearHomeMap extra and
 * the user's from the "mylog"/"mylat" string extras, and converts both to GeoPoints. It also
 * prepares the shared BMapManager and the map view, and registers an MKSearch listener. Each of
 * the three buttons shows the progress dialog and calls SearchButtonProcess, which highlights the
 * chosen button and starts the matching search. The listener replaces the map overlays with the
 * first plan's route, or shows a toast, and dismisses the dialog in either case; onPause and
 * onResume stop and restart the shared manager.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.sy.lovehome.entity.NearHomeMap;
import com.sy.lovehome.hepler.BMapApiApp;

public class WayLineActivity extends MapActivity {
	double mylat;
	double mylog;
	double prolat;
	double prolog;
	Button mBtnDrive = null;
	Button mBtnTransit = null;
	Button mBtnWalk = null;
	MapView mMapView = null;
	MKSearch mSearch = null;
	private Intent intent;
	private Bundle bundle;
	GeoPoint myGeo ;
	GeoPoint proGeo ;
	BMapApiApp app;
	private ProgressDialog dialog;
	/**
	 * Overwritten in onCreate by the intent extra, which leaves it null when the extra is absent.
	 */
	NearHomeMap nearHomeMap=new NearHomeMap();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wayline);
		intent = getIntent();
		bundle = intent.getExtras();
		intent=getIntent();
		if (intent == null) {
			intent = new Intent();
		}
		bundle=intent.getExtras();
		// A missing extras bundle is replaced by an empty one, so the lookups below return null
		// rather than failing on a null bundle.
		if(bundle==null){
			bundle=new Bundle();
		}
		nearHomeMap=(NearHomeMap)bundle.getSerializable("NearHomeMap");
		if(nearHomeMap!=null){
			// Coordinates arrive as strings; Double.parseDouble throws on a non-numeric value.
			prolog = Double.parseDouble(nearHomeMap.getEastLongitude());
			prolat = Double.parseDouble(nearHomeMap.getNorthLatitude());
			// GeoPoint takes integer microdegrees: a latitude of 31.2304 becomes 31230400, and the
			// int cast drops anything past the sixth decimal.
			proGeo =new GeoPoint((int) (prolat * 1E6), (int) (prolog * 1E6));
			System.out.println("商家的坐标"+prolog +"  "+prolat);
		}
			
		// Both user coordinates must be present; otherwise myGeo stays null and the map is not
		// recentred below.
		if(bundle.getString("mylog")!=null&&bundle.getString("mylat")!=null){
			mylog = Double.parseDouble(bundle.getString("mylog"));
			mylat = Double.parseDouble(bundle.getString("mylat"));
			myGeo =new GeoPoint((int) (mylat * 1E6), (int) (mylog * 1E6));
			System.out.println("我的坐标"+mylog +"  "+mylat);
		}
		app = (BMapApiApp) this.getApplication();
		// The manager lives on the application object and is created and initialized with the app
		// key only once, so later map screens reuse it; start and initMapActivity still run on
		// every onCreate.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new BMapApiApp.MyGeneralListener());
		}
		app.mBMapMan.start();
		super.initMapActivity(app.mBMapMan);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.setBuiltInZoomControls(true);
		mMapView.setDrawOverlayWhenZooming(true);
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在获取路线,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		if (myGeo != null) {
			mMapView.getController().animateTo(myGeo);
		}
		mSearch = new MKSearch();
		// Each route callback follows one pattern: on error 0 with a result, it clears existing
		// overlays so only one route is drawn, adds the new one and centres on the route start.
		// Any other outcome shows a toast. The dialog is dismissed on both paths.
		mSearch.init(app.mBMapMan, new MKSearchListener() {
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				if (error == 0 && res != null) {
					RouteOverlay routeOverlay = new RouteOverlay(
							WayLineActivity.this, mMapView);
					// Only the first plan and its first route are drawn.
					routeOverlay.setData(res.getPlan(0).getRoute(0)); 
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(routeOverlay);
					mMapView.invalidate();
					mMapView.getController().animateTo(res.getStart().pt);
					dialog.dismiss();
				} else {
					dialog.dismiss();
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(WayLineActivity.this, "抱歉，未找到结果",0).show();
				}
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
				if (error == 0 && res != null) {
					TransitOverlay routeOverlay = new TransitOverlay(
							WayLineActivity.this, mMapView);
					// Transit overlays take the whole plan rather than a single route.
					routeOverlay.setData(res.getPlan(0));
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(routeOverlay);
					mMapView.invalidate();
					mMapView.getController().animateTo(res.getStart().pt);
					dialog.dismiss();
				} else {
					dialog.dismiss();
					Toast.makeText(WayLineActivity.this, "抱歉，未找到结果",0).show();
				}
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
				if (error == 0 && res != null) {
					RouteOverlay routeOverlay = new RouteOverlay(
							WayLineActivity.this, mMapView);
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(routeOverlay);
					mMapView.invalidate();
					mMapView.getController().animateTo(res.getStart().pt);
					dialog.dismiss();
				} else {
					dialog.dismiss();
					Toast.makeText(WayLineActivity.this, "抱歉，未找到结果",0).show();
				}
			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int arg1, int error) {
			}

		});
		mBtnDrive = (Button) findViewById(R.id.mBtnDrive);
		mBtnTransit = (Button) findViewById(R.id.mBtnTransit);
		mBtnWalk = (Button) findViewById(R.id.mBtnWalk);
		View.OnClickListener clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog is shown before the search starts and is closed only by the search
				// callbacks.
				dialog.show();
				SearchButtonProcess(v);
			}
		};
		mBtnDrive.setOnClickListener(clickListener);
		mBtnTransit.setOnClickListener(clickListener);
		mBtnWalk.setOnClickListener(clickListener);
	}

	void SearchButtonProcess(View v) {
		MKPlanNode stNode = new MKPlanNode();
		// Both nodes use the points built in onCreate; a point whose extras were missing stays
		// null here.
		stNode.pt = myGeo;
		MKPlanNode enNode = new MKPlanNode();
		enNode.pt = proGeo;
		// The chosen button gets but_sort_1 and the other two but_sort, so only one looks
		// selected.
		if (mBtnDrive.equals(v)) {
			mBtnDrive.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.but_sort_1));
			mBtnTransit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.but_sort));
			mBtnWalk.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.but_sort));
			// Driving and walking pass empty city strings.
			mSearch.drivingSearch("", stNode, "", enNode);
		} else if (mBtnTransit.equals(v)) {
			mBtnDrive.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.but_sort));
			mBtnTransit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.but_sort_1));
			mBtnWalk.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.but_sort));
			// Transit search needs a city, so it passes the saved city name, falling back to "上海"
			// when none is stored.
			mSearch.transitSearch(getSharedPreferences("city_info", 0).getString("cityname", "上海"), stNode, enNode);
		} else if (mBtnWalk.equals(v)) {
			mBtnDrive.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.but_sort));
			mBtnTransit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.but_sort));
			mBtnWalk.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.but_sort_1));
			mSearch.walkingSearch("", stNode, "", enNode);
		}

	}

	@Override
	protected void onPause() {
		// Stops the shared manager while this screen is hidden; onResume starts it again before
		// the map is shown.
		BMapApiApp app = (BMapApiApp) this.getApplication();
		app.mBMapMan.stop();

		super.onPause();
	}

	@Override
	protected void onResume() {
		BMapApiApp app = (BMapApiApp) this.getApplication();
		app.mBMapMan.start();
		super.onResume();
	}

	@Override
	protected boolean isRouteDisplayed() {
		// Returning false tells the map framework no route is displayed, regardless of the
		// overlays drawn above.
		return false;
	}

}
