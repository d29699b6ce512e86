/*
 * Maps rows of the UserGpsLocation table, keyed by Id, to this model for the SqLiteModel base:
 * GetColumnValues writes only the Data blob, and fetch reads the key and the blob by column
 * position.
 */
package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.database.Cursor;

public class UserGpsLocation extends SqLiteModel<UserGpsLocation> {
	private byte[] Data;

	public byte[] getData() {
		return Data;
	}

	public void setData(byte[] data) {
		Data = data;
	}

	@Override
	protected String getTableName() {
		return "UserGpsLocation";
	}

	@Override
	protected ContentValues GetColumnValues() {
		ContentValues values = new ContentValues();

		values.put("Data", Data);
		
		return values;
	}

	@Override
	protected String getKeyColumn() {
		return "Id";
	}

	@Override
	protected UserGpsLocation create() {
		return new UserGpsLocation();
	}

	@Override
	protected void fetch(UserGpsLocation model, Cursor cursor) {
		// Expects the query to return Id as the first column and Data as the second.
		model.setId(cursor.getLong(0));
		model.setData(cursor.getBlob(1));
	}

}
