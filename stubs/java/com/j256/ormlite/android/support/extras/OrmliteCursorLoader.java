/*
 * Stand-in for the ORMLite extras cursor loader: the constructor the app calls, handing on to
 * ORMLite's own support-library OrmLiteCursorLoader (which also gives getQuery).
 */
package com.j256.ormlite.android.support.extras;

import android.content.Context;

import com.j256.ormlite.android.apptools.support.OrmLiteCursorLoader;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;

public class OrmliteCursorLoader<T> extends OrmLiteCursorLoader<T> {
	public OrmliteCursorLoader(Context context, BaseDaoImpl<T, ?> dao, PreparedQuery<T> query) {
		super(context, dao, query);
	}
}
