/*
 * Maps Android permission strings to string resources that hold a readable name for each, so both
 * external storage permissions show the same label.
 */
package com.telvelix.acl.util;

import android.Manifest;
import android.content.Context;

import com.telvelix.acl.R;

import java.util.HashMap;

public class AndroidPermission {
	public static String LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
	public static String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
	public static String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
	public static String WRITE_EXTERNAL_STOAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	
	/**
	 * Keyed by permission string and filled once in the static block below.
	 */
	static HashMap<String, Integer> myHumanMap;
	static {
		myHumanMap = new HashMap<String, Integer>(5);
		myHumanMap.put(LOCATION,  R.string.permission_location_name);
		myHumanMap.put(READ_PHONE_STATE,  R.string.permission_phone_name);
		myHumanMap.put(READ_EXTERNAL_STORAGE,  R.string.permission_storage_name);
		myHumanMap.put(WRITE_EXTERNAL_STOAGE,  R.string.permission_storage_name);
	}
	
	public String READ_CONTACTS = Manifest.permission.READ_CONTACTS;

	/**
	 * A permission with no entry, such as READ_CONTACTS, is returned unchanged as its raw
	 * permission string.
	 */
	public static String humanName(Context context, String Permission){
		Integer name = myHumanMap.get(Permission);
		return name == null ? Permission : context.getString(name);
	}
}
