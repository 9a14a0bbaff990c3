/*
 * AlertDialog whose layout is built in the constructor. The shared R.layout.layout_dialog frame is
 * inflated, and caller-supplied content, given as a layout id or a View, is added into its
 * R.id.dialog LinearLayout. The frame becomes the dialog's content only in onCreate, so it appears
 * when the dialog is first shown. setTxtMessage depends on the R.id.txt TextView found by the
 * layout-id constructor.
 */
package hy.dianxin.news.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hy.dianxin.news.R;

public class CustomDialog extends AlertDialog {

	public ParentDialogView parentDialogView;

	public View view;

	/**
	 * The txt view of this dialog's content, set by CustomDialog(context, RID) only.
	 */
	private TextView messageView;

	private Context mContext;
	/**
	 * 父类dialog构造器
	 * 
	 * @param context
	 * @param RID
	 *            当前Dialog内容视图的布局资源id
	 */
	public CustomDialog(Context context, int RID) {
		super(context);

		this.mContext = context;
		view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog,
				null);
		LinearLayout dialogLayout = (LinearLayout) view.findViewById(R.id.dialog);
		// The content is inflated with a null parent, so its root layout_ attributes are dropped
		// and addView gives it default LinearLayout params.
		contentLayout = LayoutInflater.from(context).inflate(RID, null);
		dialogLayout.addView(contentLayout);
		try {
			// messageView stays null if the content layout has no R.id.txt view.
			messageView = (TextView) contentLayout.findViewById(R.id.txt);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void setTxtMessage(String message)
	{
        // Prints the current text before replacing it.
        System.out.println("提醒内容："+messageView.getText().toString());
        try {
            messageView.setText(message);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	View contentLayout;
	/**
	 * This constructor does not set contentLayout or messageView.
	 */
	public CustomDialog(Context context, View contentView){
		super(context);
		this.mContext = context;
		view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog,
				null);
		LinearLayout dialogLayout = (LinearLayout) view.findViewById(R.id.dialog);
		dialogLayout.addView(contentView);
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here rather than in the constructor, so the prebuilt frame takes the place of the
		// AlertDialog's own layout at creation.
		setContentView(view);
	}

}
