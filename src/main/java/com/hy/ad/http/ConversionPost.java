/*
 * Reports app download and install events to a remote tracking endpoint. starPost starts a new
 * thread that runs post, so the caller never waits on the network. post sends actionid,
 * targettype, tagetid and clickid as a UTF-8 form-encoded POST, with its own client each time, and
 * shuts that client down afterwards. The outcome is only written to the log through logcat;
 * nothing is returned or called back.
 */
package com.hy.ad.http;

import com.hy.ad.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * * 上報廣告請求下載 行為
 * 
 */
public class ConversionPost {

	//actionid    5 应用开始下载  6 安装完成  7 下载完成 
	public static final int[] ACTION = {5,6,7}; 

	/**
	 * Each call starts its own thread; nothing limits how many run at once, and the caller gets no
	 * result.
	 */
	public void starPost(final int actionid, final String targetid,final String clickid)
	{
		Thread thread = new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				logcat(actionid,"--->star");
				post(actionid,targetid,clickid);
			}
		});
		thread.start();
	}
	
	
	public void post(int actionid, String targetid,String clickid)
	{
		HttpParams httpParameters = new BasicHttpParams();
		
		// A 6000 ms limit applies both to connecting and to waiting for data, so a stalled server
		// ends in a caught exception instead of a thread blocked indefinitely.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 6000);
		HttpConnectionParams.setSoTimeout(httpParameters, 6000);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpPost httpPost = new HttpPost("http://c.gdt.qq.com/gdt_trace_a.fcg");
		
		/**
		 * 參數
		 */
		List<BasicNameValuePair> nameValuePair = new ArrayList<BasicNameValuePair>();
		nameValuePair.add(new BasicNameValuePair("actionid", actionid+""));
		// targettype is always sent as "6", whatever the action.
		nameValuePair.add(new BasicNameValuePair("targettype", "6"));
		// The key is sent exactly as "tagetid"; the value comes from the targetid argument.
		nameValuePair.add(new BasicNameValuePair("tagetid", targetid));
		nameValuePair.add(new BasicNameValuePair("clickid", clickid));
		
		logcat(actionid,"参数--->http://c.gdt.qq.com/gdt_trace_a.fcg"+nameValuePair.toString());
		
		try
		{
			// The entity is UTF-8 form encoded, so non-ASCII ids are escaped as UTF-8 bytes.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
			
			HttpResponse response = httpClient.execute(httpPost);
			StatusLine statusLine = response.getStatusLine();
			
			// Only status 200 is logged as "ok"; any other code is logged as an error together
			// with that code.
			if (statusLine != null && statusLine.getStatusCode() == HttpStatus.SC_OK)
			{
				logcat(actionid,"ok");
			}
			else
			{
				logcat(actionid,"err--->"+statusLine.getStatusCode());
			}
			
		}
		catch (ConnectTimeoutException e)
		{
			logcat(actionid,"err--->"+e.toString());
		}
		catch (Exception e)
		{
			logcat(actionid,"err--->"+e.toString());
		}
		finally
		{
			// The connection manager is shut down in finally, so the sockets are released on
			// success and on failure alike; the client is never reused.
			httpClient.getConnectionManager().shutdown();
		}
		
	}
	
	
	/**
	 * log
	 * @param actionid
	 * @param log
	 */
	public void logcat(int actionid,String log){
		// Only action ids 5, 6 and 7 produce a log line; for example, post with actionid 4 still
		// sends its request, but every log call for it is silent.
		switch (actionid){
		case 5:
			Tools.logcat("下载上报:"+log);
			break;
		case 6:
			Tools.logcat("安装上报:"+log);
			break;
		case 7:
			Tools.logcat("下载完成上报:"+log);
			break;
			default:
				break;
		}
	}
}
