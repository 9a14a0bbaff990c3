/*
 * Empty serializable type with no fields or methods.
 */
package hy.dianxin.news.domain;

import java.io.Serializable;

public class Chanel implements Serializable{
	
}
