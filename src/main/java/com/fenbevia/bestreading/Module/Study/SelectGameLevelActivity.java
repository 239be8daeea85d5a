/*
 * Lists the levels of one game from local storage and returns the chosen level id to the screen
 * that opened it. The caller supplies gameid and curlevelid. Tapping a row returns that row's
 * levelid, while the back image or the back key returns curlevelid unchanged. Both paths reuse the
 * launching intent as the result and set result code 3.
 */
package com.fenbevia.bestreading.Module.Study;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Biz.HomeBookLevelBiz;
import com.fenbevia.bestreading.Model.HomeBookLevelModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Module.Study.Adapter.GameLevelAdapter;
import com.fenbevia.bestreading.R;

import java.util.ArrayList;
import java.util.List;

public class SelectGameLevelActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.lvGameLevel)
    ListView lvgamelevel;
    List<HomeBookLevelModel> gamelevellist;
    int gameid=0;
    int curlevelid=0;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // Both extras default to 0 when missing; with gameid 0 the list is whatever
        // getGameLevelList returns for 0.
        this.gameid=intent.getIntExtra("gameid",0);
        this.curlevelid=intent.getIntExtra("curlevelid",0);
        gamelevellist=new ArrayList<>();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//保持竖屏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_game_level);
        // Runs after setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);//绑定视图控件
        imgBack.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        //从本地数据库中读取关卡
        HomeBookLevelBiz homeBookLevelBiz =new HomeBookLevelBiz(this);

        gamelevellist=homeBookLevelBiz.getGameLevelList(gameid);
        GameLevelAdapter gamelevelAdapter = new GameLevelAdapter(this, gamelevellist);
        lvgamelevel.setAdapter(gamelevelAdapter);
        //点击每个列表项时
        lvgamelevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowid) {
                //listview的子项被点击后发生的行为
                HomeBookLevelModel tmpgamelevel = gamelevellist.get(position);

                // Reusing the launching intent keeps its extras, so gameid and curlevelid go back
                // along with levelid.
                Intent intent = getIntent();
                intent.putExtra("levelid",tmpgamelevel.getLevelid());
                SelectGameLevelActivity.this.setResult(3, intent);
                SelectGameLevelActivity.this.finish();

            }

        });


    }

    @Override
    public void onClick(View v) {

        if(v.getId()== R.id.img_back){
            this.setintentdata();
            this.finish();

        }

    }

    /**
     * 设置关卡返回值并关闭页面
     */

    private void setintentdata() {
        // Sends curlevelid back so the caller can restore the level it already had.
        Intent intent = getIntent();
        intent.putExtra("levelid", curlevelid);
        setResult(3, intent);
        finish();
    }

    /**
     * 在点击物理返回键时返回前一页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Handles the back key here so the caller always receives a levelid; returning true
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setintentdata();

            return true;
        }


        //凡是没有自行完整处理的,都让父类处理
        return super.onKeyDown(keyCode, event);
    }
}
