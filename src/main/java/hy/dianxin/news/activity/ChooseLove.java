/*
 * First-run interest picker: the user toggles twelve category tiles, all of which start selected.
 * Submitting needs at least three selected tiles, turns their indices into server category ids and
 * posts them on a worker thread with the device IMEI and a root flag. On success the Handler
 * starts a request for the category list. textLoaded then replaces the stored subscriptions with
 * the list it gets back and opens the home screen. The tile arrays are parallel and share one
 * index per tile, and mDialog is created on submit and dismissed on failure or after the list
 * loads.
 */
package hy.dianxin.news.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galhttprequest.GalHttpRequest;
import com.umeng.analytics.MobclickAgent;

import hy.dianxin.news.R;
import hy.dianxin.news.application.ROOTGET;
import hy.dianxin.news.db.DbOperation;
import hy.dianxin.news.domain.Subscibe;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.parser.ParserTools;
import hy.dianxin.news.parser.SubParse;
import hy.dianxin.news.utils.ReadAssets;
import hy.dianxin.news.utils.SharedPreferencesUtil;
import hy.dianxin.news.utils.UtilsNews;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/* 首次打开软件时，选择兴趣爱好类的数据 */
public class ChooseLove extends Activity implements GalHttpRequest.GalHttpLoadTextCallBack{

	/**
	 * Per-tile icon views and checkmark overlays, filled by index from chkviews and chooseviews in
	 * initView; index i in every per-tile array refers to the same tile.
	 */
	ImageView chk[];
	ImageView img_choose[];
	/**
	 * Recreated by shouDialog on every submit; dismissed by Handler case 2 or at the end of
	 * textLoaded.
	 */
	private AlertDialog	mDialog;
	
	/**
	 * Scratch buffer for the selected tile indices, built and then reset to "" inside the submit
	 * handler.
	 */
	String code = "";
	/**
	 * IsChked decides which branch a tile click takes, and submitStr mirrors it as 1 or 0 for
	 * counting; every click must flip both so they stay in step.
	 */
	boolean IsChked[] = { true, true, true, true, true, true, true, true,
			true, true, true, true };
	int submitStr[] = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	/**
	 * Maps a tile index to the category id sent to the server, e.g. tile index 2 sends 38, so its
	 * order must match the tile order of chkviews and chooseviews.
	 */
	int cateid[] = {1, 2, 38, 3, 5, 4, 6, 42, 8, 9, 7, 43};  // 初始化所有分类，进行选择提交
	/**
	 * Tile icon ids in tile order; initView indexes img_choose with chk's bound, so chooseviews
	 * must be at least as long as this array.
	 */
	int chkviews[] = { R.id.chk_1, R.id.chk_2, R.id.chk_3, R.id.chk_4,
			R.id.chk_5, R.id.chk_6, R.id.chk_7, R.id.chk_8, R.id.chk_9,
			R.id.chk_10, R.id.chk_11, R.id.chk_12, };
	int chooseviews[] = { R.id.img_choose1, R.id.img_choose2, R.id.img_choose3,
			R.id.img_choose4, R.id.img_choose5, R.id.img_choose6,
			R.id.img_choose7, R.id.img_choose8, R.id.img_choose9,
			R.id.img_choose10, R.id.img_choose11, R.id.img_choose12, };

