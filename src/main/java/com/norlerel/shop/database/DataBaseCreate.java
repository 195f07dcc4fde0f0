/*
 * Declares an empty public class with no fields or methods.
 */
package com.norlerel.shop.database;

public class DataBaseCreate {

}
