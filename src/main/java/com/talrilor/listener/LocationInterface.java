/*
 * Single callback receiving a latitude and a longitude as two double values.
 */
package com.talrilor.listener;

public interface LocationInterface {

	void LocationValue(double Lat, double Long);
}
