/*
 * Measures elapsed time in 100 ms ticks on a Timer thread and shows the total in a dialog when
 * stopped. startTime cancels any running timer and zeroes the count before scheduling again.
 * stopTime reads the count, shows it and resets it. It needs startTime to have run first, because
 * it cancels timer and task directly.
 */
package hy.dianxin.news;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

public class MyTimer{
	TimerTask task;
	Timer timer;
	/**
	 * Tick period in milliseconds, and also the amount each tick adds to numcount.
	 */
	int timetype = 100;
	int numcount = 0;
	Context context;

	public MyTimer(Context cxt) {
		context = cxt; 
	}

	public void startTime(){
		//已有计时器则先取消并清零
		if(timer!=null){
			timer.cancel();
			timer = null;
			numcount = 0;
		}
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				numcount+=timetype;
				// The count passes 60000 on the 601st tick (60100 ms). The timer then cancels
				// itself and resets, so a later stopTime reports a count taken only after that
				// reset.
				if(numcount>60000){
					timer.cancel();
					System.out.println("计时器超过1分钟,已停止");
					numcount = 0;
				}
			}
		};
		// Fires at once and then every timetype ms, so each tick adds one period to numcount.
		timer.schedule(task, 0, timetype);
	}
	
	public void stopTime(){
		timer.cancel();
		timer = null;
		task.cancel();
		new AlertDialog.Builder(context).setTitle("标题").setMessage("请求耗时:"+ numcount+"毫秒").setPositiveButton("确定", null).show();
		numcount = 0;
	}
	
	public void setContext(Context cxt){
		context = cxt; 
	}
}
