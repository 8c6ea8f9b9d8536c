/*
 * A single shared app_key string; interface fields are implicitly public, static and final.
 */
package com.e.GTMatka.networkcall;

public interface Constants {
    String app_key="YOUR_APP_KEY";
}
