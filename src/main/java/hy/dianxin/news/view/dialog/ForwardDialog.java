/*
 * Shows a full-screen translucent share sheet with three buttons and a cancel text. A button click
 * passes its index, 0, 1 or 2, to the ActivityCallBackInterface set through setAb, then dismisses
 * the sheet. Before showing, iconState queries the local database for User rows tagged '1' and '2'
 * and swaps the first two buttons' backgrounds when such rows exist. setAb must be called before
 * any button is clicked, since the listener calls it directly.
 */
package hy.dianxin.news.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import hy.dianxin.news.R;
import hy.dianxin.news.domain.User;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class ForwardDialog {

	private Dialog lDialog;

	private ActivityCallBackInterface ab;

	private Activity activity;
	
	Button sina_btn, tencent_btn, weixin_btn;

	public void showForword(Activity context) {
		// Stored for iconState, which needs it to open the database.
		activity = context;
		lDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.layout_forword);

		TextView cancel = (TextView) lDialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});
		sina_btn = (Button) lDialog.findViewById(R.id.sina_btn);
		tencent_btn = (Button) lDialog.findViewById(R.id.tencent_btn);
		weixin_btn = (Button) lDialog.findViewById(R.id.weixin_btn);

		// Runs after the three buttons are looked up, because it sets their backgrounds.
		iconState();

		// The callback receives 0, 1 or 2 as its single argument for the first, second and third
		// button.
		sina_btn.setOnClickListener(new OptionOnClickListner(0));
		tencent_btn.setOnClickListener(new OptionOnClickListner(1));
		weixin_btn.setOnClickListener(new OptionOnClickListner(2));
		lDialog.show();
	}

	private class OptionOnClickListner implements View.OnClickListener {
		
		private int type;	
		
		private OptionOnClickListner(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {

			// The callback runs before the dismissal, with the index boxed as the only vararg
			// element.
			ab.option(type);
			lDialog.dismiss();
		}
	}

	public void dismiss() {
		if (lDialog != null) {
			lDialog.dismiss();
		}
	}

	public static interface ActivityCallBackInterface {

		public void option(Object... args);
	}

	public ActivityCallBackInterface getAb() {
		return ab;
	}

	public void setAb(ActivityCallBackInterface ab) {
		this.ab = ab;
	}

	private boolean sina_isBind, ten_isBind;

	private void iconState() {
		// Opens the named database on each call; results are not cached between showings.
		FinalDb finalDb = FinalDb.create(activity, "dianxin_db", true);
		List<User> userList = finalDb.findAllByWhere(User.class, "tag='1'");
		List<User> tencentList = finalDb.findAllByWhere(User.class, "tag='2'");
		// A single matching row is enough to switch the first button to its alternate drawable.
		// With no rows, the layout's default background stays.
		if (userList.size() > 0) {
			sina_btn.setBackgroundResource(R.drawable.sina_2);
		}
		if (tencentList.size() > 0) {
			tencent_btn.setBackgroundResource(R.drawable.qq_2);
		}
	}

	public boolean getShow() {
		// Returns false before the first showForword as well as after a dismissal.
		return lDialog == null ? false : lDialog.isShowing();
	}

}
