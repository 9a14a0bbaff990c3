package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.galhttprequest.GalHttpRequest;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import hy.dianxin.custom.CustomListView;
import hy.dianxin.news.R;
import hy.dianxin.news.adapter.PictrueNewsAdapter;
import hy.dianxin.news.db.DBNews;
import hy.dianxin.news.db.DbOperation;
import hy.dianxin.news.domain.AppUpdate;
import hy.dianxin.news.domain.News;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.Subscibe;
import hy.dianxin.news.parser.AppUpdateParser;
import hy.dianxin.news.parser.NewParser;
import hy.dianxin.news.parser.ParserTools;
import hy.dianxin.news.parser.SubParse;
import hy.dianxin.news.parser.TimesParser;
import hy.dianxin.news.utils.ConfigCacheUtil;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.utils.SharedPreferencesUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONException;

/**
 * Home screen. Network responses arrive through textLoaded keyed by requestType, and parsed
 * results are forwarded to mHandler by Message.what code. The handler must use the same codes.
 */
@SuppressLint({ "ResourceAsColor", "CutPasteId" })
public class HomeActivityNewDongGuo extends Activity implements
        View.OnClickListener,GalHttpRequest.GalHttpLoadTextCallBack{
    // Static, so every instance of this activity shares one menu.
    public static SlidingMenu menu;
    private String testss;
    private int pi;

    boolean isCreate,isONERUN;

    private List<RelativeLayout> views,views1,views2;
    private List<TextView>textView,textView1,textView2;
    private List<ImageView>bigpics,smallpics,smallpics1,smallpics2,smallpics3;

    private ImageView slidmenu_new_dong_guo,add_new_dong_guo,no_wifi,iv_home;
    private TextView txt_today;

    private Context mContext;

    private CustomListAdapter mAdapter;
    public SharedPreferencesTools spt;
    private TextView tv_time;

    private List<NewsBean> listhttp;
    private CustomListView mListView;

    private AlertDialog mDialog;

    private ContentResolver resolver;
    private PictrueNewsAdapter ada;
    RelativeLayout lay_title;

    ImageView iv_yejian;
    private View yejian;
    private View daoh;
    private ImageView img_titleline;
    private View re_bgtime;

    NewParser mynp;
    private Handler mHandler;
    int titledaohang;

    // This toggles rather than sets. The stored "keys" flag is read and the opposite theme is
    // applied and saved, so two calls return to the starting theme. "keys", "keysyejian" and
    // "nightMode" ("1" night, "0" day) are written together so refreshYejian and other readers
    // agree.
    public void setYejian() {
        re_bgtime.setBackgroundResource(R.drawable.data_time);
        if (!SharedPreferencesUtil.getBoolean(getApplicationContext(), "keys", false)) {
            no_wifi.setBackgroundResource(R.drawable.no_wifiyejian);
            iv_yejian.setBackgroundResource(R.drawable.check_on);
            yejian.setBackgroundResource(R.color.mianyejian);
            re_bgtime.setBackgroundResource(R.color.time);
            tv_time.setTextColor(Color.parseColor("#848484"));
            txt_today.setTextColor(Color.parseColor("#848484"));
            lay_title.setBackgroundColor(Color.parseColor("#181818"));
            img_titleline.setBackgroundColor(Color.parseColor("#272727"));
            daoh.setBackgroundColor(Color.parseColor("#181818"));

            add_new_dong_guo.setBackgroundResource(R.drawable.tianjia_new_dong_guo_night);
            slidmenu_new_dong_guo.setBackgroundResource(R.drawable.home_left_btn_selector_night);
            iv_home.setBackgroundResource(R.drawable.home_title_search_night);

            for (int i = 0; i < views.size(); i++) {
                views.get(i).setBackgroundResource(R.drawable.lv_yejian_selector);
            }
            for (int i = 0; i < views1.size(); i++) {
                views1.get(i).setBackgroundResource(R.drawable.lv_yejian_selector);
            }
            for (int i = 0; i < views2.size(); i++) {
                views2.get(i).setBackgroundResource(R.drawable.lv_yejian_selector);
            }
            for (int i = 0; i < textView.size(); i++) {
                TextView textItem=textView.get(i);
                textItem.setTextColor(getResources().getColor(R.color.light_list_title));
            }
            for (int i = 0; i < textView1.size(); i++) {
                TextView textItem=textView1.get(i);
                textItem.setTextColor(getResources().getColor(R.color.light_list_title));
            }
            for (int i = 0; i < textView2.size(); i++) {
                TextView textItem=textView2.get(i);
                textItem.setTextColor(getResources().getColor(R.color.light_list_title));
            }
            for (int i = 0; i < bigpics.size(); i++) {
                bigpics.get(i).setBackgroundResource(R.drawable.listbigpicyejian);
            }
            for (int i = 0; i < smallpics.size(); i++) {
                smallpics.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            for (int i = 0; i < smallpics1.size(); i++) {
                smallpics1.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            for (int i = 0; i < smallpics2.size(); i++) {
                smallpics2.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            for (int i = 0; i < smallpics3.size(); i++) {
                smallpics3.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            if (ada!=null){
                ada.setYejian();
            }
            // Written only after all views are repainted, so the stored flag matches the theme on
            // screen.
            SharedPreferencesUtil.putBoolean(getApplicationContext(), "keys", true);//夜间模式已经打开
            SharedPreferencesUtil.putBoolean(getApplicationContext(), "keysyejian", true);//夜间模式已经打开
            spt.saveSharedPreferences("nightMode", "1");
            setSelector(titledaohang);//夜间模式
        } else {

            no_wifi.setBackgroundResource(R.drawable.no_wifi);
            yejian.setBackgroundResource(R.color.baitianist);
            iv_yejian.setBackgroundResource(R.drawable.check_off);
            re_bgtime.setBackgroundResource(R.drawable.data_time);
            tv_time.setTextColor(Color.parseColor("#AAAAAA"));
            txt_today.setTextColor(Color.parseColor("#AAAAAA"));
            lay_title.setBackgroundColor(Color.parseColor("#ffffff"));
            img_titleline.setBackgroundColor(Color.parseColor("#dadada"));
            daoh.setBackgroundColor(Color.parseColor("#f8f8f8"));


            add_new_dong_guo.setBackgroundResource(R.drawable.tianjia_new_dong_guo);
            slidmenu_new_dong_guo.setBackgroundResource(R.drawable.home_left_btn_selector);
            iv_home.setBackgroundResource(R.drawable.home_title_search);

            if (ada!=null){
                ada.setbaijian();
            }
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setBackgroundResource(R.drawable.list_select);
            }
            for (int i = 0; i < views1.size(); i++) {
                views1.get(i).setBackgroundResource(R.drawable.list_select);
            }
            for (int i = 0; i < views2.size(); i++) {
                views2.get(i).setBackgroundResource(R.drawable.list_select);
            }
            for (int i = 0; i < textView.size(); i++) {
                TextView textItem=textView.get(i);
                textItem.setTextColor(getResources().getColor(R.color.black));
            }
            for (int i = 0; i < textView1.size(); i++) {
                TextView textItem=textView1.get(i);
                textItem.setTextColor(getResources().getColor(R.color.black));
            }
            for (int i = 0; i < textView2.size(); i++) {
                TextView textItem=textView2.get(i);
                textItem.setTextColor(getResources().getColor(R.color.black));
            }
            for (int i = 0; i < bigpics.size(); i++) {
                bigpics.get(i).setBackgroundResource(R.drawable.newpicdefault);
            }
            for (int i = 0; i < smallpics.size(); i++) {
                smallpics.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            for (int i = 0; i < smallpics1.size(); i++) {
                smallpics1.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            for (int i = 0; i < smallpics2.size(); i++) {
                smallpics2.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            for (int i = 0; i < smallpics3.size(); i++) {
                smallpics3.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            SharedPreferencesUtil.putBoolean(getApplicationContext(), "keys", false);//白天模式
            SharedPreferencesUtil.putBoolean(getApplicationContext(), "keysyejian", false);//白天模式
            spt.saveSharedPreferences("nightMode", "0");
            setSelector(titledaohang);//白天模式
        }
        setDivider();
        // Runs after every view and preference update so list rows rebind with the new theme.
        mAdapter.notifyDataSetChanged();
    }
    // Reapplies the saved theme without changing it. The first branch reads "keys" and sets only
    // four views. The "keysyejian" branch that follows repaints those same four views plus
    // everything else, so when the two flags disagree the second one decides. setYejian always
    // writes both flags to the same value.
    public void refreshYejian(){
        re_bgtime.setBackgroundResource(R.drawable.data_time);
        if (SharedPreferencesUtil.getBoolean(getApplicationContext(), "keys", false)){
            iv_yejian.setBackgroundResource(R.drawable.check_on);
            yejian.setBackgroundResource(R.color.mianyejian);
            re_bgtime.setBackgroundResource(R.color.time);
            no_wifi.setBackgroundResource(R.drawable.no_wifiyejian);
        } else{
            iv_yejian.setBackgroundResource(R.drawable.check_off);
            yejian.setBackgroundResource(R.color.baitianist);
            re_bgtime.setBackgroundResource(R.drawable.data_time);
            no_wifi.setBackgroundResource(R.drawable.no_wifi);
        }
        if (SharedPreferencesUtil.getBoolean(getApplicationContext(), "keysyejian", false)){
            no_wifi.setBackgroundResource(R.drawable.no_wifiyejian);
            iv_yejian.setBackgroundResource(R.drawable.check_on);
            yejian.setBackgroundResource(R.color.mianyejian);
            re_bgtime.setBackgroundResource(R.color.time);
            tv_time.setTextColor(Color.parseColor("#848484"));
            txt_today.setTextColor(Color.parseColor("#848484"));
            lay_title.setBackgroundColor(Color.parseColor("#181818"));
            img_titleline.setBackgroundColor(Color.parseColor("#272727"));
            daoh.setBackgroundColor(Color.parseColor("#181818"));
            add_new_dong_guo.setBackgroundResource(R.drawable.tianjia_new_dong_guo_night);
            slidmenu_new_dong_guo.setBackgroundResource(R.drawable.home_left_btn_selector_night);
            iv_home.setBackgroundResource(R.drawable.home_title_search_night);
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setBackgroundResource(R.drawable.lv_yejian_selector);
            }
            for (int i = 0; i < views1.size(); i++) {
                views1.get(i).setBackgroundResource(R.drawable.lv_yejian_selector);
            }
            for (int i = 0; i < views2.size(); i++) {
                views2.get(i).setBackgroundResource(R.drawable.lv_yejian_selector);
            }
            for (int i = 0; i < textView.size(); i++) {
                TextView textItem=textView.get(i);
                textItem.setTextColor(getResources().getColor(R.color.light_list_title));
            }
            for (int i = 0; i < textView1.size(); i++) {
                TextView textItem=textView1.get(i);
                textItem.setTextColor(getResources().getColor(R.color.light_list_title));
            }
            for (int i = 0; i < textView2.size(); i++) {
                TextView textItem=textView2.get(i);
                textItem.setTextColor(getResources().getColor(R.color.light_list_title));
            }
            for (int i = 0; i < bigpics.size(); i++) {
                bigpics.get(i).setBackgroundResource(R.drawable.listbigpicyejian);
            }
            for (int i = 0; i < smallpics.size(); i++) {
                smallpics.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            for (int i = 0; i < smallpics1.size(); i++) {
                smallpics1.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            for (int i = 0; i < smallpics2.size(); i++) {
                smallpics2.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            for (int i = 0; i < smallpics3.size(); i++) {
                smallpics3.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            if (ada!=null){
                ada.setYejian();
            }
            // The divider is set directly here, while setYejian goes through setDivider.
            mListView.setDivider(getResources().getDrawable(R.drawable.item_divider_night));
            setSelector(titledaohang);//夜间模式
        } else{
            no_wifi.setBackgroundResource(R.drawable.no_wifi);
            yejian.setBackgroundResource(R.color.baitianist);
            iv_yejian.setBackgroundResource(R.drawable.check_off);
            re_bgtime.setBackgroundResource(R.drawable.data_time);
            tv_time.setTextColor(Color.parseColor("#AAAAAA"));
            txt_today.setTextColor(Color.parseColor("#AAAAAA"));
            lay_title.setBackgroundColor(Color.parseColor("#ffffff"));
            img_titleline.setBackgroundColor(Color.parseColor("#dadada"));
            daoh.setBackgroundColor(Color.parseColor("#f8f8f8"));

            add_new_dong_guo.setBackgroundResource(R.drawable.tianjia_new_dong_guo);
            slidmenu_new_dong_guo.setBackgroundResource(R.drawable.home_left_btn_selector);
            iv_home.setBackgroundResource(R.drawable.home_title_search);
            if (ada!=null){
                ada.setbaijian();
            }
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setBackgroundResource(R.drawable.list_select);
            }
            for (int i = 0; i < views1.size(); i++) {
                views1.get(i).setBackgroundResource(R.drawable.list_select);
            }
            for (int i = 0; i < views2.size(); i++) {
                views2.get(i).setBackgroundResource(R.drawable.list_select);
            }
            for (int i = 0; i < textView.size(); i++) {
                TextView textItem=textView.get(i);
                textItem.setTextColor(getResources().getColor(R.color.black));
            }
            for (int i = 0; i < textView1.size(); i++) {
                TextView textItem=textView1.get(i);
                textItem.setTextColor(getResources().getColor(R.color.black));
            }
            for (int i = 0; i < textView2.size(); i++) {
                TextView textItem=textView2.get(i);
                textItem.setTextColor(getResources().getColor(R.color.black));
            }
            for (int i = 0; i < bigpics.size(); i++) {
                bigpics.get(i).setBackgroundResource(R.drawable.newpicdefault);
            }
            for (int i = 0; i < smallpics.size(); i++) {
                smallpics.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            for (int i = 0; i < smallpics1.size(); i++) {
                smallpics1.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            for (int i = 0; i < smallpics2.size(); i++) {
                smallpics2.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            for (int i = 0; i < smallpics3.size(); i++) {
                smallpics3.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            mListView.setDivider(getResources().getDrawable(R.drawable.item_divider));
            setSelector(titledaohang);//白天模式

        }
    }

    // activity only serves as the Intent's context. The new screen is always started from this
    // activity.
    public void skip(Activity activity, Class<?> class1) {
        Intent intent = new Intent(activity, class1);
        startActivity(intent);
    }

    // An analytics event is logged first, then the shared static menu is toggled. Toggling opens a
    // closed menu as well as closing an open one.
    public void closeSlimenu() {
        MobclickAgent.onEvent(mContext,"左侧菜单展开");
        menu.toggle();
    }
    @Override
    public void textLoaded(String text, int requestType) {
        // No default branch, so a requestType not listed here is ignored.
        switch(requestType){

            //联网加载数据
            case 1:
                try {
                    List<Subscibe>lists = SubParse.getSubLists(text);
                    if (lists!=null){
                        boolean issub = SharedPreferencesUtil.getBoolean(getApplicationContext(), "sub", false);
                        // The "sub" flag is set inside the loop, so an empty list leaves it false
                        // and a later response will insert again. Once it is true, no further
                        // subscription lists are inserted.
                        if (!issub){//没有订阅过，则插入
                            for (Subscibe item : lists) {
                                SharedPreferencesUtil.putBoolean(getApplicationContext(), "sub", true);//已经订阅过
                                DbOperation.insertSub(resolver, item.getcName(),item.getIcon(), item.getIsexist(),item.getCid(),"1");
                            }
                        }
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                break;
            //联网加载新闻数据
            case 2:
                // The refresh header is reset before parsing, so it is restored even if parsing
                // goes wrong below.
                mListView.RefreshDown();//按钮回到初始状态
                listhttp = new ArrayList<NewsBean>();
                NewParser news = new NewParser(text);
                mynp=news;
                // getPi must hold a decimal integer. Integer.parseInt throws NumberFormatException
                // otherwise, and nothing in this callback catches it.
                pi = Integer.parseInt(news.getPi());
                // isSuccess is a static call and takes nothing from the news instance parsed just
                // above.
                if (NewParser.isSuccess()) {
                    // Message 1 goes out when no adapter exists yet, when isCreate is set, and
                    // also on a failed response. Message 2 is sent only for a successful response
                    // to an existing adapter outside the create phase.
                    if (mAdapter == null) {
                        listhttp = news.getNews();
                        mHandler.sendEmptyMessage(1);
                    } else {
                        listhttp = news.getNews();
                        if (isCreate) {
                            mHandler.sendEmptyMessage(1);
                        } else {
                            mHandler.sendEmptyMessage(2);
                        }

                    }
                    // Only the first successful response after isONERUN is set goes into DBNews.
                    // Clearing the flag keeps later pages out. Recommendations, by contrast, are
                    // saved on every success.
                    if (isONERUN) {
                        DBNews.saveNews(mContext, listhttp);
                        isONERUN = false;
                    }
                    DBNews.saveRecommend(mContext, mynp.getCommbean());

                } else {//接口错
                    mHandler.sendEmptyMessage(1);
                }
                // On failure listhttp is still the fresh empty list, so nothing is cached. setsave
                // also stores only when pi is 2.
                if (listhttp.size() != 0) {
                    this.setsave(testss, pi, text);
                }
                break;
            case 3:
                listhttp = new ArrayList<NewsBean>();
                NewParser news1 = new NewParser(text);
                // Message 3 is sent in both branches. On failure listhttp is empty rather than
                // null.
                if (NewParser.isSuccess()) {
                    listhttp = news1.getNews();
                    mHandler.sendEmptyMessage(3);
                }else {
                    mHandler.sendEmptyMessage(3);

                }
                break;
            case 4:
                listhttp = new ArrayList<NewsBean>();
                NewParser news2 = new NewParser(text);
                pi = Integer.parseInt(news2.getPi());
                // Unlike case 2, the cache write comes before the success check, so it runs
                // whenever pi is 2, even if the parse failed.
                this.setsave(testss, pi, text);
                if (NewParser.isSuccess()) {
                    listhttp = news2.getNews();
                    mHandler.sendEmptyMessage(4);
                } else {
                    mHandler.sendEmptyMessage(4);
                }
                break;
            case 66://时间
                // Every '-' in the time string becomes '.', e.g. "01-02" is shown as "01.02".
                String times = TimesParser.getTimeString(text).toString();
                times = times.replace("-", ".");
                tv_time.setText(times);
                break;
            case 75:
                Map<String, Object> resultNews;
                try {
                    resultNews = ParserTools.newsGerenalParser(text);
                    List<Map<String, Object>> newsTemplates = (List<Map<String, Object>>) resultNews.get("newsTemplates");
                    // The response must contain at least one entry in newsTemplates, and only the
                    // first is read. get(0) on an empty list throws IndexOutOfBoundsException,
                    // which is not a JSONException.
                    Map<String, Object> newsTemplate = newsTemplates.get(0);
                    List<News> pNews = (List<News>) newsTemplate.get("newses");
                    Message message = Message.obtain();
                    message.what = 75;
                    message.obj = pNews;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mDialog!=null&&mDialog.isShowing()){
                        mDialog.dismiss();
                    }
                    clostlistview();
                    Toast.makeText(getApplicationContext(), "网络出错，请重新加载", 0).show();
                }
                break;
            // Parsed exactly as in case 75, but posted with what = 66, so mHandler handles this
            // result under code 66, not 77.
            case 77:
                Map<String, Object> resultNews2;
                try {
                    resultNews2 = ParserTools.newsGerenalParser(text);
                    List<Map<String, Object>> newsTemplates = (List<Map<String, Object>>) resultNews2.get("newsTemplates");
                    Map<String, Object> newsTemplate = newsTemplates.get(0);
                    List<News> pNews = (List<News>) newsTemplate.get("newses");
                    Message message = Message.obtain();
                    message.what = 66;
                    message.obj = pNews;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mDialog!=null&&mDialog.isShowing()){
                        mDialog.dismiss();
                    }
                    clostlistview();
                    Toast.makeText(getApplicationContext(), "网络出错，请重新加载", 0).show();
                }
                break;
            case 80:
                Map<String, Object> resultNews3;
                try {
                    resultNews3 = ParserTools.newsGerenalParser(text);
                    List<Map<String, Object>> newsTemplates = (List<Map<String, Object>>) resultNews3.get("newsTemplates");
                    Map<String, Object> newsTemplate = newsTemplates.get(0);
                    List<News> pNews = (List<News>) newsTemplate.get("newses");
                    // Results of this request are always cached as page 2, the only page number
                    // setsave stores. This happens only when at least one item came back.
                    if (pNews.size()!=0){
                        this.setsave(testss, 2, text);
                    }
                    Message message = Message.obtain();
                    message.what = 80;
                    message.obj = pNews;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mDialog!=null&&mDialog.isShowing()){
                        mDialog.dismiss();
                    }
                    clostlistview();
                    Toast.makeText(getApplicationContext(), "网络出错，请重新加载", 0).show();
                }
                break;
            // Update info is parsed here and handed to mHandler as Message.obj. Codes 99 and 100
            // share the parser and differ only in the what value.
            case 99://检测更新
                AppUpdate app1 = AppUpdateParser.getAppUpdateInfo(text);
                Message message = Message.obtain();
                message.what = 99;
                message.obj = app1;
                mHandler.sendMessage(message);
                break;
            case 100://检测更新
                AppUpdate app2 = AppUpdateParser.getAppUpdateInfo(text);
                Message message2 = Message.obtain();
                message2.what = 100;
                message2.obj = app2;
                mHandler.sendMessage(message2);
                break;
        }
    }

    private Context context;

    // Only pageNo 2 is stored; any other page number does nothing. Cached data for url is deleted
    // before the short-model lookup, and content is written only if that lookup returns null.
    void setsave(String url, int pageNo, String content) {
        if (pageNo == 2) {
            ConfigCacheUtil.deletefall(url, context);// 清空缓存
            String cacheshuju = ConfigCacheUtil.getUrlCache(url,
                    ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_SHORT, this);
            if (cacheshuju == null) {
                ConfigCacheUtil.setUrlCache(content, url);// 缓存传进来的数据

            }
        }
    }
    // Reads with the same short cache model that setsave checks against, so both agree on what
    // counts as cached.
    String getsave(String url) {
        String cacheshuju = ConfigCacheUtil.getUrlCache(url,
                ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_SHORT, this);
        return cacheshuju;
    }

}
