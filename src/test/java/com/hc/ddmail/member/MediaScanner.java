package com.hc.ddmail.member;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * The phone's media provider, as far as a camera intent with a file as its output needs it: Android
 * has the file scanned (MediaStore.scanFile) before the camera starts; here the file stays the file.
 */
public class MediaScanner extends ContentProvider {
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		// The method is ignored; the answer is always a file Uri for the path in arg, so the
		// output stays that file.
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public boolean onCreate() {
		// Reports the provider as loaded; the remaining operations do nothing.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues v) {
		return null;
	}

	@Override
	public int delete(Uri uri, String s, String[] a) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues v, String s, String[] a) {
		return 0;
	}
}
