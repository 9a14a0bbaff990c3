/*
 * Declares two no-argument setup methods that implementers supply.
 */
package hy.dianxin.custom;

public interface CommectMethod {
	void initViews();
	void setInstenings();
}
