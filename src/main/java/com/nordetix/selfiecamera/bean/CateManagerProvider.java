/*
 * Keeps one process-wide map from type to CateManager. Every call with the same type returns the
 * same manager, along with whatever setup last stored in it.
 */
package com.nordetix.selfiecamera.bean;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One CateManager per type, made on first use.
 */
public class CateManagerProvider {
	private static final CateManagerProvider instance = new CateManagerProvider();
	private final Map<Integer, CateManager> managers = new HashMap<Integer, CateManager>();

	public static CateManagerProvider getInstance() {
		return instance;
	}

	public CateManager getManager(Context context, int type) {
		// A type with no manager yet gets a new one, stored for later calls.
		CateManager manager = managers.get(type);
		if (manager == null) {
			manager = new CateManager();
			managers.put(type, manager);
		}
		return manager;
	}

}
