/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.solrarel.bean;

public class Captcha {
}
