package com.fenbevia.bestreading.Module.PublicModel.ActivityModule;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens (plain android.app.Activity; hosted fragments are android.app.Fragment).
 * onCreate runs the three steps in a fixed order: initVariables (fields, intent extras, helpers),
 * initViews (each screen calls setContentView itself here), then loadData (first data load).
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    /** 初始化参数、class */
    protected abstract void initVariables();

    /** 初始化view */
    protected abstract void initViews(Bundle savedInstanceState);

    /** 加载数据 */
    protected abstract void loadData();
}
