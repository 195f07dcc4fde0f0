/*
 * Groups package-private static version-step methods, whose bodies run no statements.
 */
package com.norlerel.shop.database;

public class DataBaseUpdate {

    static void update1to2() {
    }

    static void update2to3() {
    }

}
