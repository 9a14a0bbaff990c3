/*
 * A callback for download results: image bytes, an error, or HTML bytes for ad details.
 */
package com.hy.ad.http;

/**
 * 下载数据回调接口
 */
public interface AdDownPostListener
{
	public void downadpp(byte[] image_data);
	
	public void onerr();
	
	public void goADDetails(byte[] html_data);
}
