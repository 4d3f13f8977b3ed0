/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.hc.ddmail.eventbus;

public class RefreshCollectionListener {
}
