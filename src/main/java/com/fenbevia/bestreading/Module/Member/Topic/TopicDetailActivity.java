/*
 * Shows one topic, chosen by the TopicID extra, with its replies below it in a list. loadData
 * starts two independent requests. getTopicMessage fills the header view with author, time, text,
 * up to four photos and an optional audio clip, then clears the loading state; getReplyMessage
 * replaces the reply list. Audio plays through one MediaPlayer whose steps are tracked in
 * PlayState and driven by Play, onPrepared, onError and onCompletion. Replies are written in the
 * IM input view and sent by ReplyMessage, then the replies reload; cropped images and recorded
 * audio come back through onActivityResult into that input view.
 */
package com.fenbevia.bestreading.Module.Member.Topic;

import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.ReplyBiz;
import com.fenbevia.bestreading.Biz.TopicBiz;
import com.fenbevia.bestreading.Biz.TopicProBiz;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.MediaPlayerUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Config.StateType;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReplyModel;
import com.fenbevia.bestreading.Model.TopicModel;
import com.fenbevia.bestreading.Module.Member.Topic.Adapter.TopicDetailReplyAdapter;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Module.PublicModel.PictureList.PictureListActivity;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.IM_inputView;
import com.fenbevia.bestreading.Widget.StateView;
import com.fenbevia.bestreading.Widget.mDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {

    /**
     * Read from the launching intent, 0 if the extra is absent; used for both the topic and the
     * reply requests.
     */
    private int TopicID=0;
    private MemberModel memberModel;
    private int ReplyID=0;

    private List<ReplyModel> mList;
    private TopicDetailReplyAdapter mBaseAdapter;
    /**
     * Never changed in this class, so every reply request asks for page 0 with page size 10.
     */
    private int page=0;
    private int pagesize=10;
    private List<String> mList_FileName;
    private mDialog dialog;
    private MediaPlayer mMediaPlayer;
    private int NowImaJD=0;
    /**
     * Full address of the topic's audio, set only when the topic carries an audio name; Play reads
     * it.
     */
    private String AudioUrl;
    /**
     * Cycles "Ready" -> "Preparing" -> "Playing" <-> "Pause". onCompletion and a failed load put
     * it back to "Ready".
     */
    private String PlayState="Ready";



    @BindView(R.id.mStateView)
    StateView mStateView;

    @BindView(R.id.iv_Break)
    ImageView iv_Break;

    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.im_inputview)
    IM_inputView im_inputview;

    //HeaderView
    private View headView;
    /**
     * Header widgets are found by hand in initViews from headView, not bound by ButterKnife,
     * because they live in the separately inflated header, not the activity layout.
     */
    ImageView IV_Ima;
    TextView tv_Name;
    TextView tv_Time;
    TextView tv_Content;
    LinearLayout LL_Ima;
    /**
     * Four fixed photo slots; photos after the fourth are not shown here but still reach the
     * picture viewer in the full list.
     */
    private ImageView[] iv_Ima=new ImageView[4];
    private RelativeLayout RL_Audio;
    private ImageView iv_play;
    LinearLayout LL_Reply;
    TextView tv_Reply;
    private TopicModel mTopicModel;

    @Override
    protected void initVariables() {
        TopicID=getIntent().getIntExtra("TopicID", 0);
        memberModel=new MemberBiz(this).getLoginMember();

        mList=new ArrayList<>();
        mBaseAdapter=new TopicDetailReplyAdapter(this,this,mList);

        mList_FileName=new ArrayList<>();


        // One player serves the whole screen and is released in onDestroy.
        mMediaPlayer=new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Reached only after prepareAsync in the Ready case of Play; playback starts and
                // the play icon switches to the animated one.
                PlayState="Playing";
                mp.start();
                Glide.with(TopicDetailActivity.this).load(R.drawable.gif_play).into(iv_play);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // reset returns the player to idle so the next Play can call setDataSource again;
                // returning true marks the error as handled, which keeps MediaPlayer from also
                // calling onCompletion.
                mp.reset();
                PlayState="Ready";
                Glide.with(TopicDetailActivity.this).load(R.drawable.play2).into(iv_play);
                Toast.makeText(TopicDetailActivity.this, "音频加载失败", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        dialog=new mDialog(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.topicxqactivity);
        ButterKnife.bind(this);

        // Inflated with no parent; the list attaches it as its first row.
        headView=getLayoutInflater().inflate(R.layout.item_topicxq,null);
        //注意：这个方法一定要放在List绑定适配器的前面
        mListView.addHeaderView(headView);
        mListView.setAdapter(mBaseAdapter);

        //HeaderView
        IV_Ima=headView.findViewById(R.id.iv_Ima);
        tv_Name=headView.findViewById(R.id.tv_Name);
        tv_Time=headView.findViewById(R.id.tv_Time);
        tv_Content=headView.findViewById(R.id.tv_Content);
        LL_Ima=headView.findViewById(R.id.LL_Ima);
        iv_Ima[0]=headView.findViewById(R.id.iv_1);
        iv_Ima[1]=headView.findViewById(R.id.iv_2);
        iv_Ima[2]=headView.findViewById(R.id.iv_3);
        iv_Ima[3]=headView.findViewById(R.id.iv_4);
        RL_Audio=headView.findViewById(R.id.RL_Audio);
        iv_play=headView.findViewById(R.id.iv_play);
        LL_Reply=headView.findViewById(R.id.LL_Reply);
        tv_Reply=headView.findViewById(R.id.tv_Reply);

        iv_Break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_Ima[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(TopicDetailActivity.this, PictureListActivity.class);
                // Slot index i opens the viewer at photo i of the full photo list held by
                // mTopicModel.
                intent.putExtra("Now",0);
                intent.putExtra("ImaList",(Serializable) mTopicModel.getPhotoList());
                startActivity(intent);
            }
        });
        iv_Ima[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(TopicDetailActivity.this, PictureListActivity.class);
                intent.putExtra("Now",1);
                intent.putExtra("ImaList",(Serializable) mTopicModel.getPhotoList());
                startActivity(intent);
            }
        });
        iv_Ima[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(TopicDetailActivity.this, PictureListActivity.class);
                intent.putExtra("Now",2);
                intent.putExtra("ImaList",(Serializable) mTopicModel.getPhotoList());
                startActivity(intent);
            }
        });
        iv_Ima[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(TopicDetailActivity.this, PictureListActivity.class);
                intent.putExtra("Now",3);
                intent.putExtra("ImaList",(Serializable) mTopicModel.getPhotoList());
                startActivity(intent);
            }
        });


        RL_Audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Play();
            }
        });




        im_inputview.setActivityOrContext(TopicDetailActivity.this, TopicDetailActivity.this, new IM_inputView.OnReturn_inputMSGListener() {
            @Override
            public void OnReturn_inputMSG(String mString,List<byte[]> mListImaByte,String mPath,String audioFileName) {
                // The network check comes before sending, so an offline send only shows a toast
                // and leaves the input as it was.
                if(Tool.hasNetwork(TopicDetailActivity.this)){
                    ReplyMessage(mString,mListImaByte,mPath,audioFileName);
                }else{
                    Toast.makeText(TopicDetailActivity.this, "网络连接未打开", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    protected void loadData(){
        mStateView.setVisibility(View.VISIBLE);
        mStateView.ShowStateView(StateType.Loading,this);
        // Both requests start together and their callbacks may arrive in either order; only the
        // topic request hides the loading state or replaces it.
        getTopicMessage();
        getReplyMessage();
    }

    private void Play(){
        // Taps while Preparing match no case and are ignored, so a second tap cannot start a
        // second load.
        switch (PlayState){
            // prepareAsync() loads the audio in the background. Playback starts in onPrepared.
            case "Ready":
                PlayState="Preparing";
                try {
                    // setDataSource is valid only on an idle player; onCompletion, onError and the
                    // catch below all reset the player so this holds on the next tap.
                    mMediaPlayer.setDataSource(TopicDetailActivity.this,Uri.parse(AudioUrl));
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    mMediaPlayer.reset();
                    PlayState="Ready";
                    Toast.makeText(TopicDetailActivity.this, "音频加载失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // Pause and resume only flip PlayState and the player; the icon is left as it is.
            case "Playing":
                PlayState="Pause";
                mMediaPlayer.pause();
                break;
            case "Pause":
                PlayState="Playing";
                mMediaPlayer.start();
                break;
        }
    }

    private void ReplyMessage(String mString, List<byte[]> mListImaByte, String mPath,String FileName){
        dialog.ShowDialog_Loading();
        // The audio length is measured from the file of that name in the app's audio cache and is
        // sent with the reply text and image bytes.
        new TopicProBiz(this).ReplyTopic_init(TopicID, memberModel.getMemberid(), mString, mListImaByte,
                FileName,
                MediaPlayerUtil.getMediaPlayerLong(AppPath.getAppaudiocache()+FileName),
                new TopicProBiz.OnReplyTopicListener() {
            @Override
            public void OnSuccess() {
                // On success the replies reload from page 0, the loading dialog closes and setOver
                // resets the input view; on failure only the dialog closes, so the input keeps its
                // content.
                getReplyMessage();
                mList_FileName.clear();
                dialog.DialogHide();
                im_inputview.setOver();
            }

            @Override
            public void OnFail(int code, String mString) {
                dialog.DialogHide();
                Toast.makeText(TopicDetailActivity.this, mString, Toast.LENGTH_SHORT).show();
            }
        });

    }



    private void getTopicMessage() {
        new TopicBiz(this).getTopic(TopicID, new TopicBiz.OnGetTopicListener() {
            @Override
            public void onSuccess(TopicModel mTopicModel) {
                TopicDetailActivity.this.mTopicModel=mTopicModel;

                // The logo name is appended to a fixed base address; if loading fails the default
                // boy logo is shown.
                Glide.with(TopicDetailActivity.this).load("https://cdn-member.example/"+mTopicModel.getMemberLogo())
                        .error(R.mipmap.boyslogo)
                        .into(IV_Ima);
                tv_Name.setText(mTopicModel.getMemberName());
                tv_Time.setText(DateUtil.getMilliToDate(mTopicModel.getCreateDate()));
                tv_Content.setText(mTopicModel.getDetail());
                // Success of the topic request alone clears the loading screen, even while replies
                // are still loading or have failed.
                mStateView.setVisibility(View.GONE);
                mStateView.ShowStateView(StateType.ShowView,TopicDetailActivity.this);
                if(mTopicModel.getPhotoList().size()>0){
                    LL_Ima.setVisibility(View.VISIBLE);
                    // The loop walks every photo but binds only the first four to the slots;
                    // LL_Ima is hidden when there are none.
                    for(int i=0;i<mTopicModel.getPhotoList().size();i++){
                        if(i<4){
                            iv_Ima[i].setVisibility(View.VISIBLE);
                            Glide.with(TopicDetailActivity.this).load(mTopicModel.getPhotoList().get(i))
                                    .into(iv_Ima[i]);
                        }
                    }
                }else{
                    LL_Ima.setVisibility(View.GONE);
                }

                // An audio name builds AudioUrl and shows the player row; otherwise the row is
                // hidden and AudioUrl keeps its previous value.
                if(!mTopicModel.getAudio().equals("")){
                    AudioUrl="https://cdn-news.example/"+mTopicModel.getAudio();
                    RL_Audio.setVisibility(View.VISIBLE);
                }else{
                    RL_Audio.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFail(int code, String mString) {
                // A failed topic load shows the no-network state over the page along with the
                // error text.
                Toast.makeText(TopicDetailActivity.this, mString, Toast.LENGTH_SHORT).show();
                mStateView.setVisibility(View.VISIBLE);
                mStateView.ShowStateView(StateType.NullNetwork,TopicDetailActivity.this);
            }
        });

    }

    private void getReplyMessage(){
        new ReplyBiz(this).getReplyList(TopicID, page, pagesize, new ReplyBiz.OnGetReplyListListener() {
            @Override
            public void onSuccess(List<ReplyModel> list) {
                // The header count shows the size of this returned page, not a separate total, and
                // the adapter's rows are replaced rather than appended.
                LL_Reply.setVisibility(View.VISIBLE);
                tv_Reply.setText("回复 （"+list.size()+"）");
                mList.clear();
                for(int i=0;i<list.size();i++){
                    mList.add(list.get(i));
                }
                mBaseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String mString) {
                LL_Reply.setVisibility(View.GONE);
                // The no-data message only hides the reply header; other failures also show the
                // error text. Rows already in mList stay in place.
                if(!mString.equals("无数据")){
                    Toast.makeText(TopicDetailActivity.this, "获取回复信息出错："+mString, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop is read fully into bytes through the content resolver and handed to
        // the input view; read errors are only printed.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                ContentResolver resolver = getContentResolver();
                Uri originalUri = result.getUri();        //获得图片的uri
                try {
                    InputStream inputStream = resolver.openInputStream(originalUri);
                    byte[] imaBytes = Tool.readStream(inputStream);
                    im_inputview.setImaBytes(imaBytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error ends with a toast; no bytes reach the input view.
                result.getError();
                Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
            }
        }
        else if(requestCode==1&&resultCode==2139&&data!=null){
            im_inputview.setAudioFilenPathOrFileName(data.getStringExtra("filenPath"),data.getStringExtra("filenName"));

        }
    }



    @Override
    public void onCompletion(MediaPlayer mp) {
        // When playback ends the static icon comes back, PlayState returns to Ready and the player
        // is reset, so the next tap loads the clip again.
        Glide.with(TopicDetailActivity.this).load(R.drawable.play2).into(iv_play);
        PlayState="Ready";
        mMediaPlayer.reset();
    }

    @Override
    protected void onDestroy() {
        // The player and the adapter are released before the base class tears down.
        mMediaPlayer.release();
        mBaseAdapter.release();
        super.onDestroy();
    }
}
