/*
 * Joins Volley's success and error callbacks into one listener type for responses of type T.
 */
package com.hc.ddmail.http;

import com.android.volley.Response;

public interface ResponseListener<T> extends Response.ErrorListener,
		Response.Listener<T> {

}
