package com.elvorio.wsy;

/**
 * The web page screen that shop links open in.
 */
public class WebviewTabPageActivity extends webviewActivity {
}
