package com.fenbevia.bestreading.Module.PublicModel.ActivityModule;

import androidx.fragment.app.FragmentActivity;
import android.os.Bundle;

/**
 * Base of the screens that host androidx fragments (getSupportFragmentManager).
 * onCreate runs the three steps in a fixed order: initVariables (fields, intent extras, helpers),
 * initViews (each screen calls setContentView itself here), then loadData (first data load).
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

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
