/*
 * Holds one ad result: an HTML snippet, an action type, a target id, an ok flag, and the rl and
 * viewid strings. Each field is public and also has a getter and setter that read or write it
 * directly, with no checks. Until a field is set, adok is false and the strings are null.
 */
package com.hy.ad.data;

public class AdData
{

	public String html_snippet;
	public String acttype;
	public String targetid;
	public boolean adok;
	public String rl;
	public String viewid;
	
	public boolean isAdok()
	{
		return adok;
	}
	
	public void setAdok(boolean adok)
	{
		this.adok = adok;
	}
	
	public String getRl()
	{
		return rl;
	}
	
	public void setRl(String rl)
	{
		this.rl = rl;
	}
	
	public String getViewid()
	{
		return viewid;
	}
	
	public void setViewid(String viewid)
	{
		this.viewid = viewid;
	}
	
	public String getActtype()
	{
		return acttype;
	}
	
	public void setActtype(String acttype)
	{
		this.acttype = acttype;
	}
	
	public String getTargetid()
	{
		return targetid;
	}
	
	public void setTargetid(String targetid)
	{
		this.targetid = targetid;
	}
	
	public String getHtml_snippet()
	{
		return html_snippet;
	}
	
	public void setHtml_snippet(String html_snippet)
	{
		this.html_snippet = html_snippet;
	}
}
