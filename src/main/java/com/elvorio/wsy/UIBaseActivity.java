package com.elvorio.wsy;

/**
 * The base activity under the name that the screens of the main package use.
 */
public abstract class UIBaseActivity extends MyBaseActivity {
}