	/**
	 * The RelativeLayouts are the click targets for the tiles, and the TextViews are the labels
	 * recoloured on each toggle.
	 */
	RelativeLayout lay_love1, lay_love2, lay_love3, lay_love4, lay_love5,
			lay_love6, lay_love7, lay_love8, lay_love9, lay_love10, lay_love11,
			lay_love12;
	TextView txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9,
			txt_10, txt_11, txt_12;
	Button btn_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, because findViewById only finds views in the inflated layout.
		setContentView(R.layout.layout_chooselove);
		initView();
		ChkonClick();
	}

	private void initView() {
		// Both arrays are sized from their id tables and filled in one loop, so position i holds
		// tile i's icon and checkmark.
		img_choose = new ImageView[chooseviews.length];
		chk = new ImageView[chkviews.length];
		for (int i = 0; i < chk.length; i++) {
			chk[i] = (ImageView) findViewById(chkviews[i]);
			img_choose[i] = (ImageView) findViewById(chooseviews[i]);
		}
		lay_love1 = (RelativeLayout) findViewById(R.id.lay_love1);
		lay_love2 = (RelativeLayout) findViewById(R.id.lay_love2);
		lay_love3 = (RelativeLayout) findViewById(R.id.lay_love3);
		lay_love4 = (RelativeLayout) findViewById(R.id.lay_love4);
		lay_love5 = (RelativeLayout) findViewById(R.id.lay_love5);
		lay_love6 = (RelativeLayout) findViewById(R.id.lay_love6);
		lay_love7 = (RelativeLayout) findViewById(R.id.lay_love7);
		lay_love8 = (RelativeLayout) findViewById(R.id.lay_love8);
		lay_love9 = (RelativeLayout) findViewById(R.id.lay_love9);
		lay_love10 = (RelativeLayout) findViewById(R.id.lay_love10);
		lay_love11 = (RelativeLayout) findViewById(R.id.lay_love11);
		lay_love12 = (RelativeLayout) findViewById(R.id.lay_love12);
		txt_1 = (TextView) findViewById(R.id.txt_1);
		txt_2 = (TextView) findViewById(R.id.txt_2);
		txt_3 = (TextView) findViewById(R.id.txt_3);
		txt_4 = (TextView) findViewById(R.id.txt_4);
		txt_5 = (TextView) findViewById(R.id.txt_5);
		txt_6 = (TextView) findViewById(R.id.txt_6);
		txt_7 = (TextView) findViewById(R.id.txt_7);
		txt_8 = (TextView) findViewById(R.id.txt_8);
		txt_9 = (TextView) findViewById(R.id.txt_9);
		txt_10 = (TextView) findViewById(R.id.txt_10);
		txt_11 = (TextView) findViewById(R.id.txt_11);
		txt_12 = (TextView) findViewById(R.id.txt_12);
		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	/**
	 * Registers one listener per tile plus the submit listener. A selected tile is switched off by
	 * hiding its checkmark, showing the plain drawable and greying the label to #dddddd; otherwise
	 * the _push drawable, checkmark and #a3a3a3 label come back.
	 */
	private void ChkonClick() {

		// Each of the twelve listeners repeats this pattern with its own index, drawable pair and
		// label, so adding a tile means adding a listener and extending every per-tile array.
		lay_love1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsChked[0]) {
					img_choose[0].setVisibility(View.GONE);
					chk[0].setBackgroundResource(R.drawable.love1);
					txt_1.setTextColor(Color.parseColor("#dddddd"));
					IsChked[0] = false;
					submitStr[0] = 0;
				} else {
					img_choose[0].setVisibility(View.VISIBLE);
					chk[0].setBackgroundResource(R.drawable.love1_push);
					txt_1.setTextColor(Color.parseColor("#a3a3a3"));
					IsChked[0] = true;
					submitStr[0] = 1;
				}

			}
		});
		lay_love2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsChked[1]) {
					img_choose[1].setVisibility(View.GONE);
					chk[1].setBackgroundResource(R.drawable.love2);
					txt_2.setTextColor(Color.parseColor("#dddddd"));
					IsChked[1] = false;
					submitStr[1] = 0;
				} else {
					img_choose[1].setVisibility(View.VISIBLE);
					chk[1].setBackgroundResource(R.drawable.love2_push);
					txt_2.setTextColor(Color.parseColor("#a3a3a3"));
					IsChked[1] = true;
					submitStr[1] = 1;
				}
			}
		});
		lay_love3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsChked[2]) {
					img_choose[2].setVisibility(View.GONE);
					chk[2].setBackgroundResource(R.drawable.love3);
					txt_3.setTextColor(Color.parseColor("#dddddd"));
					IsChked[2] = false;
					submitStr[2] = 0;
				} else {
					img_choose[2].setVisibility(View.VISIBLE);
					chk[2].setBackgroundResource(R.drawable.love3_push);
					txt_3.setTextColor(Color.parseColor("#a3a3a3"));
					IsChked[2] = true;
					submitStr[2] = 1;
				}
			}
		});
		lay_love4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsChked[3]) {
					img_choose[3].setVisibility(View.GONE);
					chk[3].setBackgroundResource(R.drawable.love4);
					txt_4.setTextColor(Color.parseColor("#dddddd"));
					IsChked[3] = false;
					submitStr[3] = 0;
				} else {
					img_choose[3].setVisibility(View.VISIBLE);
					chk[3].setBackgroundResource(R.drawable.love4_push);
					txt_4.setTextColor(Color.parseColor("#a3a3a3"));
					IsChked[3] = true;
					submitStr[3] = 1;
				}
			}
		});
		lay_love5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsChked[4]) {
					img_choose[4].setVisibility(View.GONE);
					chk[4].setBackgroundResource(R.drawable.love5);
					txt_5.setTextColor(Color.parseColor("#dddddd"));
					IsChked[4] = false;
					submitStr[4] = 0;
				} else {
					img_choose[4].setVisibility(View.VISIBLE);
					chk[4].setBackgroundResource(R.drawable.love5_push);
					txt_5.setTextColor(Color.parseColor("#a3a3a3"));
					IsChked[4] = true;
					submitStr[4] = 1;
				}
			}
		});
		lay_love6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsChked[5]) {
					img_choose[5].setVisibility(View.GONE);
					chk[5].setBackgroundResource(R.drawable.love6);
					txt_6.setTextColor(Color.parseColor("#dddddd"));
					IsChked[5] = false;
					submitStr[5] = 0;
				} else {
					img_choose[5].setVisibility(View.VISIBLE);
					chk[5].setBackgroundResource(R.drawable.love6_push);
					txt_6.setTextColor(Color.parseColor("#a3a3a3"));
					IsChked[5] = true;
					submitStr[5] = 1;
				}
			}
		});
		lay_love7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsChked[6]) {
					img_choose[6].setVisibility(View.GONE);
					chk[6].setBackgroundResource(R.drawable.love7);
					txt_7.setTextColor(Color.parseColor("#dddddd"));
					IsChked[6] = false;
					submitStr[6] = 0;
				} else {
					img_choose[6].setVisibility(View.VISIBLE);
					chk[6].setBackgroundResource(R.drawable.love7_push);
					txt_7.setTextColor(Color.parseColor("#a3a3a3"));
					IsChked[6] = true;
					submitStr[6] = 1;
				}
			}
		});
		lay_love8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsChked[7]) {
					img_choose[7].setVisibility(View.GONE);
					chk[7].setBackgroundResource(R.drawable.love8);
					txt_8.setTextColor(Color.parseColor("#dddddd"));
					IsChked[7] = false;
					submitStr[7] = 0;
				} else {
					img_choose[7].setVisibility(View.VISIBLE);
					chk[7].setBackgroundResource(R.drawable.love8_push);
					txt_8.setTextColor(Color.parseColor("#a3a3a3"));
					IsChked[7] = true;
					submitStr[7] = 1;
				}
			}
		});
		lay_love9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsChked[8]) {
					img_choose[8].setVisibility(View.GONE);
					chk[8].setBackgroundResource(R.drawable.love9);
					txt_9.setTextColor(Color.parseColor("#dddddd"));
					IsChked[8] = false;
					submitStr[8] = 0;
				} else {
					img_choose[8].setVisibility(View.VISIBLE);
					chk[8].setBackgroundResource(R.drawable.love9_push);
					txt_9.setTextColor(Color.parseColor("#a3a3a3"));
					IsChked[8] = true;
					submitStr[8] = 1;
				}
			}
		});
		lay_love10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsChked[9]) {
					img_choose[9].setVisibility(View.GONE);
					chk[9].setBackgroundResource(R.drawable.love10);
					txt_10.setTextColor(Color.parseColor("#dddddd"));
					IsChked[9] = false;
					submitStr[9] = 0;
				} else {
					img_choose[9].setVisibility(View.VISIBLE);
					chk[9].setBackgroundResource(R.drawable.love10_push);
					txt_10.setTextColor(Color.parseColor("#a3a3a3"));
					IsChked[9] = true;
					submitStr[9] = 1;
				}
			}
		});
		lay_love11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsChked[10]) {
					img_choose[10].setVisibility(View.GONE);
					chk[10].setBackgroundResource(R.drawable.love11);
					txt_11.setTextColor(Color.parseColor("#dddddd"));
					IsChked[10] = false;
					submitStr[10] = 0;
				} else {
					img_choose[10].setVisibility(View.VISIBLE);
					chk[10].setBackgroundResource(R.drawable.love11_push);
					txt_11.setTextColor(Color.parseColor("#a3a3a3"));
					IsChked[10] = true;
					submitStr[10] = 1;
				}
			}
		});
		lay_love12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsChked[11]) {
					img_choose[11].setVisibility(View.GONE);
					chk[11].setBackgroundResource(R.drawable.love12);
					txt_12.setTextColor(Color.parseColor("#dddddd"));
					IsChked[11] = false;
					submitStr[11] = 0;
				} else {
					img_choose[11].setVisibility(View.VISIBLE);
					chk[11].setBackgroundResource(R.drawable.love12_push);
					txt_12.setTextColor(Color.parseColor("#a3a3a3"));
					IsChked[11] = true;
					submitStr[11] = 1;
				}
			}
		});
		// Validates the selection count, builds the id list and hands it to setCateID; with fewer
		// than three selected it only shows a toast and sends nothing.
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// count starts at 12 and drops once per deselected slot, so it ends as the number
				// selected; deselecting ten tiles leaves 2 and takes the toast branch.
				int count = submitStr.length;
				for (int i = 0; i < submitStr.length; i++) {
					if (submitStr[i] == 0) {
						count--;
					}
				}

				if (count >= 3) {
					for (int i = 0; i < submitStr.length; i++) {
						if (submitStr[i] == 1) {
							// Collects the selected indices with a trailing comma, e.g. tiles 0, 2
							// and 5 give "0,2,5,".
							code += i + ",";
						}
					}
					// Cuts the trailing comma; count >= 3 guarantees at least one index was
					// appended, so code is never empty here.
					code = code.substring(0, code.length() - 1);
					String choose[] = code.split(",");
					String IDS = "";
					for (int i = 0; i < choose.length; i++) {
						// Converts each index through cateid: "0,2,5" becomes "1,38,4,", and the
						// next line trims it to "1,38,4".
						IDS += cateid[Integer.parseInt(choose[i])] + ",";
					}
					IDS = IDS.substring(0, IDS.length() - 1);
					System.out.println("选择了：" + IDS);
					setCateID(IDS);
					// Cleared so the next submit does not append to the previous selection.
					code = "";
				} else {
					Toast.makeText(ChooseLove.this, "至少要选择三项", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the start of this page to Umeng analytics under the name "ChooseType".
		MobclickAgent.onPageStart("ChooseType"); //统计页面
	}
	/*
	 * 开启线程提交数据
	 */
	void setCateID(final String cateIDS) {
        // The dialog is shown on the UI thread before the worker starts. It is dismissed in
        // textLoaded, or when the submit fails.
        shouDialog();
		// The IMEI is read on the UI thread and captured as a final local for the worker.
		final String imei = UtilsNews.getImei(this);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Blocking HTTP POST; it runs off the main thread because Android disallows
					// network calls on the UI thread.
					String resultJson = requestCateID(imei, cateIDS);
					System.out.println("分类提交返回：" + resultJson);
					// A null or empty reply sends no message, so neither the toast nor the follow-up
					// request happens then; a JSON error counts as a failed submit.
					if (resultJson != null && !"".equals(resultJson)) {
						JSONObject json = new JSONObject(resultJson);
						ParserTools.commentParser(resultJson);
						// getBoolean throws JSONException when "success" is missing or not a
						// boolean, which the catch below turns into message 2.
						boolean sucess = json.getBoolean("success");
						Message message = new Message();
						// what 1 starts the category-list request and what 2 shows the failure
						// toast, both on the UI thread.
						if (sucess) {
							message.what = 1;
							myHandler.sendMessage(message);
						} else {
							message.what = 2;
							myHandler.sendMessage(message);
						}
					}
				} catch (JSONException e) {
					myHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Created during field initialisation on the UI thread, so handleMessage runs on the main
	 * thread and may touch views and dialogs posted from the worker.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Asynchronously fetches the category list for this IMEI; the reply arrives in
				// this activity's textLoaded with status 1.
				GalHttpRequest request = GalHttpRequest
						.requestWithURL(
								getBaseContext(),
								"http://open.news.example/Mobile2/index.php/Category/index?imei="
										+ UtilsNews.getImei(ChooseLove.this));

				request.setWriteTocache(false); // 是否读取和写入缓存，这里为false
				request.setCacheEnable(false); // 请求是否带有缓存，这里为false
				request.startAsynRequestString(ChooseLove.this, 1);

				
				break;
			case 2:
				// mDialog can be null only if shouDialog never ran.
				if (mDialog != null) {
					mDialog.dismiss();
				}
				Toast.makeText(ChooseLove.this, "提交失败", 2000).show();
				break;
			}
		}
	};

	/*
	 * 提交数据至服务器
	 */
	String requestCateID(String imei, String cateIDS) throws Exception {
		// The root check is sent as ISROOT "1" when true and "2" otherwise.
		boolean isroot = ROOTGET.getISROOT(this);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("imei", imei));
		nameValuePairs.add(new BasicNameValuePair("cateids", cateIDS));
		if (isroot) {
			nameValuePairs.add(new BasicNameValuePair("ISROOT", "1"));
		} else {
			nameValuePairs.add(new BasicNameValuePair("ISROOT", "2"));
		}
		// The POST endpoint comes from the CATEIDLIST key of the bundled configure.properties
		// asset rather than from code.
		String url = ReadAssets.readAssets(this,
				"configure.properties", "CATEIDLIST");
		// Returns the reply body, which setCateID parses as JSON with a boolean "success" field.
		return PostNetRequest.requestByHttpPost(url, nameValuePairs);
	}

	@Override
	public void textLoaded(String text, int status) {
		try {
			System.out.println("返回："+text);
			List<Subscibe> lists = SubParse.getSubLists(text);
			
			for(int i=0;i<lists.size();i++){
			}
			ContentResolver resolver = getContentResolver();
			
			// Existing rows are removed by cName one at a time, and the "sub" preference is set
			// true whenever anything is deleted.
			List<Subscibe> tempsublist = DbOperation.getMySubAll(resolver,"1");
			for (int i = 0; i < tempsublist.size(); i++) {
				SharedPreferencesUtil.putBoolean(getApplicationContext(), "sub", true);
				DbOperation.deleteSub(resolver,tempsublist.get(i).getcName());
			
			}
			// The same clearing is repeated for the rows queried with "2", so both groups are
			// emptied before the new list is stored.
			tempsublist = DbOperation.getMySubAll(resolver,"2");
			for (int i = 0; i < tempsublist.size(); i++) {
				SharedPreferencesUtil.putBoolean(getApplicationContext(), "sub", true);
				DbOperation.deleteSub(resolver,tempsublist.get(i).getcName());
			
			}
			
			if (lists != null) {
				for(int i=0;i<lists.size();i++){
								//插入到数据库
					SharedPreferencesUtil.putBoolean(getApplicationContext(), "sub", true);
					// Each item is stored with its name, icon and cid, with "1" in both fixed
					// positions, and the "sub" flag is set true first.
					DbOperation.insertSub(getContentResolver(), lists.get(i).getcName(), lists.get(i).getIcon(), "1", lists.get(i).getCid(), "1");
					System.out.println("  Cid:"+lists.get(i).getCid());
				} 
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Dismissed only while showing, so the call is skipped if the user already cancelled it
		// with back.
		if(mDialog!=null&&mDialog.isShowing()){
			mDialog.dismiss();
		}
		
		// Opening the home screen and then calling finish removes this picker from the back stack,
		// so Back does not return to it.
		Intent intent = new Intent(ChooseLove.this,
		HomeActivityNewDongGuo.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void textfail(int errorCode, Exception exception) {
		
		
	}
	/**
	 * Builds a loading dialog from layout_dialog_loading with 12, 10, 12 and 0 px padding, using
	 * getParent() as the builder context.
	 */
	public void shouDialog() {
		final View view = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog_loading, null);
		mDialog = new AlertDialog.Builder(getParent()).create();
		view.setPadding(12, 10, 12, 0);
		// show() runs before getWindow().setContentView so the custom view replaces the
		// AlertDialog content once its window exists, and the transparent background drops the
		// default frame.
		mDialog.show();
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mDialog.getWindow().setContentView(view);
		// Back cancels the dialog but a touch outside does not; a cancel leaves the worker and
		// follow-up request running.
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);

	}	
}
