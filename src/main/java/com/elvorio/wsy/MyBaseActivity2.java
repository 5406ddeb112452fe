package com.elvorio.wsy;

/**
 * The base activity under the name that the screens of the sub-packages use.
 */
public abstract class MyBaseActivity2 extends MyBaseActivity {
}
