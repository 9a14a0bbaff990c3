/*
 * Shows two lists of subscription channels, the user's own and the ones that can be added, and
 * moves channels between them by rewriting a flag in a content-provider table. Background threads
 * read each list from the table and post it to the main-thread handler, which swaps it into its
 * adapter. Every change, whether a row tap or a keyword add, writes the table first and then
 * restarts both loaders through setData. On creation the server's category list is fetched, names
 * not yet stored locally are inserted, and the more list is reloaded. The boolean preference
 * "keysyejian" picks one of two colour schemes for the layout and every row.
 */
package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import hy.dianxin.news.R;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.db.DbOperation;
import hy.dianxin.news.domain.Subscibe;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.parser.SubParse;
import hy.dianxin.news.utils.ReadAssets;
import hy.dianxin.news.utils.SharedPreferencesUtil;
import hy.dianxin.news.utils.UtilsNews;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅管理
 */
@SuppressLint("HandlerLeak")
public class SubscribeManagerActivity extends Activity {
    private ListView mychanel, morechanel;
    /**
     * Replaced whole by handler messages 1 and 2. The adapters read these fields on each call, so
     * the adapters are attached only once the first list has arrived and never see a null list.
     */
    private List<Subscibe> mylists, morelists;
    private MyAdapt myadapt;
    private MoreAdapt moreadapt;
    /**
     * Holds the same activity as mContext; both are set in onCreate.
     */
    private Context context;
    private Button subkey;
    private InputMethodManager imm;
    private EditText edit_key;
    private View back;
    private ContentResolver resolver;
    private LinearLayout mychannel_bg;
    private static final String TAG = "SubscribeManagerActivity";
    private static final String mPageName = "SubscribeManagerActivity";
    View y_subfenge, x_fenge;
    LinearLayout lledit_key;
    LinearLayout morechannel_bg;
    ImageLoader imageLoader;
    private Context mContext;
    /**
     * Cleared by the handler when the matching list arrives.
     */
    private boolean myLoading = false, moreLoading = false;
    /**
     * Runs on the main thread, where the list views may be touched. Messages 1 and 2 carry the
     * list a loader built; it replaces the adapter's list here, right before the refresh. The
     * first message of each kind creates and attaches the adapter, later ones only refresh it. Any
     * what value other than 1 or 2 is ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    mylists = (List<Subscibe>) msg.obj;
                    if (myadapt == null) {
                        myadapt = new MyAdapt();
                        mychanel.setAdapter(myadapt);
                    } else {
                        myadapt.notifyDataSetChanged();
                    }
                    myLoading = false;
                    break;
                case 2:
                    morelists = (List<Subscibe>) msg.obj;
                    if (moreadapt == null) {
                        moreadapt = new MoreAdapt();
                        morechanel.setAdapter(moreadapt);
                    } else {
                        moreadapt.notifyDataSetChanged();
                    }
                    moreLoading = false;
                    break;
            }
        }
    };
    /*
     * 获取更多订阅列表的URL
     */
    public String subscribeMoreUri;
    /**
     * 我的订阅列表的URL
     */
    public String subscribeUri;

    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application=MyApplication.getInstance();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.layout_subscribe_manager);
        resolver = getContentResolver();
        mContext = this;
        context = SubscribeManagerActivity.this;
        // initView must run before setListening and before any loader starts, since the listeners
        // and the handler use the views it looks up.
        initView();
        // Reset on each creation; only the two list click handlers set it true, so it is true only
        // if a row was tapped since then.
        SharedPreferencesUtil.putBoolean(
                SubscribeManagerActivity.this.getApplicationContext(), "ist",
                false);
        // Both loaders and the server fetch run on their own threads, so onCreate returns before
        // any list is shown.
        setListening();
        setData();
        getList();
    }

    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause, so each visit is timed from resume to
        // pause.
        MobclickAgent.onPageStart(mPageName); // 统计页面
        MobclickAgent.onResume(mContext); // 统计时长
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    /**
     * Sets up the shared ImageLoader singleton: three loader threads at priority NORM_PRIORITY - 1
     * (5 - 1 = 4), a 2 * 1024 * 1024 = 2,097,152 byte memory cache that evicts by use frequency,
     * and a disc cache with no size limit in the app's own cache folder.
     */
    void setimage() {
        imageLoader = ImageLoader.getInstance();
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
                "myApplication/Cache");
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);
        config.threadPoolSize(3);
        config.threadPriority(Thread.NORM_PRIORITY - 1);
        config.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)); // 2
        // Mb
        config.discCache(new UnlimitedDiscCache(cacheDir)); // 自定义缓存路径
        // Keeps one decoded size per image in memory, rather than one entry per target view size.
        config.denyCacheImageMultipleSizesInMemory();
        DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder();
        displayImageOptionsBuilder.cacheInMemory();
        displayImageOptionsBuilder.cacheOnDisc();
        // Decodes images downsampled by a power of two (2, 4, 8...), which trades some sharpness
        // for memory.
        displayImageOptionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        config.defaultDisplayImageOptions(displayImageOptionsBuilder.build());
        imageLoader.init(config.build());

    }

    /**
     * Each loader thread builds a fresh list and posts it in its own message when done, and the
     * two lists can arrive in either order.
     */
    private void setData() {
        // The two threads share nothing and post different message codes, so their order does not
        // matter.
        new Thread(new mymorerun()).start();
        new Thread(new morerun()).start();
    }

    private void setListening() {
        mychanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                MobclickAgent.onEvent(mContext, "订阅_点击");
                Subscibe sub = (Subscibe) mychanel.getItemAtPosition(position);
                // The 头条 row is built in memory by mymorerun and is never moved; a tap on it does
                // nothing, not even a reload.
                if (!sub.getcName().equals("头条")) {

                    ContentValues values = new ContentValues();
                    // Marks the row with "2", the value morerun passes to getMySubAll, so the
                    // reload below shows it in the more list.
                    values.put("isexist", "2");
                    DbOperation.updateValuesToTable(resolver, values, "cname = ? ", new String[]{sub.getcName()});
                    SharedPreferencesUtil.putBoolean(getApplicationContext(), "ist", true);
                    // Tells the server about the removal with action "2" and the category id; the
                    // local change stands whatever the server answers.
                    getCate("2", sub.getCid());
                    // Runs after the table update on this thread, so both loaders read the new
                    // flag.
                    setData();
                }
            }
        });
        morechanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                MobclickAgent.onEvent(mContext, "订阅_点击");
                Subscibe sub = (Subscibe) morechanel.getItemAtPosition(position);
                ContentValues values = new ContentValues();
                // Marks the row with "1", the value mymorerun passes to getMySubAll, then reports
                // action "1" to the server and reloads both lists.
                values.put("isexist", "1");
                DbOperation.updateValuesToTable(resolver, values, "cname = ? ", new String[]{sub.getcName()});
                SharedPreferencesUtil.putBoolean(getApplicationContext(), "ist", true);
                getCate("1", sub.getCid());
                setData();
            }
        });
        subkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "订阅_关键词");
                // Only an exactly empty text is rejected; text of spaces alone is stored as a
                // keyword.
                if ("".equals(edit_key.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "输入不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("Name", edit_key.getText().toString());
                    map.put("Times", "1");
                    MobclickAgent.onEvent(mContext, "订阅", map);
                    imm.hideSoftInputFromWindow(edit_key.getWindowToken(), 0);
                    // The keyword is stored with an empty icon and empty category id, and no
                    // server request is made for it.
                    DbOperation.insertSub(resolver, edit_key.getText().toString(), "", "1", "", "2");
                    // Cleared only after the insert, since the text is read from the field until
                    // then.
                    edit_key.setText("");
                    setData();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubscribeManagerActivity.this.finish();
            }
        });

    }

    void initView() {
        x_fenge = findViewById(R.id.x_fenge);
        y_subfenge = findViewById(R.id.y_subfenge);
        lledit_key = (LinearLayout) findViewById(R.id.lledit_key);
        mychannel_bg = (LinearLayout) findViewById(R.id.mychannel_bg);
        morechannel_bg = (LinearLayout) findViewById(R.id.morechannel_bg);
        back = findViewById(R.id.back);
        edit_key = (EditText) findViewById(R.id.edit_key);
        subkey = (Button) findViewById(R.id.subkey);
        mychanel = (ListView) findViewById(R.id.mychannel);
        morechanel = (ListView) findViewById(R.id.morechannel);
        // The "keysyejian" branch sets the night colours and the other sets the day colours; the
        // adapters check the same preference for each row.
        if (SharedPreferencesUtil.getBoolean(getApplicationContext(), "keysyejian", false)) {
            edit_key.setBackgroundResource(R.drawable.sub_yejian_edit_selector);
            mychannel_bg.setBackgroundResource(R.color.submy);
            morechannel_bg.setBackgroundResource(R.color.submore);
            lledit_key.setBackgroundResource(R.color.subedit);
            y_subfenge.setBackgroundResource(R.drawable.y_fengexian);
            x_fenge.setBackgroundResource(R.drawable.x_fengexian);
            subkey.setBackgroundResource(R.drawable.sub_yejian__button_selector);
            edit_key.setTextColor(
                    getResources().getColor(R.color.white));
        } else {
            edit_key.setTextColor(
                    getResources().getColor(R.color.black));
            edit_key.setBackgroundResource(R.drawable.search_edit_selector);
            lledit_key.setBackgroundResource(R.color.moresubbatian);
            morechannel_bg.setBackgroundResource(R.color.moresubbatian);
            mychannel_bg.setBackgroundResource(R.color.mysub);
            x_fenge.setBackgroundResource(R.drawable.x_fengexian_baitian);
            y_subfenge.setBackgroundResource(R.drawable.y_fengexian_baitian);
            subkey.setBackgroundResource(R.drawable.subbuttonadd);
        }
    }

    /**
     * 获取服务器数据
     */
    void getList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String resultJson = requestListData();
                    // A null or empty response ends the thread without any message or change.
                    if (resultJson != null && !"".equals(resultJson)) {
                        JSONObject json = new JSONObject(resultJson);
                        // Expects an object with a boolean "success" and a string "msg"; if either
                        // is missing getBoolean or getString throws JSONException, which is only
                        // logged.
                        boolean returncode = json.getBoolean("success");
                        String msg = json.getString("msg");
                        Message message = new Message();
                        message.obj = msg;
                        if (returncode) {
                            List<Subscibe> lists = SubParse.getSubListsNew(resultJson);
                            // Runs on this background thread, including its table writes, before
                            // message 3 is sent.
                            chooseMyCategory(lists);
                            message.what = 3;
                            handler.sendMessage(message);
                        } else {
                            message.what = 4;
                            handler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    Log.w(TAG, "评论解析错误，请检查JSON格式是否正确！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fire-and-forget: the server's reply is thrown away and a JSONException is dropped without a
     * log.
     */
    void getCate(final String action, final String cateids) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    requestCateData(action, cateids);
                } catch (JSONException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The URL comes from the INDEXCATELIST key in the bundled configure.properties, and the POST
     * carries no parameters.
     */
    String requestListData() throws Exception {
        String url = "";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        url = ReadAssets.readAssets(this,
                "configure.properties", "INDEXCATELIST");
        return PostNetRequest.requestByHttpPost(url, nameValuePairs);
    }

    /**
     * Sends the device IMEI with the action code ("1" when a channel is added from the more list,
     * "2" when one is removed from the user's list) and the category id, to the URL under the
     * ADDCHANELL key.
     */
    String requestCateData(String action, String cate) throws Exception {
        String url = "";
        String imei = UtilsNews.getImei(this);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("imei", imei));
        nameValuePairs.add(new BasicNameValuePair("action", action));
        nameValuePairs.add(new BasicNameValuePair("cateids", cate));
        url = ReadAssets.readAssets(this,
                "configure.properties", "ADDCHANELL");
        return PostNetRequest.requestByHttpPost(url, nameValuePairs);

    }

    /**
     * Drops server categories whose name already matches a local entry in either list, then stores
     * the rest and reloads the "more" list. Names are compared with equals, so case and spacing
     * must match exactly. The local entries are read from the table here, as the screen's lists
     * may not be loaded yet.
     */
    void chooseMyCategory(List<Subscibe> list) {
        List<Subscibe> mylists = DbOperation.getMySubAll(resolver, "1");
        List<Subscibe> morelists = DbOperation.getMySubAll(resolver, "2");
        // Example: server list [体育, 财经, 科技], local "1" list [体育], local "2" list [科技]; the two
        // passes drop 体育 and 科技, so only 财经 is inserted. Going from the end keeps the index valid
        // after a removal.
        for (int k = 0; k < mylists.size(); k++) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Subscibe sb = list.get(i);
                if (sb.getcName().equals(mylists.get(k).getcName())) {
                    list.remove(sb);
                }
            }
        }
        for (int k = 0; k < morelists.size(); k++) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Subscibe sb = list.get(i);
                if (sb.getcName().equals(morelists.get(k).getcName())) {
                    list.remove(sb);
                }
            }
        }
        // Each remaining entry is inserted with "2" in the fourth and sixth places and keeps the
        // server's icon and category id.
        if (list != null) {
            for (Subscibe item : list) {
                // Set true for each inserted entry, so the preference is touched only when the
                // server sent at least one new name.
                SharedPreferencesUtil.putBoolean(getApplicationContext(), "sub", true);
                DbOperation.insertSub(resolver, item.getcName(), item.getIcon(), "2", item.getCid(), "2");
            }
        }
        // Only the more list is reloaded here; the user's own list is unchanged by this step.
        new Thread(new morerun()).start();
    }

    /**
     * Lists the channels that can be added, reading the morelists field on every call, so it shows
     * the newest list handed over by message 2.
     */
    class MoreAdapt extends BaseAdapter {

        @Override
        public int getCount() {

            return morelists.size();
        }

        @Override
        public Object getItem(int position) {
            return morelists.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Subscibe item = morelists.get(position);
            // Recycled rows are reused, and the colours and icon are set again on each bind, so a
            // reused row never keeps the look or icon of its last item.
            if (view == null) {
                view = View.inflate(context,
                        R.layout.list_item_subscribemanageradd, null);
            }
            TextView cname = ((TextView) view.findViewById(R.id.name));
            ImageView ico = ((ImageView) view.findViewById(R.id.ico));

            if (SharedPreferencesUtil.getBoolean(getApplicationContext(), "keysyejian", false)) {
                cname.setTextColor(getResources().getColor(R.color.white));
                view.findViewById(R.id.sub_more).setBackgroundResource(R.drawable.sub_more_yejian_selector);
            } else {
                view.findViewById(R.id.sub_more).setBackgroundResource(R.drawable.subadd_selector);
                cname.setTextColor(getResources().getColor(R.color.black));
            }

            // The icon resource is looked up from the channel name, not from the stored icon
            // field.
            ico.setBackgroundResource(UtilsNews
                    .geticonIdByName(item.getcName()));
            cname.setText(item.getcName());
            return view;
        }

    }

    /**
     * Lists the user's own channels from the mylists field, with 头条 first. A new row is inflated
     * on every call and convertView is not used; the 头条 row and the others use different layouts.
     */
    class MyAdapt extends BaseAdapter {

        @SuppressLint("NewApi")
        @Override
        public int getCount() {

            return mylists.size();
        }

        @Override
        public Object getItem(int position) {
            return mylists.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The id is just the position, so it changes when the list is reloaded in a new order.
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Subscibe item = mylists.get(position);
            View view;
            // Matches the in-memory row added by mymorerun; only that row gets the layout without
            // the cut control.
            if (item.getcName().equals("头条")) {
                view = View.inflate(context,
                        R.layout.list_item_subscribemanager, null);
                ImageView ico = ((ImageView) view.findViewById(R.id.ico));
                ico.setBackgroundResource(R.drawable.index_new);
                TextView cname = ((TextView) view.findViewById(R.id.name));
                if (SharedPreferencesUtil.getBoolean(
                        getApplicationContext(), "keysyejian",
                        false)) {
                    cname.setTextColor(
                            getResources().getColor(R.color.white));
                    view.findViewById(R.id.sub_yejian).setBackgroundResource(R.drawable.sub_yejian_default);
                } else {
                    view.findViewById(R.id.sub_yejian).setBackgroundResource(R.drawable.subscribe_item_bg);
                    cname.setTextColor(
                            getResources().getColor(R.color.black));
                }
                cname.setText(item.getcName());
            } else {
                view = View.inflate(context,
                        R.layout.list_item_subscribemanagercut, null);
                TextView cname = ((TextView) view.findViewById(R.id.name));
                if (SharedPreferencesUtil.getBoolean(
                        getApplicationContext(), "keysyejian",
                        false)) {
                    view.findViewById(R.id.sub_my).setBackgroundResource(R.drawable.sub_my_yejian_selector);
                    cname.setTextColor(getResources().getColor(R.color.white));
                } else {
                    cname.setTextColor(getResources().getColor(R.color.black));
                    view.findViewById(R.id.sub_my).setBackgroundResource(R.drawable.subcut_selector);

                }
                ImageView ico = ((ImageView) view.findViewById(R.id.ico));
                // Rows whose iskey is "2" get the generic index_new icon; all others get an icon
                // looked up by name.
                if (item.getIskey().equals("2")) {
                    ico.setBackgroundResource(R.drawable.index_new);
                } else {
                    ico.setBackgroundResource(UtilsNews
                            .geticonIdByName(item.getcName()));
                }

                cname.setText(item.getcName());
            }

            return view;
        }
    }

    /**
     * Hands a new list to message 2, which puts it in morelists on the main thread, so MoreAdapt
     * picks it up only with its refresh.
     */
    class morerun implements Runnable {
        @Override
        public void run() {
            // getMySubAll runs on the loader thread, so the table query never blocks the main
            // thread.
            handler.obtainMessage(2, DbOperation.getMySubAll(resolver,
                    "2")).sendToTarget();
        }
    }

    /**
     * Fills a list of its own and hands it to message 1, like morerun.
     */
    class mymorerun implements Runnable {
        @Override
        public void run() {
            List<Subscibe> mylists = new ArrayList<Subscibe>();
            // The 头条 row is never stored in the table; adding it here makes it the first row of
            // every reload.
            mylists.add(new Subscibe("头条", "", "", "",
                    "1"));
            mylists.addAll(DbOperation.getMySubAll(resolver,
                    "1"));
            // The list is posted only after it is complete, so the main thread never sees a partly
            // filled list.
            handler.obtainMessage(1, mylists).sendToTarget();
        }
    }

}
