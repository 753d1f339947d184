/*
 * Lets the user compose a home-decoration case: up to three cropped photos, a style, room type,
 * price and colour picked from server-supplied lists, tags chosen from a paged grid, and a title,
 * name, area and description, then posts it. On start, if a city is stored, two background
 * requests run and report back through myHandler: message 2 fills the four picker arrays and
 * message 200 builds the tag pages. Photos come from the camera or the gallery, go through a crop
 * activity, and arrive as bitmaps that message 150 adds to picMap and to the preview strip. The
 * share button validates with isChecked, base64-encodes each bitmap and starts an upload whose
 * reply returns as message 1. Every message myHandler receives ends by dismissing the shared
 * progress dialog.
 */
package com.sy.lovehome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.dialog.CamreaDialog;
import com.sy.lovehome.dialog.OnDialogListeren;
import com.sy.lovehome.download.CameraDwonload;
import com.sy.lovehome.download.CaseShareStyleDwonLoad;
import com.sy.lovehome.download.GetTagsDownLoad;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.hepler.GrideViewAdapter;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.MyGridView;
import com.sy.lovehome.hepler.QE_Post;
import com.sy.lovehome.hepler.ScrollViewExtend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kobjects.base64.Base64;

/**
 * 上传案例页面
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Wires views, listeners and dialogs. Only when a city name is stored in city_info does it
	 * show the progress dialog and start the keyword and tag requests; without a city the picker
	 * arrays stay null and no tag pages are built.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cameraload);
		super.onCreate(savedInstanceState);
		scrollview = (ScrollViewExtend) findViewById(R.id.scrollViewExtend);
		viewButtom = (LinearLayout) findViewById(R.id.cameraload_buttom_id);
		linearLayoutAddIndex = (LinearLayout) findViewById(R.id.linearLayoutAddIndex);
		// Message 105 has no case in myHandler, so it falls to default and only dismisses the
		// progress dialog.
		myHandler.sendEmptyMessage(105);
		mViewPager = (ViewPager) viewButtom.findViewById(R.id.viewpagercamera);
		myGridView = (MyGridView) viewButtom.findViewById(R.id.gridView1);
		gallery = (Gallery) viewButtom.findViewById(R.id.gallery);
		tvNum = (TextView) viewButtom.findViewById(R.id.tvNum);
		ed_Area = (EditText) findViewById(R.id.ed_Area);
		ed_Name = (EditText) findViewById(R.id.ed_Name);
		myChooseAdapter = new MyChooseAdapter();
		myGridView.setAdapter(myChooseAdapter);
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a chosen tag removes it. remove(Object) drops the first equal string,
				// which is this entry because the tag listener refuses duplicates; message 110
				// then refreshes the count and the grid.
				temp.remove(temp.get(position));
				myHandler.sendEmptyMessage(110);
			}
		});
		// user_info supplies customerId and city supplies cityname, both read again when the case
		// is uploaded.
		user_info = getSharedPreferences("user_info", MODE_PRIVATE);
		city = getSharedPreferences("city_info", MODE_PRIVATE);
		editTitel = (EditText) findViewById(R.id.editTitel);
		// One progress dialog serves both the startup requests and the upload, and myHandler
		// dismisses it after any message.
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在发布信息,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		but_Add = (Button) findViewById(R.id.but_Add);
		linearLayoutShowPic = (LinearLayout) findViewById(R.id.linearLayoutShowPic);
		relativeLayoutStyle = (RelativeLayout) findViewById(R.id.relativeLayoutStyle);
		relativeLayoutRoomtype = (RelativeLayout) findViewById(R.id.relativeLayoutRoomtype);
		relativeLayoutBudgt = (RelativeLayout) findViewById(R.id.relativeLayoutBudgt);
		relativeLayoutColor = (RelativeLayout) findViewById(R.id.relativeLayoutColor);
		tv_Roomtype = (TextView) findViewById(R.id.tv_Roomtype);
		tv_Color = (TextView) findViewById(R.id.tv_Color);
		tv_Budgt = (TextView) findViewById(R.id.tv_Budgt);
		tv_Style = (TextView) findViewById(R.id.tv_Style);
		
		// Each of the four pickers lists the matching array filled by message 2 and writes the
		// chosen entry into its TextView. isChecked requires that text to be non-blank, and the
		// share handler builds keyTag from it.
		relativeLayoutRoomtype.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(CameraActivity.this).setTitle("选择空间")
						.setItems(Roomtypes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichcountry) {
								tv_Roomtype.setText(Roomtypes[whichcountry]);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								d.dismiss();
							}
						}).show();
			}
		});
		relativeLayoutStyle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(CameraActivity.this).setTitle("选择风格")
						.setItems(Styles, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichcountry) {
								tv_Style.setText(Styles[whichcountry]);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								d.dismiss();
							}
						}).show();
			}
		});
		relativeLayoutBudgt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(CameraActivity.this).setTitle("选择价格")
						.setItems(Budgts, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichcountry) {
								tv_Budgt.setText(Budgts[whichcountry]);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								d.dismiss();
							}
						}).show();
			}
		});
		relativeLayoutColor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(CameraActivity.this).setTitle("选择颜色")
						.setItems(colors, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichcountry) {
								tv_Color.setText(colors[whichcountry]);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								d.dismiss();
							}
						}).show();
			}
		});
		// Both requests send the same city name. In each call the two arrays line up by index,
		// parameter name against value, and the calls differ only in the function they request.
		if (city != null && city.getString("cityname", null) != null) {
			dialog.setMessage("正在读取风格,请稍候...");
			dialog.show();
			String[] cityArgs = { city.getString("cityname", null) };
			String parms1 = Helper.getString(cityArgs);
			Object[] methodparms = { "type", "strFunction", "parmList" };
			Object[] parms = { "ShareFactory", "GetKeyWord", parms1 };
			new Thread(new CaseShareStyleDwonLoad(myHandler, methodparms, parms)).start();
			String[] getTag = { city.getString("cityname", null) };
			String parmsTag = Helper.getString(getTag);
			Object[] methodparmsTag = { "type", "strFunction", "parmList" };
			Object[] parmsTag1 = { "ShareFactory", "GetTags", parmsTag };
			new Thread(new GetTagsDownLoad(myHandler, methodparmsTag, parmsTag1)).start();
		}


		btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(myOnClickListener);
		contentEditText = (EditText) findViewById(R.id.textContent);
		// While a finger is down in the description box the custom scroll view stops scrolling, so
		// the gesture stays with the text box. Returning false still passes the event on to the
		// EditText.
		contentEditText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					scrollview.setCanScroll(false);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollview.setCanScroll(true);
				}
				return false;
			}
		});

		but_Add.setOnClickListener(myOnClickListener);
		// The chooser dialog closes on a touch outside it, so dismissing it starts no request.
		camreaDialog = new CamreaDialog(this, R.style.CustomDialogStyle);
		camreaDialog.setCanceledOnTouchOutside(true);
		// The chooser reports its buttons through this listener. The camera button writes the shot
		// to temp.jpg on external storage and the album button opens the image picker; both
		// results return to onActivityResult.
		OnDialogListeren onDialogListeren = new OnDialogListeren() {
			public void setTextViewContent(Dialog dialog, View view) {
			}

			public void OnClick(Dialog target, View view, int position,
					boolean state, Object object) {
				if (target instanceof CamreaDialog) {
					camreaDialog.dismiss();
					switch (view.getId()) {
					case R.id.photo_make:
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
						startActivityForResult(intent, PHOTOHRAPH);
						break;
					case R.id.photo_album:
						Intent intent1 = new Intent(Intent.ACTION_PICK, null);
						intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
						startActivityForResult(intent1, PHOTOZOOM);
						break;
					default:
						break;
					}
				}
			}
		};
		camreaDialog.setOnDialogListeren(onDialogListeren);
	}

	/**
	 * Checks in order and stops at the first failure, showing one toast: at least one picture,
	 * then style, room type, price, colour and a title. The picker texts are trimmed, but the
	 * title check only tests length, so spaces count.
	 */
	private boolean isChecked() {
		boolean bReturn = true;
		if (picMap.size() == 0) {
			Toast.makeText(this, "请上传您的图片...", Toast.LENGTH_SHORT).show();
			bReturn = false;
		} else if (tv_Style.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请选择风格!", Toast.LENGTH_SHORT).show();
			bReturn = false;
		} else if (tv_Roomtype.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请选择房型!", Toast.LENGTH_SHORT).show();
			bReturn = false;
		} else if (tv_Budgt.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请选择价格!", Toast.LENGTH_SHORT).show();
			bReturn = false;
		} else if (tv_Color.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请选择色彩!", Toast.LENGTH_SHORT).show();
			bReturn = false;
		} else if (editTitel.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入案例标题!", Toast.LENGTH_SHORT).show();
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * Chains three requests. A camera shot (PHOTOHRAPH) or a gallery pick (PHOTOZOOM) is sent on
	 * to crop, and the crop result (PHOTORESOULT) carries the bitmap. NONE equals the cancelled
	 * result code 0, so a cancelled step does nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != NONE) {
			// This branch runs before the null check because, with EXTRA_OUTPUT set, the photo is
			// written to temp.jpg and the returned Intent may be null.
			if (requestCode == PHOTOHRAPH) {
				File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
				startPhotoZoom(Uri.fromFile(picture));
			}
			if (data == null)return;
			if (requestCode == PHOTOZOOM) {
				startPhotoZoom(data.getData());
			}
			if (requestCode == PHOTORESOULT) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					photo = extras.getParcelable("data");
					if (photo != null) {
						// 把图片保存到SD卡并创建文件对象
						mapFiles = Helper.saveSDCard(photo);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 75, baos);
					}
					// Message 150 is sent even when no bitmap came back; the handler then skips
					// the thumbnail and only dismisses the progress dialog.
					myHandler.sendEmptyMessage(150);
					contentEditText.setFocusable(true);
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}



	/**
	 * Asks the crop activity for an 8:5 crop scaled to 400 by 250 pixels and returned inline. The
	 * PHOTORESOULT branch reads it as the "data" extra.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 8);
		intent.putExtra("aspectY", 5);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 250);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	/**
	 * Runs on the main thread and is the only place where background results touch the views;
	 * msg.what tells which result arrived.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			// Tag reply: quotes become spaces, Helper.replace cleans the text, and splitting on
			// commas gives Tags. Each tag is wrapped in a map under the key "tag" for
			// GrideViewAdapter.
			case 200:
				if (bundle.getString("Tags") != null) {
					String raw = bundle.getString("Tags").replaceAll("\"", " ");
					String tag=Helper.replace(raw);
					Tags = tag.split(",");
					list=new ArrayList<Map>();
					for (int i = 0; i < Tags.length; i++) {
						Map map= new HashMap();
						map.put("tag", Tags[i]);
						list.add(map);
					}
					// GRIDVIEW_PAGE_SIZE is a float, so the division keeps its fraction. For
					// example, 20 tags give 20 / 9 = 2.22, rounded up to 3 pages.
					pageNo = (int) Math.ceil((list.size()/GRIDVIEW_PAGE_SIZE));
					// Each page gets a three-column grid built with its page index, plus an
					// indicator image whose id is the page index. Page 0's indicator starts
					// highlighted.
					for (int i = 0; i < pageNo; i++) {
						GridView appPage = new GridView(CameraActivity.this);
						appPage.setAdapter(new GrideViewAdapter(CameraActivity.this,list, i));
						appPage.setNumColumns(3);
						appPage.setOnItemClickListener(listener);
						mListViews.add(appPage);
						ImageView ivindex = new ImageView(CameraActivity.this);
						ivindex.setId(i);
						TextView tv = new TextView(CameraActivity.this);
						tv.setText("  ");
						if (ivindex.getId() == 0) {
							ivindex.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_1));
						} else {
							ivindex.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_2));
						}
						listIndex.add(ivindex);
						linearLayoutAddIndex.addView(ivindex);
						linearLayoutAddIndex.addView(tv);
					}
					myPagerAdapter = new MyPagerAdapter();
					mViewPager.setAdapter(((android.support.v4.view.PagerAdapter) myPagerAdapter));
					mViewPager.setCurrentItem(0);
					mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
								// Keeps pageNoCurre one-based for the tag listener and highlights
								// only the indicator whose id equals the selected page.
								public void onPageSelected(int position) {
									pageNoCurre = position + 1;
									for (int i = 0; i < listIndex.size(); i++) {
										if (position == listIndex.get(i).getId()) {
											listIndex.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_1));
										} else {
											listIndex.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_2));
										}
									}
								}
								public void onPageScrolled(int arg0, float arg1,
										int arg2) {
									Log.d("k", "onPageScrolled - " + arg0);
								}
								public void onPageScrollStateChanged(int arg0) {
									Log.d("k", "onPageScrollStateChanged - " + arg0);
								}
							});
				}
				break;
			// Upload reply: state "0" means success, and pressing OK deletes the pictures saved
			// under /sdcard/525j and closes the screen. Any other state shows the server's
			// message, if there is one, as a toast.
			case 1:
				String state = bundle.getString("state");
				AlertDialog.Builder builder = new AlertDialog.Builder(CameraActivity.this);
				if (state != null && state.equals("0")) {
					try {
						builder.setTitle("操作提示").setMessage("您的案例已发布成功!").setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										try {
											Helper.delSDCardListBitmap("/sdcard/525j");
										} catch (Exception e) {
											e.printStackTrace();
										}
										dialog.dismiss();
										finish();
									}
								}).create().show();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				} else {
					String message = bundle.getString("message");
					if (message != null) {
						Toast.makeText(CameraActivity.this, message, Toast.LENGTH_LONG).show();
					}
				}
				break;
			// Picker lists reply: each field that is present is cleaned like the tags and split on
			// commas. A field that is absent leaves its earlier array unchanged.
			case 2:
				String roomtype = bundle.getString("roomtype");
				String style = bundle.getString("style");
				String color = bundle.getString("color");
				String budgt = bundle.getString("budgt");
				if (roomtype != null) {
					String decode = Helper.replace(roomtype.replaceAll("\"", " "));
					Roomtypes = decode.split(",");
				}
				if (style != null) {
					String decode = Helper.replace(style.replaceAll("\"", " "));
					Styles = decode.split(",");
				}
				if (budgt != null) {
					String decode = Helper.replace(budgt.replaceAll("\"", " "));
					Budgts = decode.split(",");
				}
				if (color != null) {
					String decode = Helper.replace(color.replaceAll("\"", " "));
					colors = decode.split(",");
				}
				break;
			// Tag selection changed: shows how many tags are chosen and redraws the chosen-tag
			// grid.
			case 110:
				tvNum.setText(temp.size() + "");
				myChooseAdapter.notifyDataSetChanged();
				break;
			// New cropped photo: inflates a 120-pixel thumbnail with a delete icon, sets the
			// view's id to a key from the running counter i, and stores the bitmap under the same
			// key in picMap.
			case 150:
				if (photo != null) {
					View showViewPic = LayoutInflater.from(CameraActivity.this).inflate(R.layout.add_pic, null);
					ivShowPic = (ImageView) showViewPic.findViewById(R.id.iv_Pic);
					ivDel = (ImageView) showViewPic.findViewById(R.id.iv_Del);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(120, 120);
					ivShowPic.setLayoutParams(layoutParams);
					ivShowPic.setImageBitmap(photo);
					ivShowPic.setPadding(5, 0, 5, 0);
					if (linearLayoutShowPic.getChildCount() == 0) {
						linearLayoutShowPic.removeAllViews();
					}
					// Keys are never reused. After adding three photos (keys 0, 1 and 2) and
					// deleting key 1, the next photo gets key 3.
					j = i;
					i = i + 1;
					showViewPic.setId(j);
					linearLayoutShowPic.addView(showViewPic);
					picMap.put(j, photo);
					// Delete removes the thumbnail and its picMap entry, found by the view id.
					// Dropping below three photos shows the add button again, and holding three
					// hides it, which caps the strip at three.
					ivDel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							linearLayoutShowPic.removeView(showViewPic);
							picMap.remove(showViewPic.getId());
							if (picMap.size() < 3) {
								but_Add.setVisibility(View.VISIBLE);
							}
						}
					});
					if (picMap.size() == 3) {
						but_Add.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
			}
			// Every message, including ones with no case, closes the progress dialog, so the first
			// of the two startup replies already dismisses it.
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Maps a tap on a tag page back into Tags with the index (pageNoCurre - 1) * 9 + position, so
	 * position 4 on page 2 picks Tags[13]. A tag already chosen is refused with a toast, and
	 * nothing is added once more than 20 are held.
	 */
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (temp != null && temp.size() > 20) {
				Toast.makeText(CameraActivity.this, "选取标签已达上限!", 1000).show();
			} else {
				if (temp.size() > 0) {
					if (!temp.contains(Tags[(pageNoCurre - 1) * 9 + position])) {
						temp.add(Tags[(pageNoCurre - 1) * 9 + position]);
						myHandler.sendEmptyMessage(110);
					} else {
						Toast.makeText(CameraActivity.this, "该标签已选择!", Toast.LENGTH_LONG).show();
					}
				} else {
					temp.add(Tags[(pageNoCurre - 1) * 9 + position]);
					myHandler.sendEmptyMessage(110);
				}
			}
		}
	};

	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnShare:
				// After validation, rebuilds four parallel lists with one entry per picture: its
				// base64 JPEG data, the same description, the same chosen tags, and a main flag.
				// The flag is "1" for the first picture visited and "0" for the rest.
				if (isChecked()) {
					dialog.show();
					Base64 base64 = new Base64();
					// 重新提交时不重复累加上次的图片数据
					picStr.clear();
					picrMemo.clear();
					picTags.clear();
					picMain.clear();
					for (Object obj : picMap.keySet()) {
						byte[] arrays = QE_Post.bitmapToByteArray(picMap.get(obj));
						String encryptedtext = base64.encode(arrays);
						picStr.add(encryptedtext);
						picrMemo.add(contentEditText.getText().toString());
						picTags.add(Helper.getStringTag(temp));
						if (picMain.contains("1")) {
							picMain.add("0");
						} else {
							picMain.add("1");
						}
					}
					// The four picker values are added in a fixed order (style, room type, price,
					// colour) and joined into one field.
					List<String> keyTag = new ArrayList<String>();
					keyTag.add(tv_Style.getText().toString().trim());
					keyTag.add(tv_Roomtype.getText().toString().trim());
					keyTag.add(tv_Budgt.getText().toString().trim());
					keyTag.add(tv_Color.getText().toString().trim());
					
					// This field order is what the SendExample call receives: customer id, picker
					// tags, title, name, area, memos, pictures, picture tags, main flags and city.
					// An empty area is sent as "0".
					String[] fields = { user_info.getString("customerId", null),
							Helper.getStringTag(keyTag), editTitel.getText().toString(), ed_Name.getText().toString(),"".equals(ed_Area.getText().toString())?"0":ed_Area.getText().toString(),
								Helper.getStringPic(picrMemo),
								Helper.getStringPic(picStr),
								Helper.getStringPic(picTags),
								Helper.getStringPic(picMain),
								city.getString("cityname", null) };
					String parms1 = Helper.getString(fields);
					Object[] methodparms = { "type", "strFunction", "parmList" };
					Object[] parms = { "ShareFactory", "SendExample", parms1 };
					// The reply arrives as message 1 in myHandler, which also dismisses the
					// progress dialog.
					new Thread(new CameraDwonload(myHandler, methodparms, parms)).start();

				}
				break;
			case R.id.but_Add:
				camreaDialog.show();
				break;
			case R.id.photo_make:
				camreaDialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
				startActivityForResult(intent, PHOTOHRAPH);
				break;
			case R.id.photo_album:
				camreaDialog.dismiss();
				Intent intent1 = new Intent(Intent.ACTION_PICK, null);
				intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
				startActivityForResult(intent1, PHOTOZOOM);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Re-reads the stored shopping car on every resume so the badge shows its current size. An
	 * empty car clears the badge background and text.
	 */
	protected void onResume() {
		super.onResume();
		listtemp = Helper.getShoppingCarEntity(this, "shoppingCar");
		tvShopingNum = (TextView) findViewById(R.id.tvShopingNum);
		if (listtemp.size() > 0) {
			tvShopingNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shopiing));
			tvShopingNum.setText(listtemp.size() + "");
		} else {
			tvShopingNum.setBackgroundDrawable(null);
			tvShopingNum.setText(" ");
		}

	}

	protected void onDestroy() {
		// The bitmaps are released when the activity is destroyed, once no view draws them.
		for (Object obj : picMap.keySet()) {
			if (picMap.get(obj) != null) {
				picMap.get(obj).recycle();
			}
		}
		super.onDestroy();
	}

	/**
	 * Shows the chosen tags held in temp, inflating a fresh row for each position. Removal happens
	 * through the grid's item click set in onCreate.
	 */
	private class MyChooseAdapter extends BaseAdapter {
		public MyChooseAdapter() {}
		public int getCount() {
			return temp.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = LayoutInflater.from(CameraActivity.this).inflate(R.layout.cameraload_buttom_item, null);
			TextView tv_ChooseName = (TextView) v.findViewById(R.id.tv_ChooseName);
			tv_ChooseName.setText(temp.get(position) + "");
			ImageView iv_Del = (ImageView) v.findViewById(R.id.iv_Del);
			return v;
		}
	}

	/**
	 * Serves the stored tag page grids by position, returning the kept view instead of inflating
	 * one.
	 */
	private class MyGalleryAdapter extends BaseAdapter {
		public MyGalleryAdapter() {}
		public int getCount() {
			return mListViews.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return mListViews.get(position);
		}
	}



	/**
	 * Pages are the GridViews already built in mListViews. Each page's key object is the view
	 * itself, so isViewFromObject is an identity check, and instantiateItem and destroyItem only
	 * add or remove that view.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		public MyPagerAdapter() {}

		public void destroyItem(View container, int position, Object object) {
			Log.d("k", "destroyItem");
			((ViewPager) container).removeView(mListViews.get(position));
		}

		public void finishUpdate(View container) {
			Log.d("k", "finishUpdate");
		}

		public int getCount() {
			Log.d("k", "getCount");
			return mListViews.size();
		}

		public Object instantiateItem(View container, int position) {
			Log.d("k", "instantiateItem");
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		public boolean isViewFromObject(View view, Object object) {
			Log.d("k", "isViewFromObject");
			return (view == object);
		}

		public void restoreState(Parcelable state, ClassLoader loader) {
			Log.d("k", "restoreState");
		}

		public Parcelable saveState() {
			Log.d("k", "saveState");
			return null;
		}

		public void startUpdate(View container) {
			Log.d("k", "startUpdate");
		}
	}

	/**
	 * A float so the page-count division keeps its fraction; the tag listener uses a literal 9 for
	 * the same page size.
	 */
	private static final float GRIDVIEW_PAGE_SIZE = 9;
	private RelativeLayout background;
	
	Gallery gallery = null;
	/**
	 * i is the next picture key and j the key just assigned; both only increase.
	 */
	int i = 0;
	int j = 0;
	LinearLayout viewButtom = null;
	TextView tvNum = null;
	SharedPreferences user_info;
	SharedPreferences city;
	EditText contentEditText;
	MyGridView myGridView;
	EditText ed_Name;
	EditText ed_Area;
	Intent intent = new Intent();
	EditText editTitel;
	Button btnShare;
	Button but_Add;
	public ImageView ivCamera;
	LinearLayout linearLayoutShowPic;
	ImageView ivShowPic;
	ImageView ivDel;
	LinearLayout linearLayoutAddIndex;
	RelativeLayout relativeLayoutStyle;
	RelativeLayout relativeLayoutRoomtype;
	RelativeLayout relativeLayoutBudgt;
	RelativeLayout relativeLayoutColor;
	String[] Roomtypes = null;
	String[] colors = null;
	String[] Budgts = null;
	String[] Styles = null;
	String[] Tags = null;
	List<Map> list;
	List<View> listAdd = new ArrayList<View>();
	List<ImageView> listIndex = new ArrayList<ImageView>();
	List<GridView> mListViews = new ArrayList<GridView>();
	ViewPager mViewPager;
	// 临时存放
	List<String> temp = new ArrayList<String>();
	MyChooseAdapter myChooseAdapter;
	CamreaDialog camreaDialog;
	 // 图片
	Map<Integer, Bitmap> picMap = new HashMap<Integer, Bitmap>();
	/**
	 * Upload lists rebuilt on each share, one entry per picture in picMap and in the same order
	 * across all four lists.
	 */
	List<String> picStr = new ArrayList<String>();
	List<String> picrMemo = new ArrayList<String>();
	List<String> picTags = new ArrayList<String>();
	List<String> picMain = new ArrayList<String>();
	
	int pageNo = 0;
	/**
	 * One-based index of the current tag page, set by the pager listener and read by the tag
	 * listener.
	 */
	int pageNoCurre = 1;
	TextView tv_Style;
	TextView tv_Roomtype;
	TextView tv_Budgt;
	TextView tv_Color;
	List<TempShoppingCar> listtemp;
	Map<String, File> mapFiles;
	Bitmap photo;
	String filePath;
	MyPagerAdapter myPagerAdapter;
	private ScrollViewExtend scrollview;
	private ProgressDialog dialog = null;
	AlertDialog ad;
	int checkid;
	
	
	private Button photo_make;
	private Button photo_album;
	public  final static String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * Request codes for the photo chain. NONE is also the cancelled result code that
	 * onActivityResult ignores.
	 */
	public  final static int NONE = 0;
	public  final static int PHOTOHRAPH = 1;// 拍照
	public  final static int PHOTOZOOM = 2; // 缩放
	public  final static int PHOTORESOULT = 3;// 结果

}
