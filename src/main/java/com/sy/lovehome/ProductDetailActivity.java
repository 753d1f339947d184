/*
 * Shows one product's details. onCreate picks a layout and starts a background download. The
 * product is looked up by scanned barcode or by product code, together with the saved city name.
 * myHandler receives the results on the UI thread. It builds the image gallery and index dots,
 * fills the province and city spinners, and sets the price text. Then it starts myThread, which
 * fetches each image into listBit and posts what=2 so the gallery redraws. myOnClickListener
 * handles quantity stepping, sharing, collecting, adding to the cart and opening the description,
 * review and after-sales screens. These steps share productDetail, cityID and the parallel city
 * lists.
 */
package com.sy.lovehome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.dialog.BigImageDilaog;
import com.sy.lovehome.download.AddShouCangDownLoad;
import com.sy.lovehome.download.ProductDetailDwonload;
import com.sy.lovehome.entity.ProductDetail;
import com.sy.lovehome.entity.ProductDetail_city;
import com.sy.lovehome.entity.ProductDetail_url;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*商品详情*/
public class ProductDetailActivity extends BaseActivity{
	/**
	 * Shown when the screen opens and again while a collect request is sent; myHandler dismisses
	 * it after handling any message, including each per-image refresh.
	 */
	private ProgressDialog dialog = null;
	SharedPreferences city;
	RelativeLayout RelativeShouHou,RelativeDetail;
	LinearLayout linearLayoutIndex;
	ProgressBar pdloading;
	Gallery galleryImage;
	TextView tvName,tvprice,tvvipPrice,tvtransportcosts,tvChandi,tvGuiGe,tvXingHao;
	EditText editTextNum;
	Spinner spinnerProvide,spinnerCity;
	RelativeLayout relativeLayoutDesc;
	/**
	 * Keys become the entries of spinnerProvide; each key maps to the cities that key offers. The
	 * map is replaced by the download result when the detail message arrives.
	 */
	Map<String,List<ProductDetail_city>> mapProductDetail_provide = new HashMap<String,List<ProductDetail_city>>();
	List<ProductDetail_url> listProductDetail_url = new ArrayList<ProductDetail_url>();
	List<ProductDetail_city> listcityArray;//某商品某城市列表
	/**
	 * One slot per image URL, null until myThread downloads it; index i matches
	 * listProductDetail_url, the gallery position and the index dot with id i.
	 */
	List<Bitmap> listBit = new ArrayList<Bitmap>();
	List<CharSequence> listprovide,listcity,listcityID;
	ProductDetail productDetail = new ProductDetail();
	Button ivAddShoppingCar,ivShouCang,ivShare;
	ImageView ivAdd,ivJian;
	/**
	 * Id of the city chosen in spinnerCity; stays null until a city is selected, and is used with
	 * the provider id to group cart entries.
	 */
	String cityID = null;
	/**
	 * Working quantity for the plus and minus buttons, re-parsed from editTextNum on every click.
	 */
	int num = 1;
	List<ImageView> listIndex = new ArrayList<ImageView>();
	BigImageDilaog bigImage;
	/**
	 * Screen size category from Helper.getWidth; selects the layout here and the gallery cell size
	 * in GalleryTimer.
	 */
	int width;
	Users user = new Users();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only category 2 gets the 480x800 layout; every other value uses product_detail.
		// setContentView runs before super.onCreate, so the layout is already set when the
		// superclass's onCreate runs.
		width = Helper.getWidth(this);
		switch (width) {
		case 1:
			setContentView(R.layout.product_detail);
			break;
		case 2:
			setContentView(R.layout.product_detail_480_800);
			break;
		case 3:
			setContentView(R.layout.product_detail);
			break;
		case 4:
			setContentView(R.layout.product_detail);
			break;
		default:
			setContentView(R.layout.product_detail);
			break;
		}
		super.onCreate(savedInstanceState);
		// The saved "cityname" is sent with each lookup and used to preselect the province
		// spinner.
		city = getSharedPreferences("city_info", MODE_PRIVATE);
		tvShopingNum = (TextView) findViewById(R.id.tvShopingNum);
		// Stays up until myHandler handles its first message; if neither request branch below
		// starts a download, nothing dismisses it except the user, since it is cancelable.
		dialog = new ProgressDialog(this);
        dialog.setTitle("操作提示");
        dialog.setMessage("正在读取数据,请稍候...");
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.show();
		RelativeShouHou = (RelativeLayout) findViewById(R.id.RelativeShouHou);
		linearLayoutIndex = (LinearLayout) findViewById(R.id.linearLayoutIndex);
		RelativeDetail = (RelativeLayout) findViewById(R.id.RelativeDetail);
		pdloading = (ProgressBar) findViewById(R.id.pdloading);
		galleryImage = (Gallery) findViewById(R.id.galleryImage);
		tvName = (TextView) findViewById(R.id.tvName);
		tvprice = (TextView) findViewById(R.id.tvprice);
		tvvipPrice = (TextView) findViewById(R.id.tvvipPrice);
		spinnerProvide = (Spinner) findViewById(R.id.spinnerProvide);
		spinnerCity = (Spinner) findViewById(R.id.spinnerCity);
		tvtransportcosts = (TextView) findViewById(R.id.tvtransportcosts);
		tvChandi = (TextView) findViewById(R.id.tvChandi);
		tvGuiGe = (TextView) findViewById(R.id.tvGuiGe);
		tvXingHao= (TextView) findViewById(R.id.tvXingHao);
		relativeLayoutDesc = (RelativeLayout) findViewById(R.id.linearLayoutDesc);
		ivAddShoppingCar = (Button) findViewById(R.id.ivAddShoppingCar);
		ivShouCang = (Button) findViewById(R.id.ivShouCang);
		ivShare = (Button) findViewById(R.id.ivShare);
		editTextNum = (EditText) findViewById(R.id.editTextNum);
		ivAdd = (ImageView) findViewById(R.id.ivAdd);
		ivJian = (ImageView) findViewById(R.id.ivJian);
		// Highlights the dot whose id equals the selected position. With four dots and position 2
		// selected, dot 2 gets pic_1 and dots 0, 1 and 3 get pic_2.
		galleryImage.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				for(int i = 0; i < listIndex.size(); i++) {
					if(position == listIndex.get(i).getId()) {
						listIndex.get(i).setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.pic_1));
					}else {
						listIndex.get(i).setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.pic_2));
					}
				}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
		});
		// A scanned barcode takes priority over a product code, and both branches need a saved
		// city name. The barcode is looked up with GetProductInfoByBarCode, the code with
		// GetProductInfo.
		if(city != null && city.getString("cityname", null) != null && b.getString("saomiao") != null) {//判断是否扫描详情
			// The code and city name are joined by Helper.getString into the single parmList
			// value. methodparms names the three arguments and parms supplies their values in the
			// same order.
			String[] params = new String[] {b.getString("saomiao"),city.getString("cityname", null) };
			System.out.println(b.getString("saomiao"));
			String parms1 = Helper.getString(params);
			Object[] methodparms = new Object[] { "type", "strFunction",
					"parmList" };
			Object[] parms = new Object[] { "ProductFactory",
					"GetProductInfoByBarCode", parms1 };
			// The download runs on its own thread and reports back only through myHandler.
			new Thread(new ProductDetailDwonload(myHandler,methodparms,parms)).start();
		}else if(city != null && city.getString("cityname", null) != null && b.getString("productCode") != null) {
			String[] params = new String[] {b.getString("productCode"),city.getString("cityname", null) };
			String parms1 = Helper.getString(params);
			Object[] methodparms = new Object[] { "type", "strFunction",
					"parmList" };
			Object[] parms = new Object[] { "ProductFactory",
					"GetProductInfo", parms1 };
			new Thread(new ProductDetailDwonload(myHandler,methodparms,parms)).start();
		}
		// Choosing a province rebuilds listcity and listcityID as parallel lists from that
		// province's city entries. Installing the new adapter lets spinnerCity select a city,
		// which updates the transport cost and cityID.
		spinnerProvide.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
					listcity = new ArrayList<CharSequence>();
					listcityID = new ArrayList<CharSequence>();
					listcityArray = mapProductDetail_provide.get(listprovide.get(position));
					for(int i = 0;i < listcityArray.size(); i++) {
						listcity.add(listcityArray.get(i).getCityname());
						listcityID.add(listcityArray.get(i).getCityid());
					}
					ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
							ProductDetailActivity.this,
							android.R.layout.simple_spinner_item, listcity);
			        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        spinnerCity.setAdapter(adapter);
					}
					
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinnerCity.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes listcityArray, listcity and listcityID alike, because all
				// three were filled in one loop in the same order.
				tvtransportcosts.setText(listcityArray.get(position).getTransportcosts()+"元");
				cityID = (String) listcityID.get(position);
				System.out.println(listcity.get(position)+cityID);
					}
					
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// A tap opens the enlarged image only once that slot's bitmap has been downloaded; taps on
		// placeholder slots do nothing.
		galleryImage.setOnItemClickListener(new Gallery.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(listBit.get(position) != null) {
					bigImage = new BigImageDilaog(ProductDetailActivity.this, R.style.CustomDialogStyle, listBit.get(position));
					bigImage.setCanceledOnTouchOutside(true);
					bigImage.show();
				}
			}
		});
		// Runs the 10000 cap after every edit, whether it is typed or set by the plus and minus
		// buttons.
		TextWatcher watcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void afterTextChanged(Editable s) {
				textCountSet();
			}
		};
		editTextNum.addTextChangedListener(watcher);
		RelativeDetail.setOnClickListener(myOnClickListener);
		relativeLayoutDesc.setOnClickListener(myOnClickListener);
		RelativeShouHou.setOnClickListener(myOnClickListener);
		ivAddShoppingCar.setOnClickListener(myOnClickListener);
		ivAdd.setOnClickListener(myOnClickListener);
		ivJian.setOnClickListener(myOnClickListener);
		ivShouCang.setOnClickListener(myOnClickListener);
		ivShare.setOnClickListener(myOnClickListener);
	}
	// caps the quantity field at 10000
	private void textCountSet() {
		String textContent = editTextNum.getText().toString();
		int currentLength = textContent.length();
		if(currentLength > 0 ) {
		// The comparison uses BigInteger, so a long string of digits cannot overflow an int. For
		// example, "12345" becomes "10000". That setText fires the watcher again, but 10000 is not
		// greater than 10000, so it stops there.
		if (new BigInteger(editTextNum.getText().toString().trim()).compareTo(BigInteger.valueOf(10000)) > 0) {
			editTextNum.setText("10000");
		}
		}
	}
	/**
	 * Runs on the UI thread. what=1 carries the product detail, 2 means one more image is ready, 3
	 * is the collect result and 10 carries a user for the personal center.
	 */
	android.os.Handler myHandler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1://商品详情
				// The URL list is read from a static getter on the download class rather than from
				// the message bundle.
				listProductDetail_url = ProductDetailDwonload.getlistProductDetail_urlInfo();
				if(listProductDetail_url != null) {
					for(int i = 0;i<listProductDetail_url.size();i++) {
						Bitmap bit = null;
						// A null placeholder keeps listBit the same length as the URL list, so
						// myThread can set(i) and the adapter can count every image before any has
						// loaded.
						listBit.add(bit);
						ImageView iv = new ImageView(ProductDetailActivity.this);
						// Setting the id to i ties this dot to gallery position i; dot 0 starts
						// highlighted to match the gallery's first item.
						iv.setId(i);
						TextView tv = new TextView(ProductDetailActivity.this);
						tv.setText("  ");
						if(iv.getId() == 0) {
							iv.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.pic_1));
						}else {
							iv.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.pic_2));
						}
						listIndex.add(iv);
						linearLayoutIndex.addView(iv);
						// The two-space TextView acts as a gap between dots.
						linearLayoutIndex.addView(tv);
					}
					// The thread starts only after all placeholders exist, and the adapter is
					// created afterwards, so getCount equals the URL count.
					myThread.start();
					galleryTimer = new GalleryTimer();
					galleryImage.setAdapter(galleryTimer);
					galleryImage.setSpacing(18);
				}
				// Null here means the lookup found no product; the scan branch below handles that
				// case.
				productDetail = (ProductDetail) bundle.getSerializable("productDetail");
				mapProductDetail_provide = ProductDetailDwonload.getmapProductDetail_provideInfo();
				
				if(mapProductDetail_provide != null && mapProductDetail_provide.size() > 0) {
					listprovide = new ArrayList<CharSequence>();
					int j = 0;
					// Province order follows the map's key iteration. j stays 0 unless a key
					// equals the saved city name; if several match, the last one wins.
					Iterator it = mapProductDetail_provide.keySet().iterator();
					while (it.hasNext()) {
						String key = it.next().toString();
						listprovide.add(key);
						System.out.println(key);
					}
					for(int i = 0;i<listprovide.size();i++) {
						if(city.getString("cityname", null) != null && listprovide.get(i).toString().trim().equals(city.getString("cityname", null))) {
							j = i;
						}
					}
					ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
							ProductDetailActivity.this,
							android.R.layout.simple_spinner_item, listprovide);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerProvide.setAdapter(adapter);
					// Selecting index j fires spinnerProvide's listener, which fills spinnerCity
					// for that province.
					spinnerProvide.setSelection(j);
				}
				if(productDetail != null) {
					tvName.setText(String.valueOf(productDetail.getName()));
					// Both prices use two decimals; the mark price is struck through as the
					// reference price.
					tvprice.setText("￥"+Helper.getDoulbeValue(productDetail.getPrice(), 2));
					tvvipPrice.setText("￥ "+ Helper.getDoulbeValue(productDetail.getMarkPrice(), 2));
					tvvipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					tvChandi.setText(productDetail.getProducingArea());
					tvGuiGe.setText(productDetail.getStandard());
					tvXingHao.setText(productDetail.getModel());
				}else if(b.getString("saomiao") != null){
					new AlertDialog.Builder(ProductDetailActivity.this)
					.setTitle("操作提示")
					.setMessage("没有该商品信息!")
					.setPositiveButton("重新扫描",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									intent.setClass(ProductDetailActivity.this, CaptureActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									overridePendingTransition(0, 0);
									finish();
								}
					})
					.setNegativeButton("取 消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}) .create().show();
				}
				break;
			case 2:
				// Redraws the gallery so getView picks up the bitmap myThread just stored.
				galleryTimer.notifyDataSetChanged();
				break;
			case 3:
				String state  = bundle.getString("state");
				AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetailActivity.this);
				// A state of "0" is reported as a successful collect. Any other state shows the
				// server's message if one was sent, and nothing otherwise.
				if(state != null && state.equals("0")) {
					builder.setTitle("操作提示").setMessage("收藏成功!").setPositiveButton("确定", null)
					.create().show();
				}else {
					String message = bundle.getString("message");
					if(message != null) {
						builder.setTitle("操作提示").setMessage(message).setPositiveButton("确定", null)
						.create().show();
					}
				}
				break;
			case 10://我的中心
				// Only a non-null user is added to b and passed on to MyCenterActivity.
				user = (Users) bundle.getSerializable("user");
				if(user != null) {
					b.putSerializable("user", user);
					intent.putExtras(b);
					intent.setClass(ProductDetailActivity.this,MyCenterActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent); 
					overridePendingTransition(0, 0);
				}
				break;
			default:
				break;
			}	
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Downloads the images one at a time in URL order and posts one what=2 message per image. An
	 * exception stops the remaining downloads, but images already stored stay shown.
	 */
	Thread myThread = new Thread() {
		public void run() {
			try {
				for (int i = 0; i < listProductDetail_url.size(); i++) {
					Bitmap bit = Helper.getUri((listProductDetail_url
							.get(i).getImgURL()).toString());
					listBit.set(i, bit);
					// handler消息队列
					Message msg = new Message();
					msg.what = 2;
					myHandler.sendMessage(msg);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	GalleryTimer galleryTimer;

	/**
	 * The gallery adapter over listBit; its count includes null placeholders, so every slot has a
	 * framed cell before its image arrives.
	 */
	class GalleryTimer extends BaseAdapter {

		@Override
		public int getCount() {
			return listBit.size();
		}

		@Override
		public Object getItem(int position) {
			return listBit.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built on each call and convertView is not reused.
			ImageView imageView = new ImageView(ProductDetailActivity.this);
			imageView.setBackgroundResource(R.drawable.iv_bg);
			imageView.setPadding(2, 2, 2, 2);
			// Cell edge in pixels by width category: 1 gives 170, 2 gives 180, 3 gives 160, 4
			// gives 200, and any other value gives 180.
			switch (width) {
			case 1:
				imageView.setLayoutParams(new Gallery.LayoutParams(170, 170));
				break;
			case 2:
				imageView.setLayoutParams(new Gallery.LayoutParams(180, 180));
				break;
			case 3:
				imageView.setLayoutParams(new Gallery.LayoutParams(160, 160));
				break;
			case 4:
				imageView.setLayoutParams(new Gallery.LayoutParams(200, 200));
				break;
			default:
				imageView.setLayoutParams(new Gallery.LayoutParams(180, 180));
				break;
			}
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The loading indicator is hidden once any loaded bitmap is drawn; a null slot shows
			// only the iv_bg background.
			if (listBit.get(position) != null && listBit.size() > 0) {
				pdloading.setVisibility(View.GONE);
				imageView.setImageBitmap(listBit.get(position));
			}
			return imageView;
		}

	}
	
		android.view.View.OnClickListener myOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				// An empty field resets to 1. Otherwise the value drops by one but not below 1, so
				// "3" becomes 2 and "1" stays 1.
				case R.id.ivJian:
					if(editTextNum.getText().toString().trim().length() == 0) {
						num = 1;
					}else {
						num = Integer.parseInt(editTextNum.getText()
								.toString().trim());
						if (num > 1) {
							--num;
						} else {
							num = 1;
						}
					}
					editTextNum.setText(String.valueOf(num));
					
					break;
				case R.id.ivAdd:
					// An empty field becomes 1, otherwise the value goes up by one. "10000"
					// becomes 10001, which the watcher then clamps back to 10000.
					if(editTextNum.getText().toString().trim().length() == 0) {
						num = 1;
						editTextNum.setText(String.valueOf(num));
					}else {
						num = Integer.parseInt(editTextNum.getText()
								.toString().trim());
						++num;
						editTextNum.setText(String.valueOf(num));
					}
					break;
				case R.id.ivShare:
					if(productDetail != null) {
					   // The shared text holds the product name and its share URL; the chooser
					   // lets the user pick the sending app.
					   String textSina="我爱我家网 "+productDetail.getName()+"  \n连接地址: "+productDetail.getShaerurl();
					   Intent intent = new Intent(Intent.ACTION_SEND);
					   intent.setType("text/plain");
					   intent.putExtra(Intent.EXTRA_SUBJECT, "我爱我家");
					   intent.putExtra(Intent.EXTRA_TEXT, textSina);
					   
					   startActivity(Intent.createChooser(intent, "分享操作"));
					}
					break;
				case R.id.ivShouCang:
					if(productDetail != null) {
						// A logged-in user sends SetCollect with the stored customer id, the
						// product id and the city name, and myHandler shows the reply. Without a
						// user, login number 1 is set before opening LoginActivity.
						if(TempUser.getUser()!= null) {
							dialog.setMessage("正在提交数据,请稍候...");
					        dialog.show();
							String[] params = new String[] {user_info.getString("customerId", ""),productDetail.getId(),city.getString("cityname", "") };
							String parms1 = Helper.getString(params);
							Object[] methodparms = new Object[] { "type", "strFunction",
									"parmList" };
							Object[] parms = new Object[] { "ProductFactory",
									"SetCollect", parms1 };
							new Thread(new AddShouCangDownLoad(myHandler,methodparms,parms)).start();
						}else {
							DifferentLogin.setLoginNum(1);
							intent.setClass(ProductDetailActivity.this,LoginActivity.class); 
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							overridePendingTransition(0, 0);
						}
					}
					
					break;
				case R.id.ivAddShoppingCar:
					if(productDetail != null) {
						// Adding is blocked only when the stock text exactly equals the
						// out-of-stock string.
						if(productDetail.getStock().equals("现在无货")) {
							new AlertDialog.Builder(ProductDetailActivity.this).setTitle("操作提示").setMessage("对不起,该商品现在无货!").setPositiveButton("确定", null).create().show();
						}else {
							// An empty quantity is reset to 1 so the Integer.valueOf calls below
							// have digits to parse.
							if(editTextNum.getText().toString().trim().length() == 0) {
								num = 1;
								editTextNum.setText(String.valueOf(num));
							}
							// An entry with the same provider and city gets the quantity added if
							// it has the same product code. An entry whose provider or city
							// differs clears isExist and sets isShopping, so no new line is added
							// and a warning is shown. For example, with one entry for provider P,
							// city C and product X, adding X raises its count, adding Y from P and
							// C appends a new line, and adding from provider Q only warns.
							if(listtemp != null && listtemp.size() > 0) {
								boolean isExist = true;
								boolean isShopping = false;
								for(int i = 0;i< listtemp.size();i++){
									if(listtemp.get(i).getProviderId().equals(productDetail.getProviderId()) &&
											listtemp.get(i).getProductCityId().equals(cityID)) {
										if(listtemp.get(i).getProductCode().equals(productDetail.getId())) {
											listtemp.get(i).setProductNums(listtemp.get(i).getProductNums() +
													Integer.valueOf(editTextNum.getText().toString().trim()));
											Helper.saveShoppingCarEntity(ProductDetailActivity.this,listtemp,"shoppingCar");
											isExist = false;
											break;
										}
									}else {
										isExist = false;
										isShopping = true;
									}
								}
								if(isExist) {
									TempShoppingCar shoppingcar = new TempShoppingCar();
									shoppingcar.setProductCode(productDetail.getId());
									shoppingcar.setProductCityId(cityID);
									shoppingcar.setProviderId(productDetail.getProviderId());
									shoppingcar.setProductNums(Integer.valueOf(editTextNum.getText().toString().trim()));
									shoppingcar.setProductPrice(productDetail.getPrice());
									listtemp.add(shoppingcar);
									Helper.saveShoppingCarEntity(ProductDetailActivity.this,listtemp,"shoppingCar");
								}
								if(isShopping) {
									new AlertDialog.Builder(ProductDetailActivity.this).setTitle("操作提示")
									.setMessage("请选择相同供应商和要送往的市区!").setPositiveButton("确定", null).create().show();
								}
								// The whole cart is saved again under "shoppingCar" whichever
								// branch ran.
								Helper.saveShoppingCarEntity(ProductDetailActivity.this,listtemp,"shoppingCar");
							}else {
								// An empty cart needs a chosen city first; without one a toast is
								// shown and nothing is added.
								if(cityID == null) {
									Toast.makeText(ProductDetailActivity.this, "没有送往城市!", 1000).show();
									return ;
								}
								listtemp = new ArrayList<TempShoppingCar>();
								TempShoppingCar shoppingcar = new TempShoppingCar();
								shoppingcar.setProductCode(productDetail.getId());
								shoppingcar.setProductCityId(cityID);
								shoppingcar.setProviderId(productDetail.getProviderId());
								shoppingcar.setProductNums(Integer.valueOf(editTextNum.getText().toString().trim()));
								shoppingcar.setProductPrice(productDetail.getPrice());
								Helper.saveSingleShoppingCarEntity(ProductDetailActivity.this, shoppingcar, "shoppingCar");
								listtemp.add(shoppingcar);
							}
							
							// The badge counts distinct cart lines, not the total quantity.
							tvShopingNum.setText(String.valueOf(listtemp.size()));
							tvShopingNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shopiing));
						}
					}
					
					break;
				// The description, review and after-sales screens all receive the product id under
				// "categoryCode" in b and open with CLEAR_TOP.
				case R.id.linearLayoutDesc:
					if(productDetail != null) {
						intent.setClass(ProductDetailActivity.this,DescribeActivity.class);
						b.putString("categoryCode", productDetail.getId()); 
						intent.putExtras(b);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(0, 0);
					}
					break;
				case R.id.RelativeDetail:
					if(productDetail != null) {
						intent.setClass(ProductDetailActivity.this, ProductPingJiaActivity.class);
						b.putString("categoryCode", productDetail.getId()); 
						intent.putExtras(b);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(0, 0);
					}
					
					break;
				case R.id.RelativeShouHou:
					if(productDetail != null) {
						intent.setClass(ProductDetailActivity.this, ProductShouHouActivity.class);
						b.putString("categoryCode", productDetail.getId()); 
						intent.putExtras(b);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(0, 0);
					}
					break;
				default:
					break;
				}
				
			}
		};
	
}
