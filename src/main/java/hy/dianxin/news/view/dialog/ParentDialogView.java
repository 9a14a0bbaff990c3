/*
 * Holder for a dialog's title and content containers and its two buttons. Its methods forward add,
 * visibility, text and click-listener calls to those public fields. The constructor assigns none
 * of them, so callers must set each field directly before using the matching method.
 */
package hy.dianxin.news.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ParentDialogView{
	
	public LinearLayout dialogTitleLayout,dialogContentLayout;
	
	public Button dialogLeftButton,dialogRightButton;

	public ParentDialogView(View rootView){
	}
	
	public void addTitleView(View view){
		this.dialogTitleLayout.addView(view);
	}
	
	public void addContentView(View view){
		this.dialogContentLayout.addView(view);
	}
	
	public void setDialogTitleLayoutVisibility(int visibility){
		this.dialogTitleLayout.setVisibility(visibility);
	}
	
	public void setDialogLeftButtonText(String text){
		this.dialogLeftButton.setText(text);
	}
	
	/**
	 * The int overloads treat the argument as a string resource id through TextView.setText(int),
	 * while the String versions set the text as given.
	 */
	public void setDialogLeftButtonText(int id){
		this.dialogLeftButton.setText(id);
	}
	
	/**
	 * Despite the name, this only sets the right button's text.
	 */
	public void setDialogRightButton(String text){
		this.dialogRightButton.setText(text);
	}
	
	public void setDialogRightButton(int id){
		this.dialogRightButton.setText(id);
	}
	
	public void setDialogLeftButtonOnClickListener(View.OnClickListener clickListener){
		this.dialogLeftButton.setOnClickListener(clickListener);
	}
	
	public void setDialogRightButtonOnClickListener(View.OnClickListener clickListener){
		this.dialogRightButton.setOnClickListener(clickListener);
	}
	
}
