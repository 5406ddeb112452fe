/*
 * Holds the file name of the app's local database.
 */
package com.elvorio.wsy.items;

public class Macro {
	public static final String DB_NAME = "wsy.db";
}
