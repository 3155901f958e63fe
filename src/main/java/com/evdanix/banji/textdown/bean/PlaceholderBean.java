/*
 * Empty class with no fields or methods, so its instances carry only their type.
 */
package com.evdanix.banji.textdown.bean;

public class PlaceholderBean {

}
