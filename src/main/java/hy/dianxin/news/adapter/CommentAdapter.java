/*
 * Binds a list of Comment objects to comment_item rows, reusing each row's views through a Holder
 * kept in the row's tag. Agree and disagree taps are not sent anywhere by the adapter itself. They
 * go, with the row position and holder, to the RequstServer callback installed by
 * setRequestServer, which must be set before any such tap. The public ding and cai maps decide
 * which counter is drawn red. The reply text starts CommentAnswerActivity for a result on the
 * activity passed in.
 */
package hy.dianxin.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hy.dianxin.imageload.ImageLoader;
import hy.dianxin.news.R;
import hy.dianxin.news.activity.CommentAnswerActivity;
import hy.dianxin.news.domain.Comment;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.utils.SharedPreferencesTools;

/**
 * Comment rows under an article: author, time, text, the comment replied to, agree/disagree
 * counts (sent through RequstServer) and a reply control that opens CommentAnswerActivity.
 */
public class CommentAdapter extends BaseAdapter {

	/** obj[0] Integer type (0 agree, else disagree), obj[1] Integer position, obj[2] Holder, obj[3] Boolean already done. */
	public interface RequstServer {
		void opration(Object... obj);
	}

	public static class Holder {
		ImageView avatar;
		TextView name, time, content, aim, pmt, ding, cai, reply;
	}

	/** Comment ids (as strings) the user has agreed / disagreed with. */
	public Map<String, Boolean> ding = new HashMap<String, Boolean>();
	/**
	 * Only keys are consulted here. An id in ding or cai paints that counter red and is passed to
	 * the callback as "already done"; the Boolean values are never read by this adapter.
	 */
	public Map<String, Boolean> cai = new HashMap<String, Boolean>();

	private Context context;
	private List<Comment> list;
	private NewsBean news;
	private Activity activity;
	private RequstServer requstServer;
	private ImageLoader loader;
	private SharedPreferencesTools spt;

	/**
	 * The list is kept by reference, so changes the caller makes to it show after
	 * notifyDataSetChanged; the activity, not the context, is what starts the reply screen.
	 */
	public CommentAdapter(Context context, List<Comment> list, NewsBean news, Activity activity) {
		this.context = context;
		this.list = list;
		this.news = news;
		this.activity = activity;
		loader = new ImageLoader(context);
		spt = new SharedPreferencesTools(context);
	}

	public void setRequestServer(RequstServer requstServer) {
		this.requstServer = requstServer;
	}

	/** Shows "+1" (or "-1" when an earlier agree/disagree was taken back) for a moment. */
	public void showPmt(Holder holder, String action, boolean isOp) {
		final TextView pmt = holder.pmt;
		// action "0" picks 赞 and anything else 踩; for example showPmt(h, "1", false) shows "踩+1",
		// and showPmt(h, "0", true) shows "赞-1".
		pmt.setText(("0".equals(action) ? "赞" : "踩") + (isOp ? "-1" : "+1"));
		pmt.setVisibility(View.VISIBLE);
		pmt.postDelayed(new Runnable() {
			@Override
			public void run() {
				pmt.setVisibility(View.GONE);
			}
		}, 1000);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
			holder = new Holder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.comment_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.comment_name);
			holder.time = (TextView) convertView.findViewById(R.id.comment_time);
			holder.content = (TextView) convertView.findViewById(R.id.comment_content);
			holder.aim = (TextView) convertView.findViewById(R.id.comment_aim);
			holder.pmt = (TextView) convertView.findViewById(R.id.comment_pmt);
			holder.ding = (TextView) convertView.findViewById(R.id.comment_ding);
			holder.cai = (TextView) convertView.findViewById(R.id.comment_cai);
			holder.reply = (TextView) convertView.findViewById(R.id.comment_reply);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Comment comment = list.get(position);
		// The numeric id becomes a string, e.g. 42 becomes "42", because that is the key form the
		// ding and cai maps use.
		final String id = comment.getId() + "";
		// Night mode is re-read on every bind, so a change shows as soon as rows are redrawn; only
		// the value "1" counts as night.
		boolean night = "1".equals(spt.readSharedPreferences("nightMode"));
		holder.name.setText(comment.getNickName());
		holder.time.setText(comment.getTime());
		holder.content.setText(comment.getContent());
		holder.content.setTextColor(night ? Color.parseColor("#AAAAAA") : Color.parseColor("#181818"));
		// A nonzero pid marks a reply, shown with the nickname and text replied to. The else
		// branch must hide the line, because a reused row may still show it from an earlier reply.
		if (comment.getPid() != 0) {
			holder.aim.setText("回复 " + comment.getAim_nickName() + "：" + comment.getAim_content());
			holder.aim.setBackgroundColor(night ? Color.parseColor("#292931") : Color.parseColor("#EEEEEE"));
			holder.aim.setVisibility(View.VISIBLE);
		} else {
			holder.aim.setVisibility(View.GONE);
		}
		loader.displayImage(comment.getUserPic(), context, holder.avatar, R.drawable.touxiang_new_dong_guo);
		holder.ding.setText("赞 " + comment.getPraised());
		holder.ding.setTextColor(ding.containsKey(id) ? Color.RED : Color.parseColor("#535353"));
		holder.cai.setTextColor(cai.containsKey(id) ? Color.RED : Color.parseColor("#535353"));
		// Listeners are replaced on every bind so the captured position, holder and id belong to
		// the comment now shown; requstServer must not be null when they fire.
		holder.ding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last argument tells the callback whether this comment is already agreed
				// with, so it can take the vote back instead of adding one.
				requstServer.opration(0, position, holder, ding.containsKey(id));
			}
		});
		holder.cai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requstServer.opration(1, position, holder, cai.containsKey(id));
			}
		});
		holder.reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, CommentAnswerActivity.class);
				intent.putExtra("comment", comment);
				intent.putExtra("news", news);
				activity.startActivityForResult(intent, 1);
			}
		});
		return convertView;
	}
}
