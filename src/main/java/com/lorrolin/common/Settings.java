/*
 * Plain holder of configuration values: storage directories, current ad info, activity paths and a
 * crop flag.
 */
package com.lorrolin.common;

public class Settings {	
	
	public String directory;
	
	public String tempDirectory;
	
	public ADInfo currentAdInfo;
	
	public String adActivity;
	
	public String mainCoreActivity;

	public boolean isMlCrop = false;

	public String homeScreenActivityPath;
	
	public String saveShareImageActivityPath;
}
