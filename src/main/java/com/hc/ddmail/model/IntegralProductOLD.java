package com.hc.ddmail.model;

/**
 * Points product of the old exchange list. The points screen still declares a list of these
 * but no longer fills or reads it, so it has no members.
 */
public class IntegralProductOLD {
}
