/*
 * Empty common base type for data beans.
 */
package com.za.rescue.dealer.base;

public class BaseBean {
}
