package com.cyrevan.dealnodeal;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AutoUpdateVars {
	
	//This build's version (the manifest's versionCode)
	static final int VERSION_CODE = 1;
	//Where the newest version number is published (by default the stand-in of stubs/update-server)
	public static String updateUrl = "http://127.0.0.1:8765/version.txt";
	
	public static boolean isUpdate = false;
	
	//Sets isUpdate when a newer version is published; the read runs off the UI thread, and this waits for it
	public static void CheckForUpdates() {
		final boolean[] newer = {false};
		Thread check = new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(updateUrl).openConnection();
					conn.setConnectTimeout(2000);
					conn.setReadTimeout(2000);
					BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					newer[0] = Integer.parseInt(in.readLine().trim()) > VERSION_CODE;
					in.close();
				} catch (Exception e) {
					//No server or no number: no update
				}
			}
		});
		check.start();
		try {
			check.join(3000);
		} catch (InterruptedException e) {
		}
		isUpdate = newer[0];
	}
}
