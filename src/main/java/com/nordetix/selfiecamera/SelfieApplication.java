package com.nordetix.selfiecamera;

import android.app.Application;

import com.nordetix.selfiecamera.bean.FilterHelper;

/**
 * Loads the settings and the filter data once for the whole process.
 */
public class SelfieApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppSettings.init(this);
		FilterHelper.init(this);
	}

}
