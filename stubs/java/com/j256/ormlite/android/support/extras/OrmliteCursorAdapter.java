/*
 * Stand-in for the ORMLite extras cursor adapter: the constructor the app calls, handing on to
 * ORMLite's own OrmLiteCursorAdapter, which maps each cursor row to an object with the query.
 */
package com.j256.ormlite.android.support.extras;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.j256.ormlite.android.apptools.OrmLiteCursorAdapter;
import com.j256.ormlite.stmt.PreparedQuery;

public abstract class OrmliteCursorAdapter<T> extends OrmLiteCursorAdapter<T, View> {
	public OrmliteCursorAdapter(Context context, Cursor cursor, PreparedQuery<T> query) {
		super(context);
		changeCursor(cursor, query);
	}
}
