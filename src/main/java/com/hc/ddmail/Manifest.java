package com.hc.ddmail;

public final class Manifest {

    /**
     * Permission name for JPush messages, scoped to this app's package.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.hc.ddmail.permission.JPUSH_MESSAGE";
    }
}
